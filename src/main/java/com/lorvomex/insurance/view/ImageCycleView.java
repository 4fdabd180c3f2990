/*
 * Horizontal image carousel: a ViewPager fed by an adapter that reports near-endless pages, a row
 * of dot indicators, and a Runnable posted on a Handler every delayTime milliseconds.
 * setImageResources builds one dot per URL, installs the adapter and starts the timer. Each tick
 * moves one page forward; the next tick is posted when the pager returns to idle after that move,
 * since every start sets paused and the task itself does not repost. Touches pause the timer and
 * ACTION_UP restarts it; start() and stop() let the host do the same.
 */
package com.lorvomex.insurance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ImageLoaderUtil;
import com.lorvomex.insurance.utils.LogUtil;

import java.util.ArrayList;

public class ImageCycleView extends LinearLayout {

	private ViewPager viewPager = null;
	private Context context;
	private ImageView indicator = null;
	/**
	 * One dot per image, replaced on every setImageResources call.
	 */
	private ImageView[] indicators = null;
	private ViewGroup indicatorLayout;

	// 滚动图片
	private static int delayTime = 3000;
	/**
	 * A Handler built with no Looper argument uses the looper of the constructing thread, so ticks
	 * run on that thread.
	 */
	private Handler handler = new Handler();
	private boolean paused;
	private ImagePagerAdapter adapter;
	private Runnable timerTask = new Runnable() {
		@Override
		public void run() {
			try {
				// indicators stays null until setImageResources runs, so a tick from start()
				// before images are loaded does nothing.
				if (indicators == null) {
					return;
				}
				// Positions keep growing past the list size; the adapter maps them back with
				// modulo, e.g. position 4 with 3 images shows image 1.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1));
				if (!paused) {
					handler.postDelayed(timerTask, delayTime);
				}
			} catch (Exception e) {
				LogUtil.e(getClass(), "run()", e);
			}
		}
	};

	/**
	 * Only the two-argument constructor inflates the layout and finds the pager and dot row; this
	 * one leaves them null.
	 */
	public ImageCycleView(Context context) {
		super(context);
	}

	/**
	 * 初始化视图
	 */
	@SuppressLint("Recycle")
	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.context = context;
			LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
			viewPager = (ViewPager) this.findViewById(R.id.adv_pager);
			viewPager.setOnPageChangeListener(new PageChangeListener());
			indicatorLayout = (ViewGroup) findViewById(R.id.viewGroup);
		} catch (Exception e) {
			LogUtil.e(getClass(), "ImageCycleView(Context context, AttributeSet attrs)", e);
		}
	}

	/**
	 * Removing the pending tick first keeps at most one tick queued, so repeated starts from
	 * touches and idle callbacks do not stack up.
	 */
	private void startImageTimerTask() {
		try {
			stopImageTimerTask();
			handler.postDelayed(timerTask, delayTime);
		} catch (Exception e) {
			LogUtil.e(getClass(), "startImageTimerTask()", e);
		}
	}

	/**
	 * 停止图片滚动任务
	 */
	private void stopImageTimerTask() {
		paused = true;
		handler.removeCallbacks(timerTask);
	}
	
	public void start() {
		startImageTimerTask();
	}
	/**
	 * 装载图片
	 * 
	 * @param imageUrlList
	 * @param imageCycleViewListener
	 */
	public void setImageResources(ArrayList<String> imageUrlList, ImageClickListener imageCycleViewListener) {
		try {
			// Old dots are removed so a reload replaces the row instead of extending it.
			indicatorLayout.removeAllViews();
			int count = imageUrlList.size();
			indicators = new ImageView[count];
			for (int i = 0; i < count; i++) {
				indicator = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins in LayoutParams are raw pixels, so this spacing does not scale with
				// screen density.
				params.leftMargin = 30;
				indicator.setScaleType(ImageView.ScaleType.FIT_XY);
				indicator.setLayoutParams(params);
				indicators[i] = indicator;
				if (i == 0) {
					indicators[i].setBackgroundResource(R.drawable.cycle_select_img);
				} else {
					indicators[i].setBackgroundResource(R.drawable.cycle_normal_img);
				}
				indicatorLayout.addView(indicators[i]);
			}
			adapter = new ImagePagerAdapter(context, imageUrlList, imageCycleViewListener);
			viewPager.setAdapter(adapter);
			// Starting at position 0 places the first image at the left end of the page range, so
			// the user can only swipe forward from it.
			viewPager.setCurrentItem(0);
			startImageTimerTask();
		} catch (Exception e) {
			LogUtil.e(getClass(), "setImageResources(ArrayList<String> imageUrlList,ImageCycleViewListener imageCycleViewListener)", e);
		}
	}
	
	public void stop(){
		stopImageTimerTask();
	}

	/**
	 * 轮播图片状态监听
	 */

	private final class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// Only the return to idle restarts the timer, and this is what keeps automatic paging
			// going.
			switch (state) {
			case ViewPager.SCROLL_STATE_DRAGGING: // 手势滑动，空闲中
				break;
			case ViewPager.SCROLL_STATE_SETTLING: // 界面切换中
				break;
			case ViewPager.SCROLL_STATE_IDLE: // 滑动结束，即切换完毕或者加载完毕
				startImageTimerTask();
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			try {
				// Maps the endless position onto a dot, e.g. position 7 with 3 images selects dot
				// 1, then resets every other dot.
				int newIndex = index % indicators.length;
				indicators[newIndex].setBackgroundResource(R.drawable.cycle_select_img);
				for (int i = 0; i < indicators.length; i++) {
					if (newIndex != i) {
						indicators[i].setBackgroundResource(R.drawable.cycle_normal_img);
					}
				}
			} catch (Exception e) {
				LogUtil.e(getClass(), "onPageSelected(int index)", e);
			}
		}
	}

	/**
	 * 填充ViewPager的数据适配器
	 * 
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private Context context;
		private ArrayList<String> imageUrls = new ArrayList<String>();
		private ImageClickListener clickListener;
		/**
		 * Pages removed in destroyItem are kept here and reused by instantiateItem, so only a few
		 * ImageViews are ever allocated.
		 */
		private ArrayList<ImageView> recycledViews;

		public ImagePagerAdapter(Context context, ArrayList<String> imageUrlList, ImageClickListener clickListener) {
			this.context = context.getApplicationContext();
			this.imageUrls = imageUrlList;
			this.clickListener = clickListener;
			recycledViews = new ArrayList<ImageView>();
		}

		@Override
		public int getCount() {
			// A near-endless count lets paging continue without an end. instantiateItem maps each
			// position back onto the list with modulo. An empty list has no pages.
			return imageUrls.isEmpty() ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView recycledView = (ImageView) object;
			viewPager.removeView(recycledView);
			recycledViews.add(recycledView);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// getCount is zero for an empty list, so size() is never zero here.
			String imageUrl = imageUrls.get(position % imageUrls.size());
			ImageView imageView;
			if (recycledViews.isEmpty()) {
				imageView = new ImageView(context);
				imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				// A reused view gets a new click listener and image below, replacing what it
				// showed before.
				imageView = recycledViews.remove(0);
			}
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the list index rather than the pager position, e.g. position 5 with
					// 2 URLs reports 1.
					clickListener.onItemClick(position % imageUrls.size(), v);
				}
			});
			container.addView(imageView);
			// A blank URL shows the bundled default image instead of a network load.
			if (CommonUtil.isTextNull(imageUrl)) {
				ImageLoaderUtil.loadResImage(context, R.drawable.cycle_default_img, imageView);
			} else {
				ImageLoaderUtil.loadImage(context, imageUrl, imageView);
			}
			return imageView;
		}
	}

	/**
	 * 轮播图片 点击监听
	 */
	public interface ImageClickListener {
		void onItemClick(int position, View imageView);
	}

	/**
	 * 触碰控件的时候，翻动图片停止；触碰结束，翻动图片继续
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_UP) {
				startImageTimerTask();
			} else {
				stopImageTimerTask();
			}
		} catch (Exception e) {
			LogUtil.e(getClass(), "dispatchTouchEvent(MotionEvent event)", e);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * delayTime is static, so this changes the interval for every instance, starting with the next
	 * tick that is posted.
	 */
	public void setDelayTime(int delayTime) {
		ImageCycleView.delayTime = delayTime;
	}
}
