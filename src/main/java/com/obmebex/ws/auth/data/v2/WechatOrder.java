/*
 * Read-only holder for the seven string fields of a WeChat app-pay order; with no setters and no
 * constructor arguments, each field stays null unless it is filled when the object is built.
 */
package com.obmebex.ws.auth.data.v2;

import com.obmebex.gdx.record.Recordable;

/**
 * WeChat app-pay order as the server returns it; the fields are copied one by one into the
 * PayReq sent to the WeChat app.
 */
public class WechatOrder implements Recordable {

    private String appid;

    private String partnerid;

    private String prepayid;

    private String packageValue;

    private String noncestr;

    /**
     * Kept as a string like every other field, so callers get the text as the server sent it, with
     * no numeric conversion.
     */
    private String timestamp;

    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
