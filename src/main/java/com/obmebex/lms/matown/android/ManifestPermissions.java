package com.obmebex.lms.matown.android;

/**
 * Manifest permission constants, for static use by Android components
 */
public final class ManifestPermissions {

    /**
     * MiPush permissions
     */
    public static final class MiPushPermissions {
        /** MiPush 消息接收权限 */
        public static final String MIPUSH_RECEIVE = "com.obmebex.lms.matown.android.permission.MIPUSH_RECEIVE";
    }

}
