package com.obmebex.lib.gdx.core;

import com.obmebex.gdx.localization.LocaleConfig;

import java.util.Locale;

/**
 * Localized user facing messages and labels related to purchases
 */
public class PurchaseMessages {
    /**
     * Message shown while product info is being fetched
     */
    public static String fetchingMessage;

    /**
     * Message shown when product info cannot be retrieved
     */
    public static String productErrorMessage;

    /**
     * Message shown when there is not enough storage space
     */
    public static String storageFullMessage;

    public static String retryLabel;

    public static String cancelLabel;

    public static String confirmLabel;

    static {
        // Checked once, when the class loads; later locale changes do not update these strings.
        // Only a locale equal to Locale.CHINESE selects Chinese, so regional variants such as
        // zh_CN get English.
        if (LocaleConfig.getCurrentLocale() == Locale.CHINESE) {
            fetchingMessage = "正在获取产品信息";
            productErrorMessage = "无法获取产品信息，请检查网络后重试";
            storageFullMessage = "存储空间不够";
            retryLabel = "重试";
            cancelLabel = "取消";
            confirmLabel = "确认";
        } else {
            fetchingMessage = "Fetching product info";
            productErrorMessage = "Cannot retrieve product info";
            storageFullMessage = "Not enough space";
            retryLabel = "RETRY";
            cancelLabel = "Cancel";
            confirmLabel = "Confirm";
        }
    }
}
