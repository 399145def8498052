/*
 * Starts a group of Startable services through their callbacks and calls the caller's onSuccess
 * once every service has reported success. Successes are collected in a map keyed by service,
 * which the per-service callbacks share, and the caller is notified when the map holds as many
 * entries as services were passed. startAllWithRetry restarts a failed service up to a limit
 * before reporting the failure.
 */
package com.obmebex.gdx.tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 服务启动
 */
public class ServiceStarter {

    /**
     * 启动所有服务，全部启动成功才执行回调
     *
     * @param callback 回调
     * @param services 服务组
     */
    public static void startAll(final StartCallback callback, final Startable... services) {

        // Keyed by service, so repeated successes from one service count once; a service passed
        // twice also counts once, and the total then stays below services.length.
        final HashMap<Startable, Boolean> results = new HashMap<Startable, Boolean>();

        // With no services, nothing starts and neither callback method is called.
        for (final Startable service : services) {

            service.start(new StartCallback() {

                @Override
                public void onSuccess() {
                    results.put(service, true);

                    Set<Map.Entry<Startable, Boolean>> entries = results.entrySet();

                    if (entries.size() >= services.length) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(Throwable caught) {
                    // Forwarded at once for each failing service, with no retry, so the caller can
                    // receive more than one failure.
                    callback.onFailure(caught);
                }


            });
        }
    }

    /**
     * 启动所有服务，全部启动成功才执行回调，每个服务失败后重试
     *
     * @param callback 回调
     * @param tries    最多尝试次数，0不限制
     * @param services 服务组
     */
    public static void startAllWithRetry(final StartCallback callback, final int tries, final Startable... services) {

        final HashMap<Startable, Boolean> results = new HashMap<>();

        for (Startable service : services) {
            startWithRetry(callback, tries, service, 0, results, services.length);
        }
    }

    private static void startWithRetry(final StartCallback callback,
                                       final int maxTries,
                                       final Startable service,
                                       final int tryIndex,
                                       final HashMap<Startable, Boolean> results,
                                       final int totalServices) {

        service.start(new StartCallback() {

            @Override
            public void onSuccess() {
                results.put(service, true);

                Set<Map.Entry<Startable, Boolean>> entries = results.entrySet();
                if (entries.size() >= totalServices) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                // tryIndex counts from 0: with maxTries 3, failures on tries 0 and 1 restart the
                // service and the third failure is reported, while maxTries 0 keeps retrying for
                // as long as the service fails.
                if (maxTries != 0 && tryIndex + 1 >= maxTries) {
                    callback.onFailure(caught);
                } else {
                    startWithRetry(callback, maxTries, service, tryIndex + 1, results, totalServices);
                }
            }
        });
    }
}
