/*
 * Splits an Alipay result string on semicolons and keeps the text inside the braces of the
 * resultStatus and memo parts; other parts, such as result, are ignored.
 */
package com.obmebex.lib.payment.handler.alipay;

import android.text.TextUtils;

/**
 * 支付宝返回的支付结果，格式为 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private String status;
    private String memo;

    public PayResult(String rawResult) {
        // Empty or null input leaves both fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                status = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Returns the text between key={ and the last } of the part, e.g. memo={ok} gives ok.
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getStatus() {
        return status;
    }

    public String getMemo() {
        return memo;
    }
}
