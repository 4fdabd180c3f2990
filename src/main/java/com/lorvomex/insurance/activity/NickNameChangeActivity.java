/*
 * Lets the user edit the stored nickname. initViews fills the field from the saved nickname, or
 * the saved phone number when no nickname is stored. It wires the back, clear and save controls
 * and keeps the clear icon visible only while there is text. Saving hands the text to a
 * LoginSubmitter and submits it. When the submitter reports back, the field's text is stored under
 * sp_nickname, RESULT_OK is set and the screen closes.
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
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.LoginSubmitter;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;

public class NickNameChangeActivity extends BaseActivity {
    @BindView(R.id.nickname_back_img)
    ImageView nickname_back_img;
    @BindView(R.id.nickname_save_tv)
    TextView nickname_save_tv;
    @BindView(R.id.nickname_tv)
    EditText nickname_tv;
    @BindView(R.id.nickname_close_img)
    ImageView nickname_close_img;
    private LoginSubmitter submitter;
    private UserPrefs prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nick_name_change_activity);
        initViews();
    }

    private void initViews() {
        prefs = UserPrefs.getInstance(NickNameChangeActivity.this, UserPrefs.PREF_NAME);
        // The phone number is only the fallback for a missing sp_nickname. When neither is stored,
        // the field starts empty.
        nickname_tv.setText(prefs.getString("sp_nickname",
                prefs.getString("sp_phone", "")));
        nickname_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NickNameChangeActivity.this.finish();
                CommonUtil.overrideExitAnim(NickNameChangeActivity.this);
            }
        });
        nickname_save_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that isTextNull treats as empty is refused with a prompt, and nothing is
                // sent.
                if(CommonUtil.isTextNull(nickname_tv.getText().toString())) {
                    ToastUtil.showToast(NickNameChangeActivity.this,
                            getResources().getString(R.string.please_input_nickname_str));
                    return;
                }
                // submitter is assigned near the end of initViews. Clicks are dispatched on the
                // main thread after onCreate returns, so it is already set when this runs.
                submitter.setNickname(nickname_tv.getText().toString());
                submitter.submit();
            }
        });
        nickname_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0) {
                    nickname_close_img.setVisibility(View.VISIBLE);
                } else {
                    nickname_close_img.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher was attached after the field was filled and never saw the prefilled text, so
        // the clear icon's starting state is set here by hand.
        if(nickname_tv.getText().toString().length() > 0) {
            nickname_close_img.setVisibility(View.VISIBLE);
        } else {
            nickname_close_img.setVisibility(View.INVISIBLE);
        }
        nickname_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field triggers the watcher, which hides this icon.
                nickname_tv.setText("");
            }
        });
        // 初始化提交
        submitter = new LoginSubmitter(this);
        submitter.setListener(new LoginSubmitter.OnResultListener() {
            @Override
            public void onResult(boolean isOK) {
                // The text is read from the field when the callback runs, so the saved value is
                // whatever the field holds then, not the value at the moment of submit.
                prefs.putString("sp_nickname", nickname_tv.getText().toString());
                NickNameChangeActivity.this.setResult(RESULT_OK);
                NickNameChangeActivity.this.finish();
                CommonUtil.overrideExitAnim(NickNameChangeActivity.this);
            }
        });
    }
}
