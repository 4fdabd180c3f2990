/*
 * Lets the user edit the stored referrer ID and save it through LoginSubmitter. initView creates
 * the submitter, wires the buttons and text watcher, and then fills the field from preferences.
 * Save rejects empty input, passes the text to the submitter and submits; only a true result
 * writes the text to preferences under "sp_login_referrerid", sets RESULT_OK and closes.
 * SettingActivity starts this screen with request 306 and refreshes its label from that preference
 * on RESULT_OK.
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
import com.lorvomex.insurance.utils.LoginSubmitter;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;
import com.lorvomex.insurance.utils.CommonUtil;

/**
 * 修改推荐人ID
 */
public class ReferrerIdActivity extends BaseActivity {

    /**
     * The referrer ID is submitted through LoginSubmitter, which receives it via setReferrerId.
     */
    private LoginSubmitter referrerIdHelper;

    @BindView(R.id.reffer_back_img)
    ImageView reffer_back_img;
    @BindView(R.id.referrer_save_tv)
    TextView referrer_save_tv;
    @BindView(R.id.referrer_id_et)
    EditText referrer_id_et;
    @BindView(R.id.referrer_close_img)
    ImageView referrer_close_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referrer_id_activity);
        initView();
    }

    private void initView() {
        referrerIdHelper = new LoginSubmitter(this);
        referrerIdHelper.setListener(new LoginSubmitter.OnResultListener() {
            @Override
            public void onResult(boolean result) {
                // A false result leaves the screen open with nothing written and no message from
                // this listener.
                if (result) {
                    UserPrefs.getInstance(ReferrerIdActivity.this, UserPrefs.PREF_NAME).putString(
                            "sp_login_referrerid", referrer_id_et.getText().toString());
                    setResult(RESULT_OK);
                    finish();
                    CommonUtil.overrideExitAnim(ReferrerIdActivity.this);
                }
            }
        });

        reffer_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtil.overrideExitAnim(ReferrerIdActivity.this);
            }
        });
        referrer_save_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is stopped here with a toast, so the submitter never receives an
                // empty ID.
                if (CommonUtil.isTextNull(referrer_id_et.getText().toString())) {
                    ToastUtil.showToast(ReferrerIdActivity.this, getResources().getString(R.string.please_input_referrer_id__str));
                    return;
                }
                referrerIdHelper.setReferrerId(referrer_id_et.getText().toString());
                referrerIdHelper.submit();
            }
        });
        referrer_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher below, which hides this clear icon.
                referrer_id_et.setText("");
            }
        });
        referrer_id_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds at least one character.
                if (s.length() > 0) {
                    referrer_close_img.setVisibility(View.VISIBLE);
                } else {
                    referrer_close_img.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The field is filled last, after the watcher is attached, so a non-empty stored ID shows
        // the clear icon straight away.
        referrer_id_et.setText(UserPrefs.getInstance(this, UserPrefs.PREF_NAME).getString("sp_login_referrerid", ""));
    }

}
