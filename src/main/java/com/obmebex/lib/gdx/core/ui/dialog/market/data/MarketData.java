/*
 * Holds one entry of the recommended-apps list, filled from the server JSON by matching field
 * names. The entry carries store ids, a key and a secret, and an icon URL for each platform.
 * Callers can only read it.
 */
package com.obmebex.lib.gdx.core.ui.dialog.market.data;

import com.badlogic.gdx.Application;

/**
 * 推荐应用数据
 */
public class MarketData {

    private String moduleName;
    private String title;
    private String androidAppId;
    private String iosAppId;
    private String appKey;
    private String appSecret;
    private String androidIconUrl;
    private String iosIconUrl;

    public String getModuleName() {
        return moduleName;
    }

    public String getTitle() {
        return title;
    }

    public String getAndroidAppId() {
        return androidAppId;
    }

    public String getIosAppId() {
        return iosAppId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /**
     * @return 该平台的图标地址, iOS 用 iOS 图标, 其他平台用安卓图标
     */
    public String getUrl(Application.ApplicationType type) {
        return type == Application.ApplicationType.iOS ? iosIconUrl : androidIconUrl;
    }
}
