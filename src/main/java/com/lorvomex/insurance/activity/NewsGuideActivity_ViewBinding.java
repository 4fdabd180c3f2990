/*
 * Connects the activity's five image fields to views in an inflated layout, and later clears them.
 * The constructor looks up each view by id and type, failing when a view is missing or of the
 * wrong type. unbind nulls the fields so the activity no longer holds the views.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class NewsGuideActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings were already cleared.
   */
  private NewsGuideActivity target;

  public NewsGuideActivity_ViewBinding(NewsGuideActivity target, View source) {
    this.target = target;

    target.news_bg_img = Utils.findRequiredViewAsType(source, R.id.news_bg_img, "field 'news_bg_img'", ImageView.class);
    target.news_clean_img = Utils.findRequiredViewAsType(source, R.id.news_clean_img, "field 'news_clean_img'", ImageView.class);
    target.news_up_step_img = Utils.findRequiredViewAsType(source, R.id.news_up_step_img, "field 'news_up_step_img'", ImageView.class);
    target.news_next_step_img = Utils.findRequiredViewAsType(source, R.id.news_next_step_img, "field 'news_next_step_img'", ImageView.class);
    target.news_bottom_center_img = Utils.findRequiredViewAsType(source, R.id.news_bottom_center_img, "field 'news_bottom_center_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsGuideActivity target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.news_bg_img = null;
    target.news_clean_img = null;
    target.news_up_step_img = null;
    target.news_next_step_img = null;
    target.news_bottom_center_img = null;
  }
}
