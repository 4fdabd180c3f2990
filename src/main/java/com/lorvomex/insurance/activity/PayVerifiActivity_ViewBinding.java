/*
 * Copies the five views of the payment verification screen from a source view into fields of a
 * PayVerifiActivity, and later clears them. The constructor looks up and casts each view; unbind
 * nulls the same fields.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class PayVerifiActivity_ViewBinding implements Unbinder {
  private PayVerifiActivity activity;

  public PayVerifiActivity_ViewBinding(PayVerifiActivity activity, View source) {
    this.activity = activity;
    // Each lookup throws if the id is missing or the view has another type. The quoted field text
    // is used only in that error message.
    activity.pay_verifi_back_img = Utils.findRequiredViewAsType(source, R.id.pay_verifi_back_img, "field 'pay_verifi_back_img'", ImageView.class);
    activity.verifi_phone_tv = Utils.findRequiredViewAsType(source, R.id.verifi_phone_tv, "field 'verifi_phone_tv'", TextView.class);
    activity.verifi_et = Utils.findRequiredViewAsType(source, R.id.verifi_et, "field 'verifi_et'", EditText.class);
    activity.verifi_code_tv = Utils.findRequiredViewAsType(source, R.id.verifi_code_tv, "field 'verifi_code_tv'", TextView.class);
    activity.verifi_pay_tv = Utils.findRequiredViewAsType(source, R.id.verifi_pay_tv, "field 'verifi_pay_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PayVerifiActivity activity = this.activity;
    // A second unbind finds activity already null and throws, so unbind works once per binding.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.pay_verifi_back_img = null;
    activity.verifi_phone_tv = null;
    activity.verifi_et = null;
    activity.verifi_code_tv = null;
    activity.verifi_pay_tv = null;
  }
}
