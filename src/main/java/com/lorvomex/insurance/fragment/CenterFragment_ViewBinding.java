/*
 * Binds CenterFragment's eleven view fields in the Butter Knife style. The constructor looks up
 * each view by id in the given root and casts it to the field's declared type. The description
 * string names the field, so a lookup failure points to the field involved. unbind sets the same
 * eleven fields and the stored target to null. After that, the fragment holds no references to
 * those views.
 */
package com.lorvomex.insurance.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.view.CircleImageView;

public class CenterFragment_ViewBinding implements Unbinder {
  private CenterFragment target;

  /**
   * All lookups run in the constructor, so the fields are set as soon as the binding is created.
   */
  public CenterFragment_ViewBinding(CenterFragment target, View source) {
    this.target = target;

    target.center_setting_img = Utils.findRequiredViewAsType(source, R.id.center_setting_img, "field 'center_setting_img'", ImageView.class);
    target.avatar_img = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatar_img'", CircleImageView.class);
    target.immidiate_log_tv = Utils.findRequiredViewAsType(source, R.id.immidiate_log_tv, "field 'immidiate_log_tv'", TextView.class);
    target.greet_ddj_tv = Utils.findRequiredViewAsType(source, R.id.greet_ddj_tv, "field 'greet_ddj_tv'", TextView.class);
    target.my_warranty_tv = Utils.findRequiredViewAsType(source, R.id.my_warranty_tv, "field 'my_warranty_tv'", TextView.class);
    target.violation_tv = Utils.findRequiredViewAsType(source, R.id.violation_tv, "field 'violation_tv'", TextView.class);
    target.my_bill_tv = Utils.findRequiredViewAsType(source, R.id.my_bill_tv, "field 'my_bill_tv'", TextView.class);
    target.repay_bank_tv = Utils.findRequiredViewAsType(source, R.id.repay_bank_tv, "field 'repay_bank_tv'", TextView.class);
    target.mail_address_tv = Utils.findRequiredViewAsType(source, R.id.mail_address_tv, "field 'mail_address_tv'", TextView.class);
    target.help_center_tv = Utils.findRequiredViewAsType(source, R.id.help_center_tv, "field 'help_center_tv'", TextView.class);
    target.center_title_layout = Utils.findRequiredViewAsType(source, R.id.center_title_layout, "field 'center_title_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CenterFragment target = this.target;
    // The target is read and cleared first, so a second unbind throws IllegalStateException
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.center_setting_img = null;
    target.avatar_img = null;
    target.immidiate_log_tv = null;
    target.greet_ddj_tv = null;
    target.my_warranty_tv = null;
    target.violation_tv = null;
    target.my_bill_tv = null;
    target.repay_bank_tv = null;
    target.mail_address_tv = null;
    target.help_center_tv = null;
    target.center_title_layout = null;
  }
}
