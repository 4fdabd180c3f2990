/*
 * Fills the view fields of a SettingActivity from its inflated layout and clears them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each of ten views by id and
 * assigns it straight into the activity's package-visible fields. unbind reverses this, setting
 * the same ten fields to null. The stored target is the only state, and it lets unbind work once:
 * a second call throws.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.view.CircleImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. The quoted
    // description names the field in the error raised when a required view is absent or has
    // another type. A layout lacking any of these ids therefore fails here, during binding.
    target.setting_back_img = Utils.findRequiredViewAsType(source, R.id.setting_back_img, "field 'setting_back_img'", ImageView.class);
    target.setting_avatar_img = Utils.findRequiredViewAsType(source, R.id.setting_avatar_img, "field 'setting_avatar_img'", CircleImageView.class);
    target.nick_name_tv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nick_name_tv'", TextView.class);
    target.real_name_vertifi_tv = Utils.findRequiredViewAsType(source, R.id.real_name_vertifi_tv, "field 'real_name_vertifi_tv'", TextView.class);
    target.referrer_id_tv = Utils.findRequiredViewAsType(source, R.id.referrer_id_tv, "field 'referrer_id_tv'", TextView.class);
    target.feedback_img = Utils.findRequiredViewAsType(source, R.id.feedback_img, "field 'feedback_img'", ImageView.class);
    target.about_our_img = Utils.findRequiredViewAsType(source, R.id.about_our_img, "field 'about_our_img'", ImageView.class);
    target.sign_out_bt = Utils.findRequiredViewAsType(source, R.id.sign_out_bt, "field 'sign_out_bt'", Button.class);
    target.clear_cache_tv = Utils.findRequiredViewAsType(source, R.id.clear_cache_tv, "field 'clear_cache_tv'", TextView.class);
    target.clean_cache_layout = Utils.findRequiredViewAsType(source, R.id.clean_cache_layout, "field 'clean_cache_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The target is read and then nulled before any field is cleared, so a repeated call is caught
    // by this check instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views once bindings end.
    target.setting_back_img = null;
    target.setting_avatar_img = null;
    target.nick_name_tv = null;
    target.real_name_vertifi_tv = null;
    target.referrer_id_tv = null;
    target.feedback_img = null;
    target.about_our_img = null;
    target.sign_out_bt = null;
    target.clear_cache_tv = null;
    target.clean_cache_layout = null;
  }
}
