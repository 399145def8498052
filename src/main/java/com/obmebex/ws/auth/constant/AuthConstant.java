/*
 * Holds shared constants in static fields: a server root URL, lowercase result codes for missing
 * users, generic outcomes, login and registration, one uppercase trade status code, and a device
 * count limit.
 */
package com.obmebex.ws.auth.constant;

public class AuthConstant {

	public static final String SERVER_ROOT = "http://api.dev.sample-edu.example/payment/";

	public static final String USER_NOT_EXIST = "user_not_exist";
	public static final String SUCCESS = "success";
	public static final String FAILURE = "failure";
	
	public static final String LOGIN_SUCCESS = "login_success";
	public static final String LOGIN_FAILURE = "login_failure";
	public static final String REGISTER_SUCCESS = "register_success";
	public static final String REGISTER_FAILURE = "register_failure";
	public static final String TRADE_SUCCESS = "TRADE_SUCCESS";
	
	//最大设备登陆数量
	public static final int MAX_DEVICE = 3;

}
