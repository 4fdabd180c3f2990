/*
 * Looks up the nine views used by AnewUploadDataActivity in a given root view and stores them in
 * its fields; unbind clears them.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class AnewUploadDataActivity_ViewBinding implements Unbinder {
  private AnewUploadDataActivity target;

  public AnewUploadDataActivity_ViewBinding(AnewUploadDataActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // is used in that error message.
    target.anew_data_back_img = Utils.findRequiredViewAsType(source, R.id.anew_data_back_img, "field 'anew_data_back_img'", ImageView.class);
    target.driving_photo_value_tv = Utils.findRequiredViewAsType(source, R.id.driving_photo_value_tv, "field 'driving_photo_value_tv'", TextView.class);
    target.idcard_photo_value_tv = Utils.findRequiredViewAsType(source, R.id.idcard_photo_value_tv, "field 'idcard_photo_value_tv'", TextView.class);
    target.bank_card_photo_value_tv = Utils.findRequiredViewAsType(source, R.id.bank_card_photo_value_tv, "field 'bank_card_photo_value_tv'", TextView.class);
    target.idcard_handheld_value_tv = Utils.findRequiredViewAsType(source, R.id.idcard_handheld_value_tv, "field 'idcard_handheld_value_tv'", TextView.class);
    target.apply_sign_value_tv = Utils.findRequiredViewAsType(source, R.id.apply_sign_value_tv, "field 'apply_sign_value_tv'", TextView.class);
    target.apply_info_value_tv = Utils.findRequiredViewAsType(source, R.id.apply_info_value_tv, "field 'apply_info_value_tv'", TextView.class);
    target.anew_reject_info_tv = Utils.findRequiredViewAsType(source, R.id.anew_reject_info_tv, "field 'anew_reject_info_tv'", TextView.class);
    target.anew_upload_tv = Utils.findRequiredViewAsType(source, R.id.anew_upload_tv, "field 'anew_upload_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AnewUploadDataActivity target = this.target;
    // Unbinding works once; a second call throws because the target reference has already been
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so a repeated call fails at
    // the check above.
    this.target = null;

    target.anew_data_back_img = null;
    target.driving_photo_value_tv = null;
    target.idcard_photo_value_tv = null;
    target.bank_card_photo_value_tv = null;
    target.idcard_handheld_value_tv = null;
    target.apply_sign_value_tv = null;
    target.apply_info_value_tv = null;
    target.anew_reject_info_tv = null;
    target.anew_upload_tv = null;
  }
}
