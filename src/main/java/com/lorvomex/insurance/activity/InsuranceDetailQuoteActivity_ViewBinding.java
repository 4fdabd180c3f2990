/*
 * Connects each view field of InsuranceDetailQuoteActivity to the view with the matching id inside
 * a given root view, and releases those references on demand. The constructor must run before the
 * activity touches any of these fields. unbind clears them along with the stored target and may
 * succeed only once.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.view.MyListView;
import com.lorvomex.insurance.view.MyScrollView;

public class InsuranceDetailQuoteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private InsuranceDetailQuoteActivity target;

  /**
   * source is the root searched for each id. Every lookup is required, so a missing view or one of
   * another class makes findRequiredViewAsType throw with the quoted field description. The
   * constructor then stops, leaving later fields unassigned.
   */
  public InsuranceDetailQuoteActivity_ViewBinding(InsuranceDetailQuoteActivity target,
                                                  View source) {
    this.target = target;

    // Adding a @BindView field to the activity needs a matching line here, with the same id and
    // class, and a matching null assignment in unbind.
    target.insurance_detail_back_img = Utils.findRequiredViewAsType(source, R.id.insurance_detail_back_img, "field 'insurance_detail_back_img'", ImageView.class);
    target.insurance_detail_callphone_img = Utils.findRequiredViewAsType(source, R.id.insurance_detail_callphone_img, "field 'insurance_detail_callphone_img'", ImageView.class);
    // Custom views are requested by their concrete class so the activity can call their own
    // methods, such as setIsCanZoom on MyScrollView.
    target.insurance_detail_scroll = Utils.findRequiredViewAsType(source, R.id.insurance_detail_scroll, "field 'insurance_detail_scroll'", MyScrollView.class);
    target.detail_license_plate_tv = Utils.findRequiredViewAsType(source, R.id.detail_license_plate_tv, "field 'detail_license_plate_tv'", TextView.class);
    target.detail_account_premium_value_tv = Utils.findRequiredViewAsType(source, R.id.detail_account_premium_value_tv, "field 'detail_account_premium_value_tv'", TextView.class);
    target.detail_company_img = Utils.findRequiredViewAsType(source, R.id.detail_company_img, "field 'detail_company_img'", ImageView.class);
    target.business_insurance_tv = Utils.findRequiredViewAsType(source, R.id.business_insurance_tv, "field 'business_insurance_tv'", TextView.class);
    target.business_insurance_start_date_tv = Utils.findRequiredViewAsType(source, R.id.business_insurance_start_date_tv, "field 'business_insurance_start_date_tv'", TextView.class);
    target.strong_insurance_tv = Utils.findRequiredViewAsType(source, R.id.strong_insurance_tv, "field 'strong_insurance_tv'", TextView.class);
    target.strong_insurance_start_date_tv = Utils.findRequiredViewAsType(source, R.id.strong_insurance_start_date_tv, "field 'strong_insurance_start_date_tv'", TextView.class);
    target.detail_owner_name_value_tv = Utils.findRequiredViewAsType(source, R.id.detail_owner_name_value_tv, "field 'detail_owner_name_value_tv'", TextView.class);
    target.detail_idcard_number_value_tv = Utils.findRequiredViewAsType(source, R.id.detail_idcard_number_value_tv, "field 'detail_idcard_number_value_tv'", TextView.class);
    target.detail_car_type_value_tv = Utils.findRequiredViewAsType(source, R.id.detail_car_type_value_tv, "field 'detail_car_type_value_tv'", TextView.class);
    target.business_detail_total_tv = Utils.findRequiredViewAsType(source, R.id.business_detail_total_tv, "field 'business_detail_total_tv'", TextView.class);
    // Both detail lists are bound as MyListView, the type the activity passes its
    // InsuranceDetailAdapter instances to.
    target.detail_business_list = Utils.findRequiredViewAsType(source, R.id.detail_business_list, "field 'detail_business_list'", MyListView.class);
    target.strong_insurance_total_tv = Utils.findRequiredViewAsType(source, R.id.strong_insurance_total_tv, "field 'strong_insurance_total_tv'", TextView.class);
    target.strong_insurance_list = Utils.findRequiredViewAsType(source, R.id.strong_insurance_list, "field 'strong_insurance_list'", MyListView.class);
    target.detail_company_bottom_img = Utils.findRequiredViewAsType(source, R.id.detail_company_bottom_img, "field 'detail_company_bottom_img'", ImageView.class);
    target.detail_price_bottom_tv = Utils.findRequiredViewAsType(source, R.id.detail_price_bottom_tv, "field 'detail_price_bottom_tv'", TextView.class);
    target.detail_next_step_tv = Utils.findRequiredViewAsType(source, R.id.detail_next_step_tv, "field 'detail_next_step_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local before clearing it, so the field assignments below still reach
    // the activity.
    InsuranceDetailQuoteActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the view fields, so the guard above trips on any later call.
    this.target = null;

    // Clearing every field drops the activity's references to the bound views. Code that runs
    // afterwards and touches these fields, such as a listener or showQuote, would find them null.
    target.insurance_detail_back_img = null;
    target.insurance_detail_callphone_img = null;
    target.insurance_detail_scroll = null;
    target.detail_license_plate_tv = null;
    target.detail_account_premium_value_tv = null;
    target.detail_company_img = null;
    target.business_insurance_tv = null;
    target.business_insurance_start_date_tv = null;
    target.strong_insurance_tv = null;
    target.strong_insurance_start_date_tv = null;
    target.detail_owner_name_value_tv = null;
    target.detail_idcard_number_value_tv = null;
    target.detail_car_type_value_tv = null;
    target.business_detail_total_tv = null;
    target.detail_business_list = null;
    target.strong_insurance_total_tv = null;
    target.strong_insurance_list = null;
    target.detail_company_bottom_img = null;
    target.detail_price_bottom_tv = null;
    target.detail_next_step_tv = null;
  }
}
