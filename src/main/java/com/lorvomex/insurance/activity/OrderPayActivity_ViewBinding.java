/*
 * Binds the fourteen view fields of OrderPayActivity from a layout root and clears them again on
 * unbind, as the ButterKnife Unbinder contract expects. The constructor casts each view it finds
 * to the field's type, and unbind nulls the same fields and refuses a second call. Adding a
 * @BindView field to the activity needs a matching line in both methods.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.view.MyScrollView;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null check in unbind relies on this.
   */
  private OrderPayActivity target;

  /**
   * A missing id or a mismatched widget type makes the lookup throw, so the layout must carry all
   * fourteen views with the listed classes.
   */
  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    this.target = target;

    target.order_pay_back_img = Utils.findRequiredViewAsType(source, R.id.order_pay_back_img, "field 'order_pay_back_img'", ImageView.class);
    // The layout has to declare MyScrollView itself for this cast to succeed; OrderPayActivity
    // then calls setIsCanZoom(false) on it.
    target.order_pay_scroll = Utils.findRequiredViewAsType(source, R.id.order_pay_scroll, "field 'order_pay_scroll'", MyScrollView.class);
    target.order_address_tv = Utils.findRequiredViewAsType(source, R.id.order_address_tv, "field 'order_address_tv'", TextView.class);
    target.order_address_value_tv = Utils.findRequiredViewAsType(source, R.id.order_address_value_tv, "field 'order_address_value_tv'", TextView.class);
    target.insured_car_tv = Utils.findRequiredViewAsType(source, R.id.insured_car_tv, "field 'insured_car_tv'", TextView.class);
    target.insured_company_tv = Utils.findRequiredViewAsType(source, R.id.insured_company_tv, "field 'insured_company_tv'", TextView.class);
    target.order_date_tv = Utils.findRequiredViewAsType(source, R.id.order_date_tv, "field 'order_date_tv'", TextView.class);
    target.order_number_tv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'order_number_tv'", TextView.class);
    target.order_money_tv = Utils.findRequiredViewAsType(source, R.id.order_money_tv, "field 'order_money_tv'", TextView.class);
    target.interest_tv = Utils.findRequiredViewAsType(source, R.id.interest_tv, "field 'interest_tv'", TextView.class);
    target.actual_money_tv = Utils.findRequiredViewAsType(source, R.id.actual_money_tv, "field 'actual_money_tv'", TextView.class);
    target.pay_bank_tv = Utils.findRequiredViewAsType(source, R.id.pay_bank_tv, "field 'pay_bank_tv'", TextView.class);
    target.paybank_img = Utils.findRequiredViewAsType(source, R.id.paybank_img, "field 'paybank_img'", ImageView.class);
    target.order_pay_ensure_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_ensure_tv, "field 'order_pay_ensure_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderPayActivity target = this.target;
    // A second unbind throws instead of quietly repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the view references the activity holds, so any code that reads these fields
    // afterwards gets null.
    target.order_pay_back_img = null;
    target.order_pay_scroll = null;
    target.order_address_tv = null;
    target.order_address_value_tv = null;
    target.insured_car_tv = null;
    target.insured_company_tv = null;
    target.order_date_tv = null;
    target.order_number_tv = null;
    target.order_money_tv = null;
    target.interest_tv = null;
    target.actual_money_tv = null;
    target.pay_bank_tv = null;
    target.paybank_img = null;
    target.order_pay_ensure_tv = null;
  }
}
