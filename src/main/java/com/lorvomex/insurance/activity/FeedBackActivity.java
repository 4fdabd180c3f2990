/*
 * A feedback form where the user types a problem description and a phone number or email address.
 * The submit button requires both fields to be non-empty, then submitAdvice sends them with the
 * stored login user id. A text watcher keeps a live character counter under the description. On
 * success a confirmation toast is shown and the page closes.
 */
package com.lorvomex.insurance.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.DataNullBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;

import java.util.List;

/**
 * 意见反馈页面
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * These view fields are assigned by FeedBackActivity_ViewBinding and must be bound before
     * setListeners runs in onCreate.
     */
    @BindView(R.id.feedback_back_img)
    ImageView feedback_back_img;
    @BindView(R.id.feedback_commit_tv)
    TextView feedback_commit_tv;
    @BindView(R.id.problem_description_et)
    EditText problem_description_et;
    @BindView(R.id.description_number_tv)
    TextView description_number_tv;
    @BindView(R.id.phone_email_et)
    EditText phone_email_et;

    /**
     * This wires the back button, the validated submit button and the description counter.
     */
    private void setListeners() {
        feedback_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedBackActivity.this.finish();
                CommonUtil.overrideExitAnim(FeedBackActivity.this);
            }
        });
        feedback_commit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The description is checked first, so if both fields are empty only the
                // description prompt is shown.
                if (CommonUtil.isTextNull(problem_description_et.getText().toString())) {
                    ToastUtil.showToast(FeedBackActivity.this, FeedBackActivity.this.getResources().getString(R.string.please_input_description_str));
                    return;
                }
                if (CommonUtil.isTextNull(phone_email_et.getText().toString())) {
                    ToastUtil.showToast(FeedBackActivity.this, FeedBackActivity.this.getResources().getString(R.string.please_input_contract_infor_str));
                    return;
                }
                // The request is sent only after both fields pass.
                submitFeedback();
            }
        });
        problem_description_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field shows the description_number_str resource instead of a count.
                if (charSequence.length() == 0) {
                    description_number_tv.setText(FeedBackActivity.this.getResources().getString(R.string.description_number_str));
                } else {
                    // For example, 20 typed characters give "20/135".
                    description_number_tv.setText(charSequence.length() + "/135");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The user id is read from UserPrefs under "sp_login_user_id" and is "" when nothing is
     * stored. The current text of both fields is sent as it stands.
     */
    public void submitFeedback() {
        RetrofitClient.getInstance().getApiService()
                .submitAdvice(UserPrefs.getInstance(this, UserPrefs.PREF_NAME).getString("sp_login_user_id", ""), problem_description_et.getText().toString(), phone_email_et.getText().toString())
                .compose(SchedulerTransformer.<List<DataNullBean>>create())
                .subscribe(new ResponseObserver<List<DataNullBean>>() {
                    @Override
                    public void onSuccess(List<DataNullBean> dataNullBeans) {
                        // On success the page shows the toast and then closes with the exit
                        // animation.
                        ToastUtil.showToast(FeedBackActivity.this, FeedBackActivity.this.getResources().getString(R.string.commit_data_success_str));
                        FeedBackActivity.this.finish();
                        CommonUtil.overrideExitAnim(FeedBackActivity.this);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {

                        // On failure the page stays open, and a toast appears only when the
                        // message is not empty.
                        if (!CommonUtil.isTextNull(message)) {
                            ToastUtil.showToast(FeedBackActivity.this, message);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        setListeners();
    }
}
