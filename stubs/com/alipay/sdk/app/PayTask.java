package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (alipaySdk), which no Maven Central jar
 * serves. The real class hands the signed order to the Alipay app and returns its result string;
 * this one never takes money: it answers "unpaid" (resultStatus 4000, the payment failed) unless a
 * test's own call to setPaid(true) says the payment went through (resultStatus 9000).
 */
public class PayTask {

    private static volatile boolean paid = false;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer of every following pay call. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Returns at once and shows nothing, unlike the SDK's pay, which blocks while the Alipay app
     * takes the user through paying.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={4000};memo={};result={}";
    }
}
