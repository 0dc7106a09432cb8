/*
 * Lets the signed-in user bind a new phone number: they enter an 11-digit number, request an SMS
 * code, then type the 6-digit code and submit both. Text watchers enable the fetch and complete
 * buttons by input length, and click handling runs stricter validation with toasts before each
 * request. Requesting a code starts a 60-second countdown, run by a task posted to a handler, that
 * relabels the fetch button each second; a failed request cancels it. A successful change updates
 * the cached profile, posts an event with the new number on the default EventBus and closes the
 * screen.
 */
package com.welrivo.music.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydero.common.util.android.KeyboardUtil;
import com.bytedance.bdtracker.MobileSMSRequest;
import com.bytedance.bdtracker.WeakHolder;
import com.bytedance.bdtracker.ModUserInfoRequest;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.ResponseCode;
import com.funbox.lang.wup.WupCallback;
import com.funbox.lang.wup.WupResponse;
import com.welrivo.music.R;
import com.welrivo.music.base.BaseActivity;
import com.welrivo.music.bean.event.EBPhoneVerificationSuccess;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.proto.wup.MY.MobileSMSRsp;
import com.welrivo.music.proto.wup.MY.ModUserInfoRsp;
import com.welrivo.music.proto.wup.MY.UserBase;
import com.welrivo.music.proto.wup.MY.UserProfile;

import org.greenrobot.eventbus.EventBus;

public class PhoneVerificationActivity extends BaseActivity implements View.OnClickListener{
    /** 重新开始倒计时的时长 **/
    private static final int COUNT_DOWN_TIME = 60;
    private TextView completeTv;
    private ImageView backButton;
    private TextView fetchCodeTv;
    private EditText phoneNumEt;
    private EditText verificationNumEt;
    private Handler handler = new Handler();
    /**
     * Built once per activity and reused for every countdown, so removeCallbacks with this same
     * instance cancels any pending tick.
     */
    private CountdownTask countdownTask = new CountdownTask(this);
    /**
     * Remaining countdown seconds; 0 means idle, and any value above 0 is read by isCountingDown
     * to keep the fetch button locked.
     */
    private volatile int countdownSeconds;

    private static class CountdownTask extends WeakHolder<PhoneVerificationActivity> implements Runnable {

        public CountdownTask(PhoneVerificationActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            // get() can return null, and the activity may already be destroyed when a delayed tick
            // fires, so both cases stop the loop without touching views.
            final PhoneVerificationActivity phoneVerificationActivity = get();
            if (phoneVerificationActivity == null || phoneVerificationActivity.isDestroyed()) {
                return;
            }

            // Decrements before display: starting from 61 the first run shows 60s, and after the
            // run that shows 1s the next run takes the else branch and restores the button.
            if (phoneVerificationActivity.countdownSeconds > 1) {
                phoneVerificationActivity.fetchCodeTv.setText(String.format("重新发送(%ss)", --phoneVerificationActivity.countdownSeconds));
                phoneVerificationActivity.handler.postDelayed(this, 1000);
            } else {
                phoneVerificationActivity.countdownSeconds = 0;
                phoneVerificationActivity.fetchCodeTv.setEnabled(true);
                phoneVerificationActivity.fetchCodeTv.setText("获取验证码");
            }
        }
    }

    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // While a countdown runs, typing must not re-enable the fetch button, so the watcher
            // leaves it alone until countdownSeconds is back to 0.
            if (!isCountingDown()) {
                // Enables on 11 or more trimmed characters; longer or non-digit input is rejected
                // later by isValidPhone when the button is tapped.
                if (s != null && s.toString().trim().length() >= 11) {
                    fetchCodeTv.setEnabled(true);
                } else {
                    fetchCodeTv.setEnabled(false);
                }
            }
        }
    };


    private TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the length is checked here; isValidCode enforces exactly 6 digits on submit.
            if (s != null && s.toString().trim().length() >= 6) {
                completeTv.setEnabled(true);
            } else {
                completeTv.setEnabled(false);
            }
        }
    };


    public void bindListeners() {
        completeTv.setOnClickListener(this);
        fetchCodeTv.setOnClickListener(this);
        backButton.setOnClickListener(this);
        phoneNumEt.addTextChangedListener(phoneTextWatcher);
        verificationNumEt.addTextChangedListener(codeTextWatcher);
    }

    /**
     * Both action buttons start disabled until the watchers see enough input.
     */
    public boolean initViews() {
        setContentView(R.layout.phone_verification_activity);
        setTitle("手机验证");
        completeTv = findView(R.id.complete_tv);
        fetchCodeTv = findView(R.id.fetch_verification_num_tv);
        phoneNumEt = findView(R.id.phone_num_et);
        verificationNumEt = findView(R.id.verification_num_et);
        backButton = findView(R.id.titlebar_back);
        fetchCodeTv.setEnabled(false);
        completeTv.setEnabled(false);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (fetchCodeTv == v) {
            requestVerificationCode(phoneNumEt.getText().toString().trim());
        } else if (completeTv == v) {
            changePhone(phoneNumEt.getText().toString().trim(), verificationNumEt.getText().toString().trim());
        } else if (backButton == v){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the handler stops reposting the task after the screen is gone.
        handler.removeCallbacks(countdownTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(this);
    }


    /**
     * true locks the button and posts the first tick at once with 61 seconds so the label reads
     * 60s immediately; false cancels pending ticks and restores the idle label and enabled state.
     */
    private void setCountdownState(boolean countdownState) {
        if (countdownState) {
            fetchCodeTv.setEnabled(false);
            countdownSeconds = COUNT_DOWN_TIME + 1;
            handler.post(countdownTask);
        } else {
            fetchCodeTv.setEnabled(true);
            fetchCodeTv.setText("获取验证码");
            countdownSeconds = 0;
            handler.removeCallbacks(countdownTask);
        }
    }

    /**
     * 验证手机号码是否合法
     * @param phone 手机号
     * @return 是否通过验证
     */
    private boolean isValidPhone(String phone) {
        // Checks run in order and stop at the first failure, so only one toast is shown; a
        // 12-digit number reports the length error, not the character check.
        if (TextUtils.isEmpty(phone)) { // 非空校验
            ToastUtil.showShort("手机号不能为空");
            return false;
        } else if (phone.length() > 11) { // 长度校验
            ToastUtil.showShort("手机号超过11位");
            return false;
        } else if (phone.length() < 11) {
            ToastUtil.showShort("手机号不足11位");
            return false;
        } else if (!isDigitsOnly(phone)) { // 字符校验
            ToastUtil.showShort("手机号含有非法字符");
            return false;
        }

        return true;
    }

    /**
     * 验证验证码是否合法
     * @param code 验证码
     * @return 是否通过验证
     */
    private boolean isValidCode(String code) {
        // Same order as isValidPhone, with a required length of exactly 6.
        if (TextUtils.isEmpty(code)) { // 非空校验
            ToastUtil.showShort("验证码不能为空");
            return false;
        } else if (code.length() > 6) { // 长度校验
            ToastUtil.showShort("验证码超过6位");
            return false;
        } else if (code.length() < 6) {
            ToastUtil.showShort("验证码不足6位");
            return false;
        } else if (!isDigitsOnly(code)) { // 字符校验
            ToastUtil.showShort("验证码含有非法字符");
            return false;
        }

        return true;
    }

    /**
     * 手机验证码间隔计时器
     */
    private boolean isCountingDown() {
        return countdownSeconds > 0;
    }

    /**
     * 手机验证码发送
     * 1、校验手机号是否有效。
     * 2、设置间隔计时器状态。
     * 3、产生发送验证码请求。
     * @param phone 手机号
     */
    private void requestVerificationCode(String phone) {
        if (isValidPhone(phone)) {
            // The countdown starts before the request is sent, so repeated taps are blocked while
            // it is in flight.
            setCountdownState(true);
            loadData(new WupCallback() {
                @Override
                public void onResponse(WupResponse response) {
                    int resultCode = response.getResultCode(MobileSMSRequest.class);
                    MobileSMSRsp rsp = (MobileSMSRsp) response.getResponse(MobileSMSRequest.class);
                    // Only failures are handled: a null response or a negative result code cancels
                    // the countdown so the user can retry, while success leaves the countdown
                    // running.
                    if (rsp == null) {
                        setCountdownState(false);
                        ToastUtil.showShort("获取验证码失败");
                    } else if (resultCode < 0) {
                        setCountdownState(false);
                        // A missing network gets the shared resource message; other failures show
                        // the server's own text from the response.
                        if (ResponseCode.ERR_NET_NULL == response.getResponseCode()) {
                            ToastUtil.showTextRes(R.string.net_null);
                        } else {
                            ToastUtil.showShort(rsp.sMsg);
                        }
                    }
                }
            }, new MobileSMSRequest(phone));
        }
    }

    /**
     * 判断字符串是否全部由数字组成
     */
    private boolean isDigitsOnly(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Scans from the last character and returns on the first one outside ASCII '0'–'9', so
            // letters, spaces and full-width digits all fail.
            for (int i = str.length() - 1; i >= 0; i--) {
                char ch = str.charAt(i);
                if (ch < '0' || ch > '9') {
                    return false;
                }
            }
            return true;
        } else {
            // Empty or null input counts as not all digits, so the validators reject it here as
            // well.
            return false;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PhoneVerificationActivity.class));
    }


    /**
     * Validates the number first and the code only if the number passes; with no cached user
     * profile nothing happens and no message is shown.
     */
    private void changePhone(final String newPhoneNumber, String code) {
        if (isValidPhone(newPhoneNumber) && isValidCode(code)) {
            UserProfile userProfile = LoginCache.getCurrentUserProfile();
            if (userProfile != null) {
                showLoading("正在修改...");
                // The upload carries a fresh UserBase holding only the new phone; the verification
                // code travels as a separate request argument.
                UserProfile uploadUserProfile = new UserProfile();
                uploadUserProfile.tBase = new UserBase();
                uploadUserProfile.tBase.sPhone = newPhoneNumber;
                loadData(new WupCallback() {
                    @Override
                    public void onResponse(WupResponse response) {
                        // Returns before hideLoading when the activity is already destroyed, so no
                        // view or toast work runs after teardown.
                        if (isDestroyed()) {
                            return;
                        }
                        hideLoading();
                        int resultCode = response.getResultCode(ModUserInfoRequest.class);
                        ModUserInfoRsp modUserInfoRsp = (ModUserInfoRsp) response.getResponse(ModUserInfoRequest.class);
                        // The no-network check comes before the null-response check, so an offline
                        // failure gets the network message even when no response object exists.
                        if (resultCode == com.funbox.lang.net.NetError.NO_NETWORK) {
                            ToastUtil.showTextRes(R.string.net_null);
                        } else if (modUserInfoRsp == null) {
                            ToastUtil.showShort("服务端响应失败");
                        } else if (resultCode > -1) {
                            ToastUtil.showSuccess("恭喜！手机验证成功！");
                            // Reloads the cached profile rather than reusing the earlier one,
                            // patches only its phone, and saves it back so other screens read the
                            // new number.
                            UserProfile userProfile = LoginCache.getCurrentUserProfile();
                            if (userProfile != null && userProfile.tBase != null) {
                                UserBase userBase = userProfile.tBase;
                                userBase.sPhone = newPhoneNumber;
                                LoginCache.saveUserProfile(userProfile);
                            }
                            // Posted before finish so listeners receive the new number while this
                            // screen is closing.
                            EventBus.getDefault().post(new EBPhoneVerificationSuccess(newPhoneNumber));
                            finish();
                        } else {
                            ToastUtil.showShort(modUserInfoRsp.sMsg);
                        }
                    }
                }, CachePolicy.ONLY_NET, new ModUserInfoRequest(uploadUserProfile, code));
            }
        }
    }
}
