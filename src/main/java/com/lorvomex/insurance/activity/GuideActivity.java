/*
 * Shows a three-page swipeable guide on first launch and then hands off to MainActivity. onCreate
 * reads the "sp_first_launcher" preference (default true); if it is already false, MainActivity is
 * started and this activity finished. The flag is then written false, so every later launch takes
 * the direct path. setupViews inflates the pages into the shared views list, which the inner
 * adapter pages through. It also wires a page listener that keeps currentPage up to date. A touch
 * listener reads currentPage and leaves the guide on a long enough left swipe from the last page.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

	@BindView(R.id.guide_viewpager)
	ViewPager guide_viewpager;
	/**
	 * Inflated pages in display order; the adapter indexes into this list by position, so its size
	 * is the page count.
	 */
	private List<View> views;
	/**
	 * Set by onPageSelected and read by the touch listener to tell whether the last page is
	 * showing.
	 */
	private int currentPage;

	private void setupViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent because the adapter adds each page to the pager itself.
		View view1 = inflater.inflate(R.layout.guide_item_layout1, null);
		View view2 = inflater.inflate(R.layout.guide_item_layout2, null);
		View view3 = inflater.inflate(R.layout.guide_item_layout3, null);
		views = new ArrayList<>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		
		GuidePagerAdapter adapter = new GuidePagerAdapter();
		guide_viewpager.setAdapter(adapter);
		guide_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageSelected(int arg0) {
				currentPage = arg0;
			}
		});
		// The listener only records coordinates and always returns false, so the ViewPager still
		// gets every event and keeps scrolling normally.
		guide_viewpager.setOnTouchListener(new View.OnTouchListener() {
			float downX, downY;
			float upX, upY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					upX = event.getX();
					upY = event.getY();
					// Integer division on the width: with 1080 px, width / 8 is 135, so a swipe
					// from x=900 to x=700 (200 px left) opens the main page, while one to x=800
					// (100 px) does not.
					int width = CommonUtil.getScreenWidth(GuideActivity.this);
					if (currentPage == views.size() - 1) {
						// 最后一页向左滑动超过屏幕宽度的 1/8 时进入主页
						if (downX - upX > 0 && downX - upX >= width / 8) {
							goToMainActivity();
							CommonUtil.overrideSkipAnim(GuideActivity.this);
						}
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	private void goToMainActivity() {
		Intent intent = new Intent(GuideActivity.this, MainActivity.class);
		startActivity(intent);
		// Finishing removes the guide from the back stack, so Back from MainActivity does not
		// return here.
		finish();
	}

	private class GuidePagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are the same cached View instances each time; destroying only detaches them,
			// and instantiateItem re-attaches the same object.
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity comparison works because instantiateItem returns the page View itself as
			// its key.
			return arg0 == arg1;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserPrefs prefs = UserPrefs.getInstance(this, UserPrefs.PREF_NAME);
		// The flag is absent on first install, so the default true shows the guide.
		boolean isFirstLauncher = prefs.getBoolean("sp_first_launcher", true);
		if (!isFirstLauncher) {
			goToMainActivity();
		}
		setContentView(R.layout.guide_activity);

		prefs.putBoolean("sp_first_launcher", false);
		setupViews();
	}
	
}
