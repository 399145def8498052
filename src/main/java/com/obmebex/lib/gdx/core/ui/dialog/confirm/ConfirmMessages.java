/*
 * Holds the fixed warning texts the confirm dialog recognizes and draws from prepared images
 * instead of font text.
 */
package com.obmebex.lib.gdx.core.ui.dialog.confirm;

/**
 * 系统弹窗文字库
 */
public class ConfirmMessages {
    public static final String DOWNLOAD_WARNING = "下载将使用手机流量";
    public static final String LOGOUT_WARNING = "您正在登出账号，登出后将不能查看已购买课程";

    /**
     * Order matters: the position of a text here picks its image file, message1.png for index 0,
     * message2.png for index 1.
     */
    public static final String[] MESSAGES = new String[] {
            DOWNLOAD_WARNING, LOGOUT_WARNING
    };
}
