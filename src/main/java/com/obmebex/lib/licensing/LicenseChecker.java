/*
 * Decides whether this device is licensed and reports the result through a LicenseCallback. check
 * picks a mode: none is valid at once, web asks the server when the last verification is missing
 * or too old, and local first requires the device id in a bundled JSON list, then weighs the
 * stored server answer, the verification date and connectivity. requestVerification and
 * handleResponse map server replies and errors to results. A refusal shows a dialog whose only
 * button reports invalid, and answers and dates persist through PersistentViewState.
 */
package com.obmebex.lib.licensing;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.obmebex.lib.licensing.data.Device;
import com.obmebex.lib.licensing.request.LicenseRequest;

import lib.rmad.app.PersistentViewState;
import lib.rmad.app.RmadContext;
import lib.rmad.content.AssetHelper;

/**
 * 远程授权判定类
 */
public class LicenseChecker {

    /** 授权验证间隔时间，2周，毫秒。 */
    public static final long VERIFY_INTERVAL_MS = 1000L * 60 * 60 * 24 * 14;

    /** 不进行远程授权 */
    public static final String TYPE_NONE = "none";

    /** 通过服务器进行授权验证 */
    public static final String TYPE_WEB = "web";

    /** 需要进行本地验证 */
    public static final String TYPE_LOCAL = "local";

    /** 当前授权状态，在线状态 */
    public static final int MODE_ONLINE = 0;

    /** 当前授权状态，离线状态 */
    public static final int MODE_OFFLINE = 1;

    private Activity activity;

    /**
     * Set by check and used later by the request and dialog handlers, so a second check sends the
     * results of a still-pending request to the newer callback.
     */
    private LicenseCallback callback;

    public LicenseChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * 确认远程授权结果，分别进行判断
     */
    public void check(String type, LicenseCallback callback) {
        this.callback = callback;
        // type must be non-null; any string other than the three constants reports invalid
        // immediately.
        if (type.equals(TYPE_NONE)) {
            callback.onValid();
        } else if (type.equals(TYPE_WEB)) {
            checkWeb();
        } else if (type.equals(TYPE_LOCAL)) {
            checkLocal();
        } else {
            callback.onInvalid();

        }
    }

    /**
     * 通过服务器检测本机设备是否拥有授权
     */
    private void checkWeb() {
        if (isVerificationExpired()) {
            requestVerification(MODE_ONLINE);
        } else {
            if (this.callback != null) {
                this.callback.onValid();
            }
        }
    }


    /**
     * 检测本地数据文件是否拥有本机设备的授权
     */
    private void checkLocal() {
        // Trace for a listed device with nothing saved: the stored answer defaults to true and the
        // date to 0, so it counts as expired. Online, it requests in offline mode, where even a
        // network error gives valid; without a connection it is valid at once. Only a stored false
        // blocks use when there is no connection.
        if (isDeviceListed()) {
            if (loadServerVerification()) {
                if (isVerificationExpired()) {
                    if (RmadContext.isConnected()) {
                        requestVerification(MODE_OFFLINE);
                    } else {
                        if (this.callback != null) {
                            this.callback.onValid();
                        }
                    }
                } else {
                    if (this.callback != null) {
                        this.callback.onValid();
                    }
                }
            } else {
                if (RmadContext.isConnected()) {
                    requestVerification(MODE_ONLINE);
                } else {
                    if (this.callback != null) {
                        this.callback.onInvalid();
                    }
                }
            }
        } else {
            showLicenseDialog();
        }
    }

    /**
     * 服务器验证
     * @param type 在线状态
     */
    public void requestVerification(final int type) {
        // The mode only changes how errors are treated: a network error is invalid in online mode
        // but valid in offline mode.
        new LicenseRequest().send(RmadContext.getDeviceId(), new LicenseRequest.LicenseRequestListener() {
            @Override
            public void onResponse(String response) {
                handleResponse(response, type);
            }

            @Override
            public void onError() {
                switch (type) {
                    case MODE_ONLINE: {
                        if (callback != null) {
                            callback.onInvalid();
                        }
                        break;
                    }
                    case MODE_OFFLINE: {
                        if (callback != null) {
                            callback.onValid();
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * 处理远程授权的返回值
     */
    private void handleResponse(String response, int type) {
        // A "true" body saves the answer and the current time. A refusal saves false but leaves
        // the date alone, so the check stays expired and the next call asks again. In offline mode
        // only the exact body "false" counts as a refusal; any other body changes nothing and
        // calls no callback.
        if (response.equals("true")) {
            saveServerVerification(true);
            saveVerifyDate();
            if (callback != null) {
                callback.onValid();
            }
        } else if (type == MODE_ONLINE || (type == MODE_OFFLINE && response.equals("false"))) {
            saveServerVerification(false);
            showLicenseDialog();
        }
    }

    /**
     * 显示授权弹窗
     */
    private void showLicenseDialog() {
        // Posted to the UI thread because it is reached from the request listener as well as from
        // check. setCancelable(false) means only the confirm button closes the dialog, and it
        // reports invalid.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.licensing_title))
                        .setMessage(String.format(activity.getResources().getString(R.string.licensing_message),
                                RmadContext.getDeviceId(), LicenseConfig.SUPPORT_EMAIL))
                        .setCancelable(false)
                        .setPositiveButton(activity.getResources().getString(R.string.licensing_confirm),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        if (callback != null) {
                                            callback.onInvalid();
                                        }
                                    }
                                });
                builder.show();
            }
        });
    }

    /**
     * 检测是否授权过期
     */
    private boolean isVerificationExpired() {
        long lastVerifyTime = loadVerifyDate();
        // Zero means no date was ever saved. Example: a verification exactly 1,209,600,000 ms (14
        // days) old equals the interval and is expired, while one millisecond younger is still
        // current.
        return lastVerifyTime == 0 || (System.currentTimeMillis() - lastVerifyTime >= VERIFY_INTERVAL_MS);
    }

    /**
     * 检测设备号是否存在
     */
    private boolean isDeviceListed() {
        // 加载本地授权数据
        Device data = AssetHelper.getJsonObject(LicenseConfig.LICENSE_DATA_PATH, Device.class);
        // The bundled JSON is read on every call; a null result or a null device list means not
        // listed, which sends checkLocal to the dialog.
        if (data == null || data.getDevices() == null) {
            return false;
        }
        // Uses an exact, case-sensitive string match against the current device id.
        for (String device : data.getDevices()) {
            if (device.equals(RmadContext.getDeviceId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 存储远程授权的返回值
     */
    private void saveServerVerification(Boolean verification) {
        PersistentViewState.put(LicenseConfig.SERVER_VERIFICATION_KEY, verification);
    }

    /**
     * 读取远程授权的返回值
     */
    private Boolean loadServerVerification() {
        // Defaults to true when nothing has been stored, which lets a listed device pass before
        // its first server answer.
        return PersistentViewState.get(LicenseConfig.SERVER_VERIFICATION_KEY, Boolean.class, true);
    }

    /**
     * 存储远程授权时间
     */
    private void saveVerifyDate() {
        PersistentViewState.put(LicenseConfig.VERIFY_DATE_KEY, System.currentTimeMillis());
    }

    /**
     * 读取远程授权时间
     */
    private long loadVerifyDate() {
        // The 0L default marks a device that has never been verified.
        return PersistentViewState.get(LicenseConfig.VERIFY_DATE_KEY, Long.class, 0L);
    }

    /**
     * 授权回调函数类
     */
    public interface LicenseCallback {
        void onValid();
        void onInvalid();
    }
}
