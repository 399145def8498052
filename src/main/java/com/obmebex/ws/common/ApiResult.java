/*
 * Bare pair of public mutable fields carrying a result code and its message.
 */
package com.obmebex.ws.common;

public class ApiResult {

    public String code;
    public String message;

}
