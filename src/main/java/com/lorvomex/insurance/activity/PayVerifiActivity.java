/*
 * Runs the last payment step: it requests an SMS code for the order when the page opens, counts
 * down before allowing a resend, and confirms payment with the code the user typed. transferBean
 * from the intent supplies the order and card fields for the first request and is forwarded to
 * PayResultActivity once confirmation reports PROCESSING. isFirst decides whether the code button
 * repeats the full first request or calls the resend endpoint; countdownSeconds and verifiHandler
 * drive the button's label and clickability one tick per second.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.PayTransferBean;
import com.lorvomex.insurance.bean.PayVeriFirstBean;
import com.lorvomex.insurance.bean.PayVerifiAgainBean;
import com.lorvomex.insurance.bean.PayVerifiEnsureBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.DateFormatUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * SMS verification + final payment confirmation.
 */
public class PayVerifiActivity extends BaseActivity {
    @BindView(R.id.pay_verifi_back_img)
    ImageView pay_verifi_back_img;
    @BindView(R.id.verifi_phone_tv)
    TextView verifi_phone_tv;
    @BindView(R.id.verifi_et)
    EditText verifi_et;
    @BindView(R.id.verifi_code_tv)
    TextView verifi_code_tv;
    @BindView(R.id.verifi_pay_tv)
    TextView verifi_pay_tv;

    private PayTransferBean transferBean;
    /**
     * Seconds left in the countdown; set to 120 before each countdown and again when one ends.
     */
    private int countdownSeconds = 120;
    /**
     * True until the first request succeeds; after that the code button calls resendCode.
     */
    private boolean isFirst = true;

    /**
     * Built with the default constructor while the activity is created, so handleMessage runs on
     * the main thread even though startCountdown posts from a worker thread.
     */
    private Handler verifiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: starting at 120 the label reads 119s, 118s, down to 0s; the next tick takes
            // the else branch, resets to 120 and restores the resend text, about 121 seconds after
            // the first tick.
            if (countdownSeconds > 0) {
                countdownSeconds--;
                // If the view field is null the tick skips the label and only advances the count.
                if (null != verifi_code_tv) {
                    verifi_code_tv.setClickable(false);
                    verifi_code_tv.setText(countdownSeconds + "s");
                    // Wider side padding fits the countdown text; the end branch narrows it again
                    // for the resend text.
                    verifi_code_tv.setPadding(CommonUtil.dp2px(PayVerifiActivity.this, 30f), CommonUtil.dp2px(PayVerifiActivity.this, 5f),
                            CommonUtil.dp2px(PayVerifiActivity.this, 30f), CommonUtil.dp2px(PayVerifiActivity.this, 5f));
                }
                // Each tick posts the next, so removeMessages(0) is what stops the chain.
                verifiHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countdownSeconds = 120;
                if (null != verifi_code_tv) {
                    verifi_code_tv.setText(getResources().getString(R.string.again_verifi_number_str));
                    verifi_code_tv.setClickable(true);
                    verifi_code_tv.setPadding(CommonUtil.dp2px(PayVerifiActivity.this, 10f), CommonUtil.dp2px(PayVerifiActivity.this, 5f),
                            CommonUtil.dp2px(PayVerifiActivity.this, 10f), CommonUtil.dp2px(PayVerifiActivity.this, 5f));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves transferBean null.
        transferBean = (PayTransferBean) getIntent().getSerializableExtra("PayTransferBean");
        setContentView(R.layout.pay_verifi_activity);
        initViews();
    }

    private void initViews() {
        pay_verifi_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the pending tick so the countdown stops posting once the page closes.
                if (verifiHandler != null)
                    verifiHandler.removeMessages(0);
                finish();
                CommonUtil.overrideExitAnim(PayVerifiActivity.this);
            }
        });
        verifi_code_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without order data the button does nothing.
                if (null != transferBean) {
                    if (isFirst)
                        sendFirstCode();
                    else
                        resendCode();
                }
            }
        });
        verifi_pay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows a prompt instead of calling the server; any non-empty text is
                // sent as the code.
                if (CommonUtil.isTextNull(verifi_et.getText().toString())) {
                    ToastUtil.showToast(PayVerifiActivity.this, getResources().getString(R.string.please_input_verification_code_str));
                } else {
                    confirmPayment();
                }
            }
        });
        // Appends the saved phone number in a dark font to the resource text; an empty string when
        // none is saved.
        Spanned spanned = Html.fromHtml(getResources().getString(R.string.verifi_number_send_str)
                + "<font color=#333333>" + UserPrefs.getInstance(this, UserPrefs.PREF_NAME).getString("sp_phone", "") + "</font>");
        verifi_phone_tv.setText(spanned);
        // The button stays disabled until the first send fails, or a send succeeds and its
        // countdown runs out.
        verifi_code_tv.setClickable(false);

        // Request the first SMS verification code on page entry.
        sendFirstCode();
    }

    /**
     * Posts only the first tick; the handler chains the rest itself, so each countdown starts one
     * short-lived thread.
     */
    private void startCountdown() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                verifiHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Initial SMS code request.
     */
    private void sendFirstCode() {
        Map<String, String> map = new HashMap<>();
        // amount carries firstpay; nextpaytime is turned into an ISO date by
        // DateFormatUtil.toIsoDate before sending.
        map.put("order_id", transferBean.order_id);
        map.put("amount", transferBean.firstpay);
        map.put("productname", "车险");
        map.put("user_id", UserPrefs.getInstance(this, UserPrefs.PREF_NAME).getString("sp_login_user_id", ""));
        map.put("cardtop", transferBean.cardtop);
        map.put("cardlast", transferBean.cardlast);
        map.put("div_price", transferBean.div_price);
        map.put("total_staging", transferBean.total_staging);
        map.put("nextpaytime", DateFormatUtil.toIsoDate(transferBean.nextpaytime));
        map.put("address_id", transferBean.address_id);

        RetrofitClient.getInstance().getApiService().requestBindPay(map)
                .compose(SchedulerTransformer.<PayVeriFirstBean>create())
                .subscribe(new ResponseObserver<PayVeriFirstBean>() {
                    @Override
                    public void onSuccess(PayVeriFirstBean data) {
                        // From here on every tap of the code button goes through resendCode.
                        isFirst = false;
                        verifi_code_tv.setClickable(false);
                        countdownSeconds = 120;
                        startCountdown();
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        // No countdown runs, so the button opens for another try.
                        verifi_code_tv.setClickable(true);
                        if (!CommonUtil.isTextNull(message))
                            ToastUtil.showToast(PayVerifiActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Resend the SMS verification code.
     */
    public void resendCode() {
        // The resend needs only the order id; the card and amount fields went with the first
        // request.
        RetrofitClient.getInstance().getApiService().sendBindPaySms(transferBean.order_id)
                .compose(SchedulerTransformer.<PayVerifiAgainBean>create())
                .subscribe(new ResponseObserver<PayVerifiAgainBean>() {
                    @Override
                    public void onSuccess(PayVerifiAgainBean data) {
                        verifi_code_tv.setClickable(false);
                        countdownSeconds = 120;
                        startCountdown();
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        // The button keeps its state, clickable as it was when tapped, so the user
                        // can try again.
                        if (!CommonUtil.isTextNull(message))
                            ToastUtil.showToast(PayVerifiActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Confirm the purchase.
     */
    public void confirmPayment() {
        // Sends the user id and the typed code.
        String userId = UserPrefs.getInstance(this, UserPrefs.PREF_NAME).getString("sp_login_user_id", "");
        RetrofitClient.getInstance().getApiService().confirmBindPay(userId, verifi_et.getText().toString())
                .compose(SchedulerTransformer.<PayVerifiEnsureBean>create())
                .subscribe(new ResponseObserver<PayVerifiEnsureBean>() {
                    @Override
                    public void onSuccess(PayVerifiEnsureBean data) {
                        // Only PROCESSING moves on to the result page; any other status shows
                        // errormsg and the user can enter a code again.
                        if (data.status.equals("PROCESSING")) {
                            // Stops the countdown before leaving so no ticks run for this page.
                            if (verifiHandler != null)
                                verifiHandler.removeMessages(0);
                            Intent intent = new Intent(PayVerifiActivity.this, PayResultActivity.class);
                            intent.putExtra("PayTransferBean", transferBean);
                            startActivity(intent);
                            CommonUtil.overrideSkipAnim(PayVerifiActivity.this);
                        } else {
                            ToastUtil.showToast(PayVerifiActivity.this, data.errormsg);
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        if (!CommonUtil.isTextNull(message))
                            ToastUtil.showToast(PayVerifiActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the pending tick; other keys leave the countdown running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (verifiHandler != null)
                verifiHandler.removeMessages(0);
            finish();
            CommonUtil.overrideExitAnim(PayVerifiActivity.this);
        }
        // After the back handling above, the key still goes to the superclass.
        return super.onKeyDown(keyCode, event);
    }
}
