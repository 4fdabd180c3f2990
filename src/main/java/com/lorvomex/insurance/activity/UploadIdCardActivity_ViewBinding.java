/*
 * Connects UploadIdCardActivity's thirteen @BindView fields to their views and nulls them again on
 * unbind. ButterKnife.bind in BaseActivity.setContentView creates it right after inflation, and
 * BaseActivity.onDestroy calls unbind. All lookups run in the constructor, so every field is set
 * before UploadIdCardActivity.initViews uses them.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.view.MyScrollView;

public class UploadIdCardActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and null afterwards to mark the binding as cleared.
   */
  private UploadIdCardActivity target;

  /**
   * source is the root the ids are searched under. For an activity binding it is the window's
   * decor view.
   */
  public UploadIdCardActivity_ViewBinding(UploadIdCardActivity target, View source) {
    this.target = target;

    target.idcard_back_img = Utils.findRequiredViewAsType(source, R.id.idcard_back_img, "field 'idcard_back_img'", ImageView.class);
    target.idcard_save_tv = Utils.findRequiredViewAsType(source, R.id.idcard_save_tv, "field 'idcard_save_tv'", TextView.class);
    // The scroll view is cast to the app's own MyScrollView, so the layout must use that class for
    // this id or the lookup throws.
    target.idcard_scroll = Utils.findRequiredViewAsType(source, R.id.idcard_scroll, "field 'idcard_scroll'", MyScrollView.class);
    target.idcard_positive_img = Utils.findRequiredViewAsType(source, R.id.idcard_positive_img, "field 'idcard_positive_img'", ImageView.class);
    target.idcard_positive_delete_bt = Utils.findRequiredViewAsType(source, R.id.idcard_positive_delete_bt, "field 'idcard_positive_delete_bt'", ImageView.class);
    target.idcard_negative_img = Utils.findRequiredViewAsType(source, R.id.idcard_negative_img, "field 'idcard_negative_img'", ImageView.class);
    target.idcard_negative_delete_bt = Utils.findRequiredViewAsType(source, R.id.idcard_negative_delete_bt, "field 'idcard_negative_delete_bt'", ImageView.class);
    target.idcard_name_et = Utils.findRequiredViewAsType(source, R.id.idcard_name_et, "field 'idcard_name_et'", EditText.class);
    target.idcard_number_et = Utils.findRequiredViewAsType(source, R.id.idcard_number_et, "field 'idcard_number_et'", EditText.class);
    target.upload_idcard_hint_tv = Utils.findRequiredViewAsType(source, R.id.upload_idcard_hint_tv, "field 'upload_idcard_hint_tv'", TextView.class);
    target.upload_idcard_title_tv = Utils.findRequiredViewAsType(source, R.id.upload_idcard_title_tv, "field 'upload_idcard_title_tv'", TextView.class);
    target.upload_idcard_top_hint_tv = Utils.findRequiredViewAsType(source, R.id.upload_idcard_top_hint_tv, "field 'upload_idcard_top_hint_tv'", TextView.class);
    target.upload_img_layout = Utils.findRequiredViewAsType(source, R.id.upload_img_layout, "field 'upload_img_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UploadIdCardActivity target = this.target;
    // Calling unbind twice throws here, and BaseActivity calls it once from onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected even while the activity object is still
    // referenced.
    target.idcard_back_img = null;
    target.idcard_save_tv = null;
    target.idcard_scroll = null;
    target.idcard_positive_img = null;
    target.idcard_positive_delete_bt = null;
    target.idcard_negative_img = null;
    target.idcard_negative_delete_bt = null;
    target.idcard_name_et = null;
    target.idcard_number_et = null;
    target.upload_idcard_hint_tv = null;
    target.upload_idcard_title_tv = null;
    target.upload_idcard_top_hint_tv = null;
    target.upload_img_layout = null;
  }
}
