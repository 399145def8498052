/*
 * Drives a phone-number and SMS-code login form. The user enters a number, requests a code through
 * PaymentUserManager, and submits. Submitting validates the inputs and logs in with the number.
 * While the fragment exists, it listens both for incoming SMS broadcasts and for changes in the
 * SMS content provider. It pulls a code from messages in the app's own format and fills it in once
 * PaymentUserManager confirms it matches. After a send, a 60-second CountDownTimer locks the send
 * button, and countingDown, remainingMillis and pausedAtMillis let that countdown resume across
 * pause and resume. sendSmsCode receives this fragment, and startCountdown and showError are its
 * public hooks for the outcome.
 */
package com.obmebex.lib.payment.view.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Telephony;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.obmebex.babyutil.app.BaseActivity;
import com.obmebex.gdx.config.DebugConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.R;
import com.obmebex.lib.payment.model.PaymentStatus;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;

public class BasePaymentLoginFragment extends Fragment {
    static final String TAG = "BasePaymentLoginFragment";
    public static final int TICK_INTERVAL_MS = 1000;
    /**
     * 60 * 1000 = 60000 ms; with 1000 ms ticks, the button label counts down whole seconds from
     * about 60.
     */
    public static final int COUNTDOWN_MS = 60 * 1000;
    private View rootView;
    private EditText phoneInput;
    private EditText smsCodeInput;
    private Button sendCodeButton;
    private Button registerButton;
    private ImageView backButton;
    private TextView errorText;
    /**
     * The number the last code was requested for; once set, it is never cleared, and registration
     * rejects any other number.
     */
    private String sentPhoneNumber;
    private BroadcastReceiver smsReceiver;
    private ContentObserver smsObserver;
    /**
     * Milliseconds left at the last tick that ran while the fragment was alive; resetSendButton
     * sets it back to zero.
     */
    private long remainingMillis = 0L;
    /**
     * Wall-clock time of the last pause during a countdown; onResume subtracts the time since then
     * from remainingMillis.
     */
    private long pausedAtMillis = 0L;
    /**
     * Set true by every live tick and false only in onFinish; onPause and onResume act on it.
     */
    private boolean countingDown = false;
    /**
     * The PaymentUserManager singleton, used to send codes and to log in.
     */
    private PaymentUserManager paymentManager = PaymentUserManager.getInstance();
    private SmsCountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver and the observer are registered in onCreate and unregistered in onDestroy,
        // so they stay active while the fragment is paused.
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String smsBody = extractSmsBody(intent);
                String verifyCode = extractVerifyCode(smsBody);
                // The field is filled only when the extracted code passes isSmsCodeMatch, so
                // unrelated or stale messages are ignored; focus then moves to the register
                // button.
                if (verifyCode != null && PaymentUserManager.getInstance().isSmsCodeMatch(verifyCode)) {
                    smsCodeInput.setText(verifyCode);
                    registerButton.setFocusable(true);
                    registerButton.setFocusableInTouchMode(true);
                    registerButton.requestFocus();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // The highest priority asks to receive the SMS broadcast ahead of lower-priority
        // receivers.
        intentFilter.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(smsReceiver, intentFilter);

        // A second path: on any change under the SMS provider, it scans the changed URI's rows for
        // a matching code. The Handler binds onChange delivery to the thread that runs onCreate.
        smsObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                // The provider is queried only when READ_SMS is granted; otherwise the change is
                // ignored.
                int readSmsPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_SMS);
                if (readSmsPermission == PackageManager.PERMISSION_GRANTED) {
                    Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        boolean eof = cursor.moveToFirst();
                        if (eof) {
                            // Walks the rows from the first one. In each row it uses the first
                            // column named "body" or "message_body", and it stops at the first row
                            // whose code matches or after the last row. For example, with rows A
                            // (no code) and B (matching code), A fails, moveToNext reaches B, and
                            // B fills the field.
                            for (; ; ) {
                                String content = null;
                                for (int index = 0; index < cursor.getColumnCount(); index++) {
                                    String columnName = cursor.getColumnName(index);
                                    if (columnName != null) {
                                        if (columnName.equals("body") || columnName.equals("message_body")) {
                                            content = cursor.getString(index);
                                            break;
                                        }
                                    }
                                }
                                // A row with neither column leaves content null, extractVerifyCode
                                // returns null, and the loop moves on to the next row.
                                String verifyCode = extractVerifyCode(content);
                                if (verifyCode != null && PaymentUserManager.getInstance().isSmsCodeMatch(verifyCode)) {
                                    smsCodeInput.setText(verifyCode);
                                    registerButton.setFocusable(true);
                                    registerButton.setFocusableInTouchMode(true);
                                    registerButton.requestFocus();
                                    break;
                                } else {
                                    boolean stop = !cursor.moveToNext();
                                    if (stop) {
                                        break;
                                    }
                                }
                            }
                            return;
                        }
                    }
                }
            }
        };
        getActivity().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(smsReceiver);
        getActivity().getContentResolver().unregisterContentObserver(smsObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payment_login, container, false);
        phoneInput = (EditText) rootView.findViewById(R.id.txt_phone_number);
        smsCodeInput = (EditText) rootView.findViewById(R.id.txt_sms_code);
        sendCodeButton = (Button) rootView.findViewById(R.id.btn_sms_code);
        registerButton = (Button) rootView.findViewById(R.id.btn_register);
        backButton = (ImageView) rootView.findViewById(R.id.btn_back);
        errorText = (TextView) rootView.findViewById(R.id.error_hint);
        // Must run after the views are bound, because it writes phoneInput and the send button; it
        // also runs before the watcher below is attached, so its setText does not trigger that
        // watcher.
        autoFillPhoneNumber();

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // During a countdown the button stays locked; otherwise every edit re-enables it
                // only when the number is valid.
                if (!countingDown) {
                    resetSendButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        smsCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the code clears the previous error message.
                errorText.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once, so repeated taps cannot send twice; when verification is off,
                // the button just stays disabled.
                disableSendButton();
                if (GameConfig.smsVerificationEnabled) {
                    sendCodeButton.setText(R.string.sending_sms_code);
                    // Kept so that registration can check the code was sent to the number now in
                    // the field.
                    sentPhoneNumber = phoneInput.getText().toString();
                    paymentManager.sendSmsCode(sentPhoneNumber, BasePaymentLoginFragment.this);
                    smsCodeInput.requestFocus();
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = phoneInput.getText().toString();
                String smsCode = smsCodeInput.getText().toString();

                // Checks run in order: number format, code format, number unchanged since sending,
                // code matching the one sent. The first failure sets its message and stops. The
                // last three apply only when GameConfig.smsVerificationEnabled. Example: a code is
                // sent to number X, and the user then switches to Y and types a valid code, which
                // gives phone_number_not_consistent.
                if (!PaymentUserManager.isValidPhoneNumber(phoneNumber)) {
                    errorText.setText(R.string.register_phone_number_error);
                } else if (GameConfig.smsVerificationEnabled && !PaymentUserManager.isValidSmsCode(smsCode)) {
                    errorText.setText(R.string.login_error_sms);
                } else if (GameConfig.smsVerificationEnabled && sentPhoneNumber != null && !phoneNumber.equals(sentPhoneNumber)) {
                    errorText.setText(R.string.phone_number_not_consistent);
                } else if (GameConfig.smsVerificationEnabled && !PaymentUserManager.getInstance().isSmsCodeMatch(smsCode)) {
                    errorText.setText(R.string.login_error_sms);
                } else {
                    requestSmsLogin(phoneNumber);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (countingDown) {
            // Removes the time spent paused from the last remaining value. Example: 40000 ms left
            // and 15000 ms paused gives a new 25000 ms timer; after 50000 ms paused, left is
            // negative and the button is reset.
            long left = remainingMillis - (System.currentTimeMillis() - pausedAtMillis);
            if (left > 0) {
                countDownTimer = new SmsCountDownTimer(left, TICK_INTERVAL_MS);
                countDownTimer.start();
            } else {
                resetSendButton();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countingDown) {
            // Stops ticking while paused, so remainingMillis keeps the value from the last tick
            // for onResume.
            countDownTimer.cancel();
            pausedAtMillis = System.currentTimeMillis();
        }
    }

    private String extractSmsBody(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return null;
            }
            // Only the first PDU is decoded, so a multipart message yields just its first part's
            // text. A missing bundle, missing PDUs or any exception gives null.
            Object pdus[] = (Object[]) bundle.get("pdus");
            if (pdus == null || pdus.length <= 0) {
                return null;
            }
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[0]);
            if (smsMessage == null) {
                return null;
            }
            return smsMessage.getMessageBody();
        } catch (Throwable t) {
            return null;
        }
    }

    // the code sits between "验证码" and the next full-width comma of the app's own SMS
    private String extractVerifyCode(String smsBody) {
        // The body must first contain a fixed marker string. Null comes back when the marker is
        // absent, when "验证码" is absent, or when no full-width comma follows it.
        if (smsBody != null && smsBody.contains("彩虹乐园")) {
            if (smsBody.contains("验证码")) {
                int index = smsBody.indexOf("验证码") + "验证码".length();
                int count = smsBody.indexOf("，", index);
                if (count != -1) {
                    // The substring is not trimmed; for example, "验证码123456，" yields "123456",
                    // while a space after the keyword would stay in the result.
                    return smsBody.substring(index, count);
                }
            }
        }
        return null;
    }

    private void autoFillPhoneNumber() {
        String phoneNumber = null;
        try {
            // The SIM line number is read only when READ_PHONE_STATE is granted. Any exception is
            // logged when debug logging is on and otherwise treated as no number.
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
            if (permission == PackageManager.PERMISSION_GRANTED && telephonyManager != null) {
                phoneNumber = telephonyManager.getLine1Number();
            }
        } catch (Throwable throwable) {
            if (DebugConfig.logEnabled) {
                Gdx.app.log(TAG, "Fail to retrieve device phone number");
            }
        }
        if (phoneNumber != null && phoneNumber.length() > 0) {
            // Strips a leading +86 country code, so +86 followed by 11 digits becomes the 11
            // digits; any other format is kept as returned.
            if (phoneNumber.startsWith("+86")) {
                phoneNumber = phoneNumber.substring("+86".length());
            }
            phoneInput.setText(phoneNumber);
            // The send button is enabled whenever a number was filled in; with no number it starts
            // disabled until the text watcher sees a valid one.
            enableSendButton();
        } else {
            disableSendButton();
        }
    }

    public void startCountdown() {
        // Starts the 60-second lockout; countingDown becomes true on the first tick, not here.
        countDownTimer = new SmsCountDownTimer(COUNTDOWN_MS, TICK_INTERVAL_MS);
        countDownTimer.start();
        errorText.setText("");
    }

    public void showError(String msg) {
        // Everything is skipped when the fragment is detached or finishing. Otherwise the message
        // appears as a toast and in the error text, the send button unlocks for a valid number,
        // and it is relabelled for a retry.
        if (isFragmentAlive()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            errorText.setText(msg);
            resetSendButton();
            sendCodeButton.setText(R.string.get_sms_code_again);
        }
    }

    private void requestSmsLogin(String userId) {
        showProgress(getActivity().getResources().getString(R.string.login_in_progress));
        // The phone number is passed as both of the first two arguments, with the type "tel".
        paymentManager.loginWithAccount(userId, userId, "tel",
                new PaymentManager.OrderStatusCallback() {
                    @Override
                    public void onSuccess(PaymentStatus response) {
                        // If the fragment is no longer alive, nothing runs, not even hiding the
                        // progress. Otherwise the login callback gets the host activity, and the
                        // code field and error text are cleared.
                        if (isFragmentAlive()) {
                            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            hideProgress();
                            PaymentUserManager.getInstance().getLoginCallback().onLoginRequired(getActivity());
                            clearSmsCode();
                            errorText.setText("");
                        }
                    }

                    @Override
                    public void onFailure(PaymentStatus response) {
                        // Called before the alive check, but hideProgress itself does nothing
                        // unless the fragment is alive.
                        hideProgress();
                        if (isFragmentAlive()) {
                            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            errorText.setText(response.getMessage());
                        }
                    }
                });
    }

    protected boolean isFragmentAlive() {
        // True only while the fragment is attached to an activity that is not finishing; it guards
        // every UI change made from callbacks that may arrive after the user leaves.
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    private void disableSendButton() {
        sendCodeButton.setClickable(false);
        sendCodeButton.setEnabled(false);
        // The grey background marks the locked state; both clickable and enabled are cleared.
        sendCodeButton.setBackgroundResource(R.drawable.rect_grey);
    }

    private void enableSendButton() {
        sendCodeButton.setClickable(true);
        sendCodeButton.setEnabled(true);
        sendCodeButton.setBackgroundResource(R.drawable.btn_smscode_active);
    }

    private void resetSendButton() {
        sendCodeButton.setText(R.string.get_sms_code);
        // Zeroing remainingMillis drops any saved countdown time. The button unlocks only when
        // isValidPhoneNumber accepts the current text.
        remainingMillis = 0L;
        String phoneNumber = phoneInput.getText().toString();
        if (PaymentUserManager.isValidPhoneNumber(phoneNumber)) {
            enableSendButton();
        } else {
            disableSendButton();
        }
    }

    /**
     * Each tick while alive sets countingDown, keeps the button locked and shows the whole seconds
     * left; for example, 42500 ms shows 42 through the send_sms_code format. onFinish clears
     * countingDown and unlocks through resetSendButton.
     */
    private class SmsCountDownTimer extends CountDownTimer {
        private SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countingDown = false;
            resetSendButton();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks after detach are skipped, so remainingMillis keeps its last value.
            if (isFragmentAlive()) {
                countingDown = true;
                disableSendButton();
                sendCodeButton.setText(String.format(getResources().getString(R.string.send_sms_code), String.valueOf(millisUntilFinished / 1000)));
                remainingMillis = millisUntilFinished;
            }
        }
    }

    private void clearSmsCode() {
        smsCodeInput.setText("");
    }

    protected void showMessage(String msg) {
        // This helper and the two below act only when the host activity is a BaseActivity and the
        // fragment is alive; otherwise no dialog is shown or dismissed.
        if (isFragmentAlive() && getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.showMessageDialog(msg);
        }
    }

    protected void showProgress(String msg) {
        if (isFragmentAlive() && getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.showProgressDialog(msg);
        }
    }

    protected void hideProgress() {
        if (isFragmentAlive() && getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.dismissProgressDialog();
        }
    }
}
