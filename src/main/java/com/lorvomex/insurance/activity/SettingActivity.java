/*
 * Shows the user's settings page: avatar, nickname, verification state, referrer ID and cache
 * size, all read from UserPrefs, and routes taps to the screens that change them. initView stores
 * prefs, registers this activity as the one click listener for every control and fills the labels;
 * loadUserInfo then loads avatar and nickname. Three sub-screens are started for result with codes
 * 276, 277 and 306, and onActivityResult refreshes only the label that the returning screen
 * affects, and only on RESULT_OK. Signing out clears login info and closes the page.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.utils.CacheManager;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ImageLoaderUtil;
import com.lorvomex.insurance.utils.UserPrefs;
import com.lorvomex.insurance.view.CircleImageView;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in initView; every method that reads it runs after that.
     */
    UserPrefs prefs;

    @BindView(R.id.setting_back_img)
    ImageView setting_back_img;
    @BindView(R.id.setting_avatar_img)
    CircleImageView setting_avatar_img;
    @BindView(R.id.nick_name_tv)
    TextView nick_name_tv;
    @BindView(R.id.real_name_vertifi_tv)
    TextView real_name_vertifi_tv;
    @BindView(R.id.feedback_img)
    ImageView feedback_img;
    @BindView(R.id.about_our_img)
    ImageView about_our_img;
    @BindView(R.id.sign_out_bt)
    Button sign_out_bt;
    @BindView(R.id.clean_cache_layout)
    RelativeLayout clean_cache_layout;
    @BindView(R.id.clear_cache_tv)
    TextView clear_cache_tv;
    @BindView(R.id.referrer_id_tv)
    TextView referrer_id_tv;

    /**
     * Shown with an "MB" suffix; stays 0 if measuring the cache throws.
     */
    private Double cacheSize = 0D;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        initView();
        // Must run after initView, because it reads prefs.
        loadUserInfo();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The avatar address is a fixed base path followed by the stored sp_image name; with no
        // name stored only the base path is requested.
        ImageLoaderUtil.loadAvatar(SettingActivity.this, "http://www.app-host.example/img/user/" + (prefs.getString("sp_image", "")),
                setting_avatar_img);
        // The nickname falls back to the stored phone, then to an empty string: with no nickname
        // and phone "123" the label shows "123".
        nick_name_tv.setText(prefs.getString("sp_nickname", prefs.getString("sp_phone", "")));
    }

    /**
     * 打开页面操作
     */
    private void openActivity(Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
        CommonUtil.overrideSkipAnim(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        prefs = UserPrefs.getInstance(this, UserPrefs.PREF_NAME);
        setting_back_img.setOnClickListener(this);
        setting_avatar_img.setOnClickListener(this);
        nick_name_tv.setOnClickListener(this);
        real_name_vertifi_tv.setOnClickListener(this);
        feedback_img.setOnClickListener(this);
        about_our_img.setOnClickListener(this);
        sign_out_bt.setOnClickListener(this);
        clean_cache_layout.setOnClickListener(this);
        referrer_id_tv.setOnClickListener(this);
        // Marked as verified only when both the front and back image entries are non-empty;
        // otherwise the layout's own text and color remain.
        if (!CommonUtil.isTextNull(prefs.getString("sp_img_front", ""))
                && !CommonUtil.isTextNull(prefs.getString("sp_img_back", ""))
        ) {
            real_name_vertifi_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
            real_name_vertifi_tv.setText(getResources().getString(R.string.already_vertifi_str));
        }
        referrer_id_tv.setText(prefs.getString("sp_login_referrerid", ""));

        try {
            cacheSize = CacheManager.getTotalCacheSize(SettingActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Double concatenation prints a decimal, so a failed or empty measurement shows "0.0MB".
        clear_cache_tv.setText(cacheSize + "MB");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the same nickname-then-phone chain used by loadUserInfo.
        if (requestCode == 276 && resultCode == RESULT_OK) {
            nick_name_tv.setText(prefs.getString("sp_nickname", prefs.getString("sp_phone", "")));
        }
        if (requestCode == 277 && resultCode == RESULT_OK) {
            // Marked as verified on RESULT_OK alone, without re-checking the stored image entries.
            real_name_vertifi_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
            real_name_vertifi_tv.setText(getResources().getString(R.string.already_vertifi_str));
        }
        if (requestCode == 306 && resultCode == RESULT_OK) {
            referrer_id_tv.setText(prefs.getString("sp_login_referrerid", ""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_back_img:
                finish();
                CommonUtil.overrideExitAnim(SettingActivity.this);
                break;
            case R.id.nick_name_tv:
                // The intent variable declared here is reused by the following cases, since all
                // cases of a switch share one scope.
                Intent intent = new Intent(SettingActivity.this, NickNameChangeActivity.class);
                startActivityForResult(intent, 276);
                CommonUtil.overrideSkipAnim(SettingActivity.this);
                break;
            case R.id.real_name_vertifi_tv:
                intent = new Intent(SettingActivity.this, UploadIdCardActivity.class);
                startActivityForResult(intent, 277);
                CommonUtil.overrideSkipAnim(SettingActivity.this);
                break;
            case R.id.referrer_id_tv:
                intent = new Intent(SettingActivity.this, ReferrerIdActivity.class);
                startActivityForResult(intent, 306);
                CommonUtil.overrideSkipAnim(SettingActivity.this);
                break;
            case R.id.feedback_img:
                openActivity(FeedBackActivity.class);
                break;
            case R.id.about_our_img:
                openActivity(AboutOurActivity.class);
                break;
            case R.id.sign_out_bt:
                // Login info is cleared before this screen closes.
                prefs.clearLoginInfo();
                finish();
                CommonUtil.overrideExitAnim(SettingActivity.this);
                break;
            case R.id.clean_cache_layout:
                // Clearing runs only when the measured size is positive; afterwards the label
                // shows "0.0MB" without measuring again.
                if (cacheSize > 0) {
                    CacheManager.clearCache(SettingActivity.this);
                    cacheSize = 0D;
                    clear_cache_tv.setText(cacheSize + "MB");
                }
                break;
        }
    }
}
