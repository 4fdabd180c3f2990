/*
 * Signs a user in with a phone number and a one-time code sent by the server, or goes straight to
 * MainActivity when stored preferences already mark the user as logged in. A click on the code
 * link validates the number and calls the send-code API. On success the link becomes unclickable
 * and a Handler ticks a 60-second countdown in a TextView, making the link clickable again when it
 * runs out. The login click checks both inputs and calls the login API; on success it rewrites the
 * stored login info, stops the countdown, returns RESULT_OK and closes. The countdown counter and
 * its Handler are shared by the request callbacks, the click handler and onDestroy.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.LoginBean;
import com.lorvomex.insurance.bean.VertifiCodeBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.login_back_img)
    ImageView login_back_img;
    @BindView(R.id.phone_login_title_tv)
    TextView phone_login_title_tv;
    @BindView(R.id.phone_et)
    AppCompatEditText phone_et;
    @BindView(R.id.verifi_code_et)
    AppCompatEditText verifi_code_et;
    @BindView(R.id.phone_login_tv)
    TextView phone_login_tv;
    @BindView(R.id.phone_login_clean_img)
    ImageView phone_login_clean_img;
    @BindView(R.id.get_vertification_code_tv)
    TextView get_vertification_code_tv;//获取验证码
    @BindView(R.id.login_countdown_code_tv)
    TextView login_countdown_code_tv;//验证码倒数
    @BindView(R.id.login_prompt_tv)
    TextView login_prompt_tv;//提示语

    /**
     * Seconds left on the resend countdown; reset to 60 both when a code request succeeds and when
     * the countdown runs out.
     */
    private int countdownSeconds = 60;
    /**
     * Created in a field initializer, so it is tied to the looper of the thread that builds the
     * activity, the main thread, and handleMessage may touch views. Every message uses what 0,
     * which is what removeMessages(0) elsewhere cancels.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message decrements the counter and schedules the next one a second later.
            // Starting at 60, the label shows (59), (58) ... (0) over 60 messages; the 61st finds
            // 0, resets the counter to 60, hides the label and makes the link clickable again.
            if (countdownSeconds > 0) {
                countdownSeconds--;
                login_countdown_code_tv.setText("(" + countdownSeconds + ")");
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countdownSeconds = 60;
                login_countdown_code_tv.setVisibility(View.GONE);
                get_vertification_code_tv.setClickable(true);
            }
        }
    };

    /**
     * Only these five views react to clicks, and all of them are routed to onClick; the title and
     * the countdown label stay inert.
     */
    private void initListeners() {
        login_back_img.setOnClickListener(this);
        phone_login_tv.setOnClickListener(this);
        phone_login_clean_img.setOnClickListener(this);
        get_vertification_code_tv.setOnClickListener(this);
        login_prompt_tv.setOnClickListener(this);
    }

    /**
     * phoneNumber has already passed isMobileNumber in onClick. The returned VertifiCodeBean is
     * never read; only success or failure matters.
     */
    private void requestVerifyCode(String phoneNumber) {
        RetrofitClient.getInstance().getApiService().sendVerifyCode(phoneNumber)
                .compose(SchedulerTransformer.create())
                .subscribe(new ResponseObserver<VertifiCodeBean>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(VertifiCodeBean vertifiCodeBean) {
                        // Blocks further code requests until the countdown's final tick makes the
                        // link clickable again.
                        get_vertification_code_tv.setClickable(false);
                        countdownSeconds = 60;
                        login_countdown_code_tv.setVisibility(View.VISIBLE);
                        // A second request's success restarts the one chain instead of adding one.
                        countdownHandler.removeMessages(0);
                        startCountdown();
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        // Failures whose message is empty by isTextNull show no toast.
                        if (!CommonUtil.isTextNull(message)) {
                            ToastUtil.showToast(LoginActivity.this, message);
                        }
                    }
                });

    }

    //验证手机号和验证码
    private boolean validateInput() {
        // Checks the phone number before the code, so a bad number is reported even when the code
        // is also empty; each attempt shows at most one toast.
        String inputPhoneNum = phone_et.getText().toString();
        if (!CommonUtil.isMobileNumber(inputPhoneNum)) {
            ToastUtil.showToast(this, getResources().getString(R.string.please_input_correct_phone_str));
            return false;
        }
        if (CommonUtil.isTextNull(verifi_code_et.getText().toString())) {
            ToastUtil.showToast(this, getResources().getString(R.string.please_input_vertifi_code_str));
            return false;
        }
        return true;
    }

    //登陆
    private void login() {
        // Sends the current text of both inputs; onClick only calls this after validateInput has
        // returned true.
        RetrofitClient.getInstance().getApiService().login(phone_et.getText().toString(), verifi_code_et.getText().toString()).compose(SchedulerTransformer.create()).subscribe(new ResponseObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                UserPrefs prefs = UserPrefs.getInstance(LoginActivity.this, UserPrefs.PREF_NAME);
                // Stored login data is cleared and then rewritten from loginBean before the
                // activity finishes.
                prefs.clearLoginInfo();
                prefs.saveLoginInfo(loginBean);
                // Stops any countdown still ticking, so no tick reaches the handler after the
                // screen closes.
                countdownHandler.removeMessages(0);
                // RESULT_OK tells a caller that started this screen for a result that the login
                // succeeded.
                setResult(RESULT_OK);
                finish();
                CommonUtil.overrideSkipAnim(LoginActivity.this);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                if (!CommonUtil.isTextNull(message)) {
                    ToastUtil.showToast(LoginActivity.this, message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Posts the first tick from a short-lived background thread. The Handler still runs
     * handleMessage on its own looper's thread, so the countdown's view updates stay on the main
     * thread.
     */
    private void startCountdown() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                countdownHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back_img://返回
                finish();
                CommonUtil.overrideExitAnim(this);
                break;
            case R.id.phone_login_clean_img://手机清空
                phone_et.setText("");
                break;
            case R.id.get_vertification_code_tv://获取验证码
                if (!CommonUtil.isMobileNumber(phone_et.getText().toString())) {
                    ToastUtil.showToast(this, getResources().getString(R.string.please_input_correct_phone_str));
                } else {
                    requestVerifyCode(phone_et.getText().toString());
                }
                break;
            case R.id.phone_login_tv://登陆
                // Invalid input stops here, after validateInput has shown its toast.
                if (!validateInput()) return;
                login();
                break;
            case R.id.login_prompt_tv://登陆提示
                Intent protocolIntent = new Intent(this, H5Activity.class);
                protocolIntent.putExtra("imgUrl", "http://www.policy-portal.example/contract/index.html");
                protocolIntent.putExtra("title", getResources().getString(R.string.ches_service_cotol_str));
                startActivity(protocolIntent);
                CommonUtil.overrideSkipAnim(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to false when absent. When it is true, the screen never inflates its
        // layout or wires its listeners; it launches MainActivity and finishes at once.
        boolean hasLogin = UserPrefs.getInstance(LoginActivity.this, UserPrefs.PREF_NAME).getBoolean("sp_login_status", false);
        if (hasLogin) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        } else {
            setContentView(R.layout.phone_login_activity);
            initListeners();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending countdown ticks; otherwise the chain of delayed messages would keep
        // firing after the activity is destroyed.
        countdownHandler.removeMessages(0);
        super.onDestroy();
    }
}
