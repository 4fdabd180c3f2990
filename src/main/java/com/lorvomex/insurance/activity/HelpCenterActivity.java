/*
 * Help center screen with a back image that closes it using the exit animation and a text view
 * that places a call to a fixed support number through CommonUtil. Both views are bound by id
 * before onCreate sets their listeners.
 */
package com.lorvomex.insurance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.utils.CommonUtil;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseActivity {

	@BindView(R.id.help_center_back_img)
	ImageView help_center_back_img;
	@BindView(R.id.help_center_call_phone_tv)
	TextView help_center_call_phone_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_center_activity);
		help_center_back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				// Finish comes first, then the exit transition is applied to this activity
				// leaving.
				CommonUtil.overrideExitAnim(HelpCenterActivity.this);
			}
		});
		help_center_call_phone_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CommonUtil.callPhone(HelpCenterActivity.this, "4001234567");
				// The transition is overridden right after starting the dial screen so the switch
				// uses the skip animation.
				CommonUtil.overrideSkipAnim(HelpCenterActivity.this);
			}
		});
	}

}
