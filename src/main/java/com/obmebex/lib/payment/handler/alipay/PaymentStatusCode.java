/*
 * String result-status codes compared with PayResult.getStatus() in AlipayPaymentHandler. FAILURE,
 * ERROR_4004 and ERROR_4006 have no branch there and fall into its final else.
 */
package com.obmebex.lib.payment.handler.alipay;

public class PaymentStatusCode {

    public static final String SUCCESS = "9000";

    public static final String FAILURE = "4000";

    public static final String PROCESSING = "8000";

    public static final String CANCELLED = "6001";

    public static final String NETWORK_ERROR = "6002";

    public static final String INVALID_PARAMS = "4001";

    public static final String ERROR_4004 = "4004";

    public static final String ERROR_4006 = "4006";

}
