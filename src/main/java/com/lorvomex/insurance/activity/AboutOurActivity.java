/*
 * Shows the about screen: once the layout is set, the back icon closes the activity with the exit
 * animation and the version label is filled from CommonUtil.getVersionName.
 */
package com.lorvomex.insurance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.utils.CommonUtil;

public class AboutOurActivity extends BaseActivity {
    @BindView(R.id.about_our_back_img)
    ImageView about_our_back_img;
    @BindView(R.id.about_our_version_tv)
    TextView about_our_version_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_our_layout);
        // initView reads the @BindView fields, so it runs only after the layout has been set.
        initView();
    }

    /**
     * 初始化控件，设置监听
     */
    private void initView() {
        about_our_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutOurActivity.this.finish();
                // Called right after finish() so the exit transition applies to this closing
                // screen.
                CommonUtil.overrideExitAnim(AboutOurActivity.this);
            }
        });

        //版本号
        about_our_version_tv.setText("V "+CommonUtil.getVersionName(this)+" 版本");

    }
}
