/*
 * Static access point for the Android Application and the PersistentStorage, plus helpers built on
 * the application's system services for connectivity, screen state, the debug flag, the device id
 * and main-thread posting. setApplication must run before any helper that calls getApplication,
 * since each one dereferences the stored application. The debug flag is computed once and then
 * reused.
 */
package lib.rmad.app;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import java.util.List;

import lib.rmad.device.Device;
import lib.rmad.io.PersistentStorage;

public class RmadContext {

    private static Application mApplication;
    private static PersistentStorage mPersistentStorage;
    /**
     * Null means not yet computed; isDebugBuild fills it on its first call.
     */
    private static Boolean isDebugBuild = null;

    public static Application getApplication() {
        return mApplication;
    }

    public static void setApplication(Application application) {
        mApplication = application;
    }

    public static PersistentStorage getPersistentStorage() {
        return mPersistentStorage;
    }

    public static void setPersistentStorage(PersistentStorage persistentStorage) {
        mPersistentStorage = persistentStorage;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void killBackgroundApps() {
        // Runs on AsyncTask's default executor, off the calling thread, and calls
        // killBackgroundProcesses with the name of each running process the system lists.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                ActivityManager activityManager = (ActivityManager) mApplication.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
                for (int i = 0; i < runningApps.size(); i += 1) {
                    activityManager.killBackgroundProcesses(runningApps.get(i).processName);
                }
            }
        });
    }

    public static boolean isDebugBuild() {
        if (isDebugBuild == null) {
            PackageManager pm = getApplication().getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(getApplication().getPackageName(), 0);
                // True only when the FLAG_DEBUGGABLE bit is set in the app's flags.
                isDebugBuild = (0 != (pi.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("RmadContext", "isDebugBuild", e);
                // A missing package counts as a release build and is cached as false, so the
                // lookup is not retried.
                isDebugBuild = false;
            }
        }
        return isDebugBuild;
    }

    /**
     * 判断是否联网
     *
     * @return true if online.
     */
    public static boolean isConnected() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        // Because isConnectedOrConnecting is used, a network that is still connecting already
        // counts as online.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * 判断是否通过wifi联网
     *
     * @return true if connectivity is via WIFI
     */
    public static boolean isWifiConnected() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        // Requires the active network, not just any available network, to be WIFI.
        return activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting()
                && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 判断是否通过移动网络联网
     *
     * @return true if connected but not via WIFI
     */
    public static boolean isMobileConnected() {
        // Any connected network that is not WIFI counts, so an active ethernet link also returns
        // true.
        return isConnected() && !isWifiConnected();
    }

    /**
     * 获取当前的网络状态
     *
     * @return the current network state
     */
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * 判断屏幕是否打开
     *
     * @return is screen on
     */
    public static boolean isScreenOn() {
        PowerManager pm = (PowerManager) getApplication().getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    /**
     * 获取设备ID
     *
     * @return the device ID
     */
    public static String getDeviceId() {
        // Passes the stored application to Device.getDeviceid.
        return Device.getDeviceid(getApplication());
    }


    /**
     * 切换到UI主线程执行Runnable
     */
    public static void runOnUiThread(Runnable runnable) {
        // Always posts to the main looper, even when called from the main thread, so the runnable
        // runs later rather than before this method returns.
        new Handler(Looper.getMainLooper())
                .post(runnable);
    }
}
