/*
 * Collects cardholder name, ID number, card number and phone, then binds the card in steps. The
 * first code request sends all details to sendBindCard, later requests call sendBindSms, and the
 * typed code goes to confirmBindCard. countdownHandler runs a 120-second resend countdown at one
 * message per second and locks the phone field while it runs; each exit path removes its pending
 * message. Two TextWatchers enable the code button only at 11 phone characters and the add button
 * only when a code is typed. All three requests take the user id from UserPrefs key
 * sp_login_user_id.
 */
package com.lorvomex.insurance.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.BindCardBankBean;
import com.lorvomex.insurance.bean.BindCardEnsureBean;
import com.lorvomex.insurance.bean.BindCardVerifiBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加银行卡
 */

public class AddBankCardActivity extends BaseActivity {
    @BindView(R.id.add_bank_card_back_img)
    ImageView add_bank_card_back_img;
    @BindView(R.id.cardholder_et)
    EditText cardholder_et;
    @BindView(R.id.identity_number_et)
    EditText identity_number_et;
    @BindView(R.id.bank_card_number_et)
    EditText bank_card_number_et;
    @BindView(R.id.phone_number_et)
    EditText phone_number_et;
    @BindView(R.id.verifi_number_tv)
    TextView verifi_number_tv;
    @BindView(R.id.verifi_number_et)
    EditText verifi_number_et;
    @BindView(R.id.add_bank_tv)
    TextView add_bank_tv;
    //倒计时时间
    private int countdownSeconds = 120;
    //是否是第一次获取验证码
    private boolean isFirstStep = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bank_card_activity);
        initListeners();
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        //返回
        add_bank_card_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the queued countdown tick so the handler does not update this screen's
                // views after it closes.
                if (countdownHandler != null) {
                    countdownHandler.removeMessages(0);
                }
                AddBankCardActivity.this.finish();
                CommonUtil.overrideExitAnim(AddBankCardActivity.this);
            }
        });

        //获取验证码
        verifi_number_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInputs shows a toast for the first empty field and stops the tap there.
                if (!validateInputs()) return;
                //第一步获取短信验证码
                if (isFirstStep) {
                    // Only a successful first request clears isFirstStep, so a failed first
                    // attempt is retried with the full details.
                    requestSmsCode();
                } else {//重新获取
                    // Later taps send only the stored user id and the current card number.
                    resendSmsCode();
                }
            }
        });

        //添加
        add_bank_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateInputs()) return;

                // The code must be non-empty before bindCard runs, on top of the four basic
                // fields.
                if (CommonUtil.isTextNull(verifi_number_et.getText().toString())) {
                    ToastUtil.showToast(AddBankCardActivity.this,
                            getResources().getString(R.string.please_input_vertifi_code_str));
                    return;
                }
                bindCard();
            }
        });

        // Set after setOnClickListener, which makes a view clickable, so the code button starts
        // disabled until the phone watcher enables it.
        verifi_number_tv.setClickable(false);
        phone_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 11 characters enables and highlights the code button; any other length,
                // such as 10 or 12, greys it and disables it.
                if (s.length() == 11) {
                    verifi_number_tv.setTextColor(getResources().getColor(R.color.white));
                    verifi_number_tv.setClickable(true);
                    verifi_number_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.choose_firm_shape));
                } else {
                    verifi_number_tv.setTextColor(getResources()
                            .getColor(R.color.more_car_service_color));
                    verifi_number_tv.setClickable(false);
                    verifi_number_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.getverifi_code_normal_shape));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same ordering as for the code button: the add button starts disabled until a code is
        // typed.
        add_bank_tv.setClickable(false);
        verifi_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty code enables the add button; clearing the field disables it again.
                if (s.length() > 0) {
                    add_bank_tv.setClickable(true);
                    add_bank_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_bg_select_shape));
                } else {
                    add_bank_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_bg_normal_shape));
                    add_bank_tv.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 确认绑卡请求接口
     */
    private void bindCard() {
        // Sends the typed code, the stored user id (an empty string if none is saved) and the card
        // number as typed now.
        RetrofitClient.getInstance().getApiService().confirmBindCard(verifi_number_et.getText().toString(),
                UserPrefs.getInstance(this, UserPrefs.PREF_NAME).getString("sp_login_user_id", ""),
                bank_card_number_et.getText().toString())
                .compose(SchedulerTransformer.<BindCardEnsureBean>create())
                .subscribe(new ResponseObserver<BindCardEnsureBean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(BindCardEnsureBean bindCardEnsureBean) {
                        // Only "BIND_SUCCESS" closes the screen, with RESULT_OK.
                        // "TO_VALIDATE" keeps it open for another code. A null status throws here.
                        if (bindCardEnsureBean.status.equals("BIND_SUCCESS")) {//成功
                            //移除倒计时
                            if (countdownHandler != null) {
                                countdownHandler.removeMessages(0);
                            }
                            // RESULT_OK tells the activity that started this screen for a result
                            // that a card was bound.
                            setResult(RESULT_OK);
                            AddBankCardActivity.this.finish();
                            CommonUtil.overrideExitAnim(AddBankCardActivity.this);
                        } else if (bindCardEnsureBean.status.equals("TO_VALIDATE")) {//再次输入验证码
                            // A blank errormsg falls back to the stock retry prompt; otherwise the
                            // server's message is shown.
                            if (CommonUtil.isTextNull(bindCardEnsureBean.errormsg)) {
                                ToastUtil.showToast(AddBankCardActivity.this,
                                        getResources().getString(R.string.please_again_verifi_number_str));
                            } else {
                                ToastUtil.showToast(AddBankCardActivity.this,
                                        bindCardEnsureBean.errormsg);
                            }

                        } else {//失败
                            // Any other status counts as a failure, and the screen stays open.
                            ToastUtil.showToast(AddBankCardActivity.this,
                                    getResources().getString(R.string.tie_card_error_again_str));
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        // Failures whose message CommonUtil.isTextNull flags show no toast.
                        if (!CommonUtil.isTextNull(message))
                            ToastUtil.showToast(AddBankCardActivity.this, message);
                    }
                });
    }

    /**
     * 重获验证码
     */
    private void resendSmsCode() {
        RetrofitClient.getInstance().getApiService().sendBindSms(UserPrefs.getInstance(this, UserPrefs.PREF_NAME)
                        .getString("sp_login_user_id", ""), bank_card_number_et.getText().toString())
                .compose(SchedulerTransformer.<BindCardVerifiBean>create())
                .subscribe(new ResponseObserver<BindCardVerifiBean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(BindCardVerifiBean bindCardVerifiBean) {
                        // On success the button is disabled and the countdown restarts from a full
                        // 120 seconds.
                        verifi_number_tv.setClickable(false);
                        countdownSeconds = 120;
                        startCountdown();
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        if (!CommonUtil.isTextNull(message))
                            ToastUtil.showToast(AddBankCardActivity.this, message);
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void requestSmsCode() {
        // user_id falls back to an empty string when no login id is stored; the other four values
        // are sent exactly as typed.
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("idcardno", identity_number_et.getText().toString());
        requestParams.put("cardno", bank_card_number_et.getText().toString());
        requestParams.put("username", cardholder_et.getText().toString());
        requestParams.put("phone", phone_number_et.getText().toString());
        requestParams.put("user_id", UserPrefs.getInstance(this, UserPrefs.PREF_NAME).getString("sp_login_user_id", ""));
        RetrofitClient.getInstance().getApiService().sendBindCard(requestParams)
                .compose(SchedulerTransformer.<BindCardBankBean>create())
                .subscribe(new ResponseObserver<BindCardBankBean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(BindCardBankBean bindCardBankBean) {
                        // From here on, taps on the code button go to resendSmsCode.
                        isFirstStep = false;
                        verifi_number_tv.setClickable(false);
                        countdownSeconds = 120;
                        startCountdown();
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        if (!CommonUtil.isTextNull(message))
                            ToastUtil.showToast(AddBankCardActivity.this, message);
                    }
                });
    }

    /**
     * 倒计时Handler
     */
    private Handler countdownHandler = new Handler() {
        // Each what=0 message is one tick. From 120, ticks show 119s down to 0s; the 121st tick
        // finds 0, unlocks the phone field, resets the count to 120 and restores the button, about
        // 120 seconds after the first tick.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            verifi_number_tv.setTextColor(getResources().getColor(R.color.white));
            if (countdownSeconds > 0) {
                // The phone field is locked during the countdown, so the phone watcher cannot
                // re-enable the button mid-count.
                phone_number_et.setFocusableInTouchMode(false);
                phone_number_et.setFocusable(false);
                verifi_number_tv.setClickable(false);
                // The side padding is widened to 30dp while counting; the finished state goes back
                // to 10dp.
                verifi_number_tv.setPadding(CommonUtil.dp2px(AddBankCardActivity.this, 30),
                        CommonUtil.dp2px(AddBankCardActivity.this, 4),
                        CommonUtil.dp2px(AddBankCardActivity.this, 30),
                        CommonUtil.dp2px(AddBankCardActivity.this, 4));
                countdownSeconds--;
                verifi_number_tv.setText(countdownSeconds + "s");
                // The tick reschedules itself, so the countdown stops early only when message 0 is
                // removed.
                countdownHandler.sendEmptyMessageDelayed(0, 1000L);
            } else {
                phone_number_et.setFocusableInTouchMode(true);
                phone_number_et.setFocusable(true);
                countdownSeconds = 120;
                verifi_number_tv.setText(getResources().getString(R.string.get_vertification_code_str));
                verifi_number_tv.setClickable(true);
                verifi_number_tv.setPadding(CommonUtil.dp2px(AddBankCardActivity.this, 10),
                        CommonUtil.dp2px(AddBankCardActivity.this, 4),
                        CommonUtil.dp2px(AddBankCardActivity.this, 10),
                        CommonUtil.dp2px(AddBankCardActivity.this, 4));
            }
        }
    };

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // The handler was created on the main thread with the activity, so its handleMessage runs
        // there even though the message is posted from this new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                countdownHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * 验证输入的基本信息
     */
    public boolean validateInputs() {
        // Checks the fields in screen order and stops at the first empty one, so each tap shows at
        // most one toast.
        if (CommonUtil.isTextNull(cardholder_et.getText().toString())) {
            ToastUtil.showToast(this, getResources().getString(R.string.input_real_name_str));
            return false;
        }

        if (CommonUtil.isTextNull(identity_number_et.getText().toString())) {
            ToastUtil.showToast(this, getResources().getString(R.string.input_indentity_number_str));
            return false;
        }

        if (CommonUtil.isTextNull(bank_card_number_et.getText().toString())) {
            ToastUtil.showToast(this, getResources().getString(R.string.input_bank_card_number_str));
            return false;
        }

        if (CommonUtil.isTextNull(phone_number_et.getText().toString())) {
            ToastUtil.showToast(this, getResources().getString(R.string.input_phone_number_str));
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back drops the pending tick before the activity finishes; other keys leave it running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (countdownHandler != null) {
                countdownHandler.removeMessages(0);
            }
            this.finish();
            CommonUtil.overrideExitAnim(AddBankCardActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Also clears the tick when the activity is destroyed by other paths, so no queued message
        // touches the views of a destroyed screen.
        countdownHandler.removeMessages(0);
        super.onDestroy();
    }
}
