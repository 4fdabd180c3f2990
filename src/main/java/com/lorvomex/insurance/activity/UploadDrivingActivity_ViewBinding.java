/*
 * Fills the view fields of an UploadDrivingActivity from its view tree and clears them on unbind.
 * ButterKnife.bind in BaseActivity creates it, and the returned Unbinder is what
 * BaseActivity.onDestroy calls.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class UploadDrivingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as already cleared.
   */
  private UploadDrivingActivity target;

  public UploadDrivingActivity_ViewBinding(UploadDrivingActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given class. A missing
    // view or a wrong type throws, and the quoted field description appears in the message.
    target.replenish_stuff_back_img = Utils.findRequiredViewAsType(source, R.id.replenish_stuff_back_img, "field 'replenish_stuff_back_img'", ImageView.class);
    target.driving_positive_layout = Utils.findRequiredViewAsType(source, R.id.driving_positive_layout, "field 'driving_positive_layout'", RelativeLayout.class);
    target.driving_positive_img = Utils.findRequiredViewAsType(source, R.id.driving_positive_img, "field 'driving_positive_img'", ImageView.class);
    target.driving_positive_delete_bt = Utils.findRequiredViewAsType(source, R.id.driving_positive_delete_bt, "field 'driving_positive_delete_bt'", ImageView.class);
    target.driving_negative_layout = Utils.findRequiredViewAsType(source, R.id.driving_negative_layout, "field 'driving_negative_layout'", RelativeLayout.class);
    target.driving_negative_img = Utils.findRequiredViewAsType(source, R.id.driving_negative_img, "field 'driving_negative_img'", ImageView.class);
    target.driving_negative_delete_bt = Utils.findRequiredViewAsType(source, R.id.driving_negative_delete_bt, "field 'driving_negative_delete_bt'", ImageView.class);
    target.immidite_upload_tv = Utils.findRequiredViewAsType(source, R.id.immidite_upload_tv, "field 'immidite_upload_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadDrivingActivity target = this.target;
    // A second unbind throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.replenish_stuff_back_img = null;
    target.driving_positive_layout = null;
    target.driving_positive_img = null;
    target.driving_positive_delete_bt = null;
    target.driving_negative_layout = null;
    target.driving_negative_img = null;
    target.driving_negative_delete_bt = null;
    target.immidite_upload_tv = null;
  }
}
