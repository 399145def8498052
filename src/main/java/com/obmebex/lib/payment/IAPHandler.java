package com.obmebex.lib.payment;

import android.app.Activity;

import com.obmebex.gdx.handler.BaseHandler;

/**
 * IAP 对象，用来控制各渠道 IAP 的启动 / 创建
 */
public interface IAPHandler extends BaseHandler {

    /**
     * 启动内购购买流程
     */
    void startPayment(Activity activity);

    /**
     * 启动渠道的内购恢复内购记录流程
     */
    void restorePurchases(Activity activity);

}
