/*
 * Gives order clients a connectivity check delegated to RmadContext.isConnected().
 */
package com.obmebex.lib.payment.order;

import lib.rmad.app.RmadContext;

/**
 * 网络连接检测工具
 */
public class ConnectivityChecker {

    public boolean isConnected() {

        return RmadContext.isConnected();
    }
}
