/*
 * Connects the activity's seventeen view fields to views looked up by ID inside a given source
 * view, and releases them again on unbind. The constructor assigns every field through
 * Utils.findRequiredViewAsType, passing a description that names the field, so each listed ID is
 * expected to exist in the layout with the stated view type. unbind works only once: it clears the
 * stored target before nulling the fields, so a second call finds no target and throws.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.view.MyScrollView;

public class CustomizeInsuranceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind; a null value marks the bindings as
   * already cleared.
   */
  private CustomizeInsuranceActivity target;

  /**
   * source is the root view searched for each ID; every field is assigned here, so the activity
   * can use its views only after this constructor has run.
   */
  public CustomizeInsuranceActivity_ViewBinding(CustomizeInsuranceActivity target, View source) {
    this.target = target;

    target.customize_back_img = Utils.findRequiredViewAsType(source, R.id.customize_back_img, "field 'customize_back_img'", ImageView.class);
    target.customize_callphone_img = Utils.findRequiredViewAsType(source, R.id.customize_callphone_img, "field 'customize_callphone_img'", ImageView.class);
    target.perfect_scroll = Utils.findRequiredViewAsType(source, R.id.perfect_scroll, "field 'perfect_scroll'", MyScrollView.class);
    target.customize_strong_switch = Utils.findRequiredViewAsType(source, R.id.customize_strong_switch, "field 'customize_strong_switch'", Switch.class);
    target.strong_start_date_layout = Utils.findRequiredViewAsType(source, R.id.strong_start_date_layout, "field 'strong_start_date_layout'", RelativeLayout.class);
    target.customize_business_switch = Utils.findRequiredViewAsType(source, R.id.customize_business_switch, "field 'customize_business_switch'", Switch.class);
    target.customize_business_layout = Utils.findRequiredViewAsType(source, R.id.customize_business_layout, "field 'customize_business_layout'", LinearLayout.class);
    target.car_loss_insurance_value = Utils.findRequiredViewAsType(source, R.id.car_loss_insurance_value, "field 'car_loss_insurance_value'", TextView.class);
    target.other_duty_insurance_value = Utils.findRequiredViewAsType(source, R.id.other_duty_insurance_value, "field 'other_duty_insurance_value'", TextView.class);
    target.driver_duty_insurance_value = Utils.findRequiredViewAsType(source, R.id.driver_duty_insurance_value, "field 'driver_duty_insurance_value'", TextView.class);
    target.passenger_duty_insurance_value = Utils.findRequiredViewAsType(source, R.id.passenger_duty_insurance_value, "field 'passenger_duty_insurance_value'", TextView.class);
    target.stealing_insurance_value = Utils.findRequiredViewAsType(source, R.id.stealing_insurance_value, "field 'stealing_insurance_value'", TextView.class);
    target.glass_insurance_value = Utils.findRequiredViewAsType(source, R.id.glass_insurance_value, "field 'glass_insurance_value'", TextView.class);
    target.nick_insurance_value = Utils.findRequiredViewAsType(source, R.id.nick_insurance_value, "field 'nick_insurance_value'", TextView.class);
    target.self_ignition_insurance_value = Utils.findRequiredViewAsType(source, R.id.self_ignition_insurance_value, "field 'self_ignition_insurance_value'", TextView.class);
    target.wading_insurance_value = Utils.findRequiredViewAsType(source, R.id.wading_insurance_value, "field 'wading_insurance_value'", TextView.class);
    target.quote_now_tv = Utils.findRequiredViewAsType(source, R.id.quote_now_tv, "field 'quote_now_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomizeInsuranceActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise silently null fields of an activity
    // that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so any later unbind call hits the guard above.
    this.target = null;

    // Drops every view reference so the activity keeps no views after unbinding; any code that
    // touches these fields afterward sees null.
    target.customize_back_img = null;
    target.customize_callphone_img = null;
    target.perfect_scroll = null;
    target.customize_strong_switch = null;
    target.strong_start_date_layout = null;
    target.customize_business_switch = null;
    target.customize_business_layout = null;
    target.car_loss_insurance_value = null;
    target.other_duty_insurance_value = null;
    target.driver_duty_insurance_value = null;
    target.passenger_duty_insurance_value = null;
    target.stealing_insurance_value = null;
    target.glass_insurance_value = null;
    target.nick_insurance_value = null;
    target.self_ignition_insurance_value = null;
    target.wading_insurance_value = null;
    target.quote_now_tv = null;
  }
}
