/*
 * Adapts the UserService Retrofit interface to the callback-style UserPaymentApi. The constructor
 * builds one UserService through the base client, and each request method issues one call on it
 * and enqueues it asynchronously. In every enqueued call, transport errors pass the Throwable
 * straight through, non-2xx responses become an Exception carrying the HTTP status message, and
 * 2xx responses go to onSuccess. Three methods first inspect the body: the two String-returning
 * ones require a non-empty body without "<html>" before judging its content, and getUserInfo
 * rejects a null body.
 */
package com.obmebex.ws.payment.client;

import com.obmebex.ws.common.ApiResult;
import com.obmebex.ws.payment.net.api.ResultCallback;
import com.obmebex.ws.payment.net.api.endpoint.UserPaymentApi;
import com.obmebex.ws.payment.client.service.UserService;
import com.obmebex.ws.payment.data.v2_0.UserInfo;
import com.obmebex.ws.payment.data.v2_0.UserPaymentInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountClient extends BaseRetrofitClient implements UserPaymentApi {
    /**
     * Created once in the constructor and reused by every request method; getUserService hands out
     * this same instance.
     */
    private UserService userService;

    public AccountClient() {
        super();
        userService =  super.createService(UserService.class);
    }

    /**
     * Issues getSmsCode for the phone number and succeeds only on a six-digit body. For example,
     * "042913" reaches onSuccess, a body "error" becomes an Exception with message "error", and a
     * null, empty or HTML body yields a fixed message.
     */
    @Override
    public void queryUserStatus(String phone_number, final ResultCallback<String> callback) {
        Call<String> call = userService.getSmsCode(phone_number);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()) {
                    String body = response.body();
                    // Checked first so that isSixDigitCode is never handed null.
                    if (isValidSmsResponse(body)) {
                        // String.matches must cover the whole body, so "1234567" or "123456\n"
                        // falls into the else branch and is reported as a failure.
                        if (isSixDigitCode(body)) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure(new Exception(body));
                        }
                    } else {
                        callback.onFailure(new Exception("当前网络不可用"));
                    }
                }
                else {
                    // Reached for any non-2xx status, whatever the body contains.
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Retrofit calls this for I/O errors and body conversion errors; the Throwable is
                // passed on unwrapped.
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void checkUser(String wxSessionCode, ResultCallback<ApiResult> callback) {

    }

    /**
     * accountId and device fill the URL path, while accountType and extras go in the form body. A
     * 2xx response with no body reaches onSuccess as null.
     */
    @Override
    public void loginUser(String accountId, String accountType, String device, String extras,
                          final ResultCallback<UserInfo> callback) {
        Call<UserInfo> call = userService.loginUser(accountId, accountType, device, extras);
        call.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if(response.isSuccessful()) {
                    callback.onSuccess(response.body());
                }
                else {
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Posts through logoutUser and succeeds only when the body is exactly "success". For example,
     * "Success" or "ok" becomes an Exception with that text, and a null, empty or HTML body gets a
     * fixed message.
     */
    @Override
    public void updateUser(String userId, String device, final ResultCallback<String> callback) {
        Call<String> call = userService.logoutUser(userId, device);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()) {
                    String body = response.body();
                    // Guarding against null here keeps the equals call in isSuccess from throwing.
                    if (isValidLoginResponse(body)) {
                        if (isSuccess(body)) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure(new Exception(body));
                        }
                    } else {
                        callback.onFailure(new Exception("当前网络不可用"));
                    }
                }
                else {
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Each element of modules becomes its own query pair. For example, {"a","b"} with channel "x"
     * produces ?channel=x&modules=a&modules=b.
     */
    @Override
    public void queryUserPayments(String userId, String channel, String[] modules,
                                  final ResultCallback<UserPaymentInfo> callback) {
        Call<UserPaymentInfo> call = userService.getUserProducts(userId, channel, modules);
        call.enqueue(new Callback<UserPaymentInfo>() {
            @Override
            public void onResponse(Call<UserPaymentInfo> call, Response<UserPaymentInfo> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<UserPaymentInfo> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getUserInfo(String userId, final ResultCallback<UserInfo> callback) {
        Call<UserInfo> call = userService.getUserAccount(userId);
        call.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if(response.isSuccessful()) {
                    // This check means onSuccess is never called with null here; an empty
                    // successful response is reported as "invalid user id".
                    if (response.body() != null) {
                        callback.onSuccess(response.body());
                    }
                    else {
                        callback.onFailure(new Exception("invalid user id"));
                    }
                }
                else {
                    callback.onFailure(new Exception(response.message()));
                }
            }
            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    public UserService getUserService() {
        return userService;
    }

    /**
     * The "<html>" test is case-sensitive, so a body containing "<HTML>" still counts as valid.
     */
    private boolean isValidSmsResponse(String body) {
        return body != null && body.length() > 0 && !body.contains("<html>");
    }

    /**
     * Without Pattern.UNICODE_CHARACTER_CLASS, \d matches only 0-9. So "000000" passes, and
     * "12345" or "1234567" fails.
     */
    private boolean isSixDigitCode(String body) {
        String regex = "\\d{6}";
        return body.matches(regex);
    }

    /**
     * Same test as isValidSmsResponse; it gates the body before isSuccess compares it.
     */
    private boolean isValidLoginResponse(String body) {
        return body != null && body.length() > 0 && !body.contains("<html>");
    }

    /**
     * Exact and case-sensitive comparison; callers reach it only after the non-null check.
     */
    private boolean isSuccess(String body) {
        return body.equals("success");
    }

}
