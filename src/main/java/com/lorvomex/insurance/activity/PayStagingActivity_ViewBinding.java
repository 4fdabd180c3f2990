/*
 * Connects PayStagingActivity's view fields to the views of its inflated layout in Butter Knife's
 * Unbinder form. The constructor assigns each field through findRequiredViewAsType by id and type,
 * so a missing or wrongly typed view fails at bind time with the quoted field name in its message.
 * unbind clears the same fields and the stored target.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.view.MyListView;

public class PayStagingActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as released.
   */
  private PayStagingActivity target;

  /**
   * source must already contain every listed id, so binding runs after the activity's layout is
   * set.
   */
  public PayStagingActivity_ViewBinding(PayStagingActivity target, View source) {
    this.target = target;

    target.pay_staging_back_img = Utils.findRequiredViewAsType(source, R.id.pay_staging_back_img, "field 'pay_staging_back_img'", ImageView.class);
    target.pay_staging_callphone_img = Utils.findRequiredViewAsType(source, R.id.pay_staging_callphone_img, "field 'pay_staging_callphone_img'", ImageView.class);
    target.paystaging_scroll = Utils.findRequiredViewAsType(source, R.id.paystaging_scroll, "field 'paystaging_scroll'", ScrollView.class);
    target.staging_amount_tv = Utils.findRequiredViewAsType(source, R.id.staging_amount_tv, "field 'staging_amount_tv'", TextView.class);
    target.amount_total_hint_tv = Utils.findRequiredViewAsType(source, R.id.amount_total_hint_tv, "field 'amount_total_hint_tv'", TextView.class);
    target.staging_listview = Utils.findRequiredViewAsType(source, R.id.staging_listview, "field 'staging_listview'", MyListView.class);
    target.pay_card_tv = Utils.findRequiredViewAsType(source, R.id.pay_card_tv, "field 'pay_card_tv'", TextView.class);
    target.bank_logo_img = Utils.findRequiredViewAsType(source, R.id.bank_logo_img, "field 'bank_logo_img'", ImageView.class);
    target.next_step_tv = Utils.findRequiredViewAsType(source, R.id.next_step_tv, "field 'next_step_tv'", TextView.class);
    target.staging_first_layout = Utils.findRequiredViewAsType(source, R.id.staging_first_layout, "field 'staging_first_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayStagingActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binding no longer refers to the activity.
    this.target = null;

    target.pay_staging_back_img = null;
    target.pay_staging_callphone_img = null;
    target.paystaging_scroll = null;
    target.staging_amount_tv = null;
    target.amount_total_hint_tv = null;
    target.staging_listview = null;
    target.pay_card_tv = null;
    target.bank_logo_img = null;
    target.next_step_tv = null;
    target.staging_first_layout = null;
  }
}
