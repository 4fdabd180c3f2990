/*
 * Connects the views of the PerfectInfoActivity layout to that activity's fields and later
 * releases them. The constructor looks up each id inside the given root view and assigns the view,
 * cast to the field's declared type, to the matching field of the target. unbind clears the same
 * fields and drops the target. A binding is built once and unbound once, because a second unbind
 * throws.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.view.MyScrollView;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null here marks the binding as already cleared, which
   * is what the guard in unbind checks.
   */
  private PerfectInfoActivity target;

  /**
   * Each of the 21 lookups uses Butter Knife's findRequiredViewAsType, which throws if the id is
   * absent from source or the view is not of the requested class, and puts the quoted field text
   * in that error. So source must be the inflated layout that holds every one of these ids.
   */
  public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target, View source) {
    this.target = target;

    target.perfect_back_img = Utils.findRequiredViewAsType(source, R.id.perfect_back_img, "field 'perfect_back_img'", ImageView.class);
    target.perfect_callphone_img = Utils.findRequiredViewAsType(source, R.id.perfect_callphone_img, "field 'perfect_callphone_img'", ImageView.class);
    // The field is the app's own MyScrollView, so the layout element with this id must be that
    // class for the cast to succeed.
    target.perfect_scroll = Utils.findRequiredViewAsType(source, R.id.perfect_scroll, "field 'perfect_scroll'", MyScrollView.class);
    target.driving_positive_img = Utils.findRequiredViewAsType(source, R.id.driving_positive_img, "field 'driving_positive_img'", ImageView.class);
    target.driving_positive_delete_bt = Utils.findRequiredViewAsType(source, R.id.driving_positive_delete_bt, "field 'driving_positive_delete_bt'", ImageView.class);
    target.driving_negative_img = Utils.findRequiredViewAsType(source, R.id.driving_negative_img, "field 'driving_negative_img'", ImageView.class);
    target.driving_negative_delete_bt = Utils.findRequiredViewAsType(source, R.id.driving_negative_delete_bt, "field 'driving_negative_delete_bt'", ImageView.class);
    target.frame_number_et = Utils.findRequiredViewAsType(source, R.id.frame_number_et, "field 'frame_number_et'", EditText.class);
    target.car_model_tv = Utils.findRequiredViewAsType(source, R.id.car_model_tv, "field 'car_model_tv'", TextView.class);
    target.engine_number_et = Utils.findRequiredViewAsType(source, R.id.engine_number_et, "field 'engine_number_et'", EditText.class);
    target.register_date_tv = Utils.findRequiredViewAsType(source, R.id.register_date_tv, "field 'register_date_tv'", TextView.class);
    // Both Switch fields, this one and car_owner_consitent_switch, need Switch elements in the
    // layout, not another toggle type.
    target.whether_transfer_switch = Utils.findRequiredViewAsType(source, R.id.whether_transfer_switch, "field 'whether_transfer_switch'", Switch.class);
    target.transder_date_tv = Utils.findRequiredViewAsType(source, R.id.transder_date_tv, "field 'transder_date_tv'", TextView.class);
    target.transfer_date_layout = Utils.findRequiredViewAsType(source, R.id.transfer_date_layout, "field 'transfer_date_layout'", RelativeLayout.class);
    target.owner_name_et = Utils.findRequiredViewAsType(source, R.id.owner_name_et, "field 'owner_name_et'", EditText.class);
    target.idcard_number_et = Utils.findRequiredViewAsType(source, R.id.idcard_number_et, "field 'idcard_number_et'", EditText.class);
    target.car_owner_name_et = Utils.findRequiredViewAsType(source, R.id.car_owner_name_et, "field 'car_owner_name_et'", EditText.class);
    target.car_owner_idcard_et = Utils.findRequiredViewAsType(source, R.id.car_owner_idcard_et, "field 'car_owner_idcard_et'", EditText.class);
    target.car_owner_consitent_switch = Utils.findRequiredViewAsType(source, R.id.car_owner_consitent_switch, "field 'car_owner_consitent_switch'", Switch.class);
    target.insured_layout = Utils.findRequiredViewAsType(source, R.id.insured_layout, "field 'insured_layout'", LinearLayout.class);
    target.choose_insurance_tv = Utils.findRequiredViewAsType(source, R.id.choose_insurance_tv, "field 'choose_insurance_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken before the field is nulled, so the clearing below still reaches the
    // activity.
    PerfectInfoActivity target = this.target;
    // Calling unbind twice fails loudly instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any activity code that touches one of these fields gets null, so it
    // must not run after unbind.
    target.perfect_back_img = null;
    target.perfect_callphone_img = null;
    target.perfect_scroll = null;
    target.driving_positive_img = null;
    target.driving_positive_delete_bt = null;
    target.driving_negative_img = null;
    target.driving_negative_delete_bt = null;
    target.frame_number_et = null;
    target.car_model_tv = null;
    target.engine_number_et = null;
    target.register_date_tv = null;
    target.whether_transfer_switch = null;
    target.transder_date_tv = null;
    target.transfer_date_layout = null;
    target.owner_name_et = null;
    target.idcard_number_et = null;
    target.car_owner_name_et = null;
    target.car_owner_idcard_et = null;
    target.car_owner_consitent_switch = null;
    target.insured_layout = null;
    target.choose_insurance_tv = null;
  }
}
