/*
 * Looks up the six TextView fields of PayResultActivity under a root view and clears them on
 * unbind, following the ButterKnife Unbinder contract. Both methods list the same fields and must
 * be kept in step.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  /**
   * Each id must exist as a TextView in the layout, otherwise the lookup throws.
   */
  public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
    this.target = target;

    target.pay_result_carry_out_tv = Utils.findRequiredViewAsType(source, R.id.pay_result_carry_out_tv, "field 'pay_result_carry_out_tv'", TextView.class);
    target.pay_result_price_hint_tv = Utils.findRequiredViewAsType(source, R.id.pay_result_price_hint_tv, "field 'pay_result_price_hint_tv'", TextView.class);
    target.pay_info_name_tv = Utils.findRequiredViewAsType(source, R.id.pay_info_name_tv, "field 'pay_info_name_tv'", TextView.class);
    target.pay_info_price_tv = Utils.findRequiredViewAsType(source, R.id.pay_info_price_tv, "field 'pay_info_price_tv'", TextView.class);
    target.order_number_value_tv = Utils.findRequiredViewAsType(source, R.id.order_number_value_tv, "field 'order_number_value_tv'", TextView.class);
    target.back_home_tv = Utils.findRequiredViewAsType(source, R.id.back_home_tv, "field 'back_home_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // Guards against a second unbind; target is nulled first so that this guard works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the references leaves every bound field null after unbinding.
    target.pay_result_carry_out_tv = null;
    target.pay_result_price_hint_tv = null;
    target.pay_info_name_tv = null;
    target.pay_info_price_tv = null;
    target.order_number_value_tv = null;
    target.back_home_tv = null;
  }
}
