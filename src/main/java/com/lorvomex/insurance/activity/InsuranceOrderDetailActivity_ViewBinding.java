/*
 * Connects an InsuranceOrderDetailActivity to the views of its inflated layout and later releases
 * them, under Butter Knife's Unbinder contract. The constructor runs once per binding. It keeps
 * the activity as target and fills twenty-five of its view fields, looking up each id under the
 * given source view and checking the view's class. unbind must come after construction. It nulls
 * the same twenty-five fields and clears target, so a second call fails instead of silently doing
 * nothing.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.view.MyListView;
import com.lorvomex.insurance.view.MyScrollView;

public class InsuranceOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks that the bindings were already
   * released.
   */
  private InsuranceOrderDetailActivity target;

  /**
   * source must contain every listed id. Each lookup throws if the id is absent or the found view
   * is not of the requested class, so one missing view aborts the whole binding and leaves the
   * later fields unset. The quoted field text only feeds that failure's message.
   */
  public InsuranceOrderDetailActivity_ViewBinding(InsuranceOrderDetailActivity target, View source) {
    this.target = target;

    target.order_detail_back_img = Utils.findRequiredViewAsType(source, R.id.order_detail_back_img, "field 'order_detail_back_img'", ImageView.class);
    target.order_detail_title_tv = Utils.findRequiredViewAsType(source, R.id.order_detail_title_tv, "field 'order_detail_title_tv'", TextView.class);
    target.order_detail_right_img = Utils.findRequiredViewAsType(source, R.id.order_detail_right_img, "field 'order_detail_right_img'", ImageView.class);
    target.order_detail_right_post_tv = Utils.findRequiredViewAsType(source, R.id.order_detail_right_post_tv, "field 'order_detail_right_post_tv'", TextView.class);
    // The scroll container and the two list fields below use the app's own MyScrollView and
    // MyListView classes, so the layout must declare those types or subclasses for the class check
    // to pass.
    target.order_detail_scroll = Utils.findRequiredViewAsType(source, R.id.order_detail_scroll, "field 'order_detail_scroll'", MyScrollView.class);
    target.order_detail_title_layout = Utils.findRequiredViewAsType(source, R.id.order_detail_title_layout, "field 'order_detail_title_layout'", LinearLayout.class);
    target.business_insurance_tv = Utils.findRequiredViewAsType(source, R.id.business_insurance_tv, "field 'business_insurance_tv'", TextView.class);
    target.business_insurance_start_date_tv = Utils.findRequiredViewAsType(source, R.id.business_insurance_start_date_tv, "field 'business_insurance_start_date_tv'", TextView.class);
    target.strong_insurance_tv = Utils.findRequiredViewAsType(source, R.id.strong_insurance_tv, "field 'strong_insurance_tv'", TextView.class);
    target.strong_insurance_start_date_tv = Utils.findRequiredViewAsType(source, R.id.strong_insurance_start_date_tv, "field 'strong_insurance_start_date_tv'", TextView.class);
    target.detail_owner_name_tv = Utils.findRequiredViewAsType(source, R.id.detail_owner_name_tv, "field 'detail_owner_name_tv'", TextView.class);
    target.detail_idcard_number_tv = Utils.findRequiredViewAsType(source, R.id.detail_idcard_number_tv, "field 'detail_idcard_number_tv'", TextView.class);
    target.detail_owner_name_value_tv = Utils.findRequiredViewAsType(source, R.id.detail_owner_name_value_tv, "field 'detail_owner_name_value_tv'", TextView.class);
    target.detail_idcard_number_value_tv = Utils.findRequiredViewAsType(source, R.id.detail_idcard_number_value_tv, "field 'detail_idcard_number_value_tv'", TextView.class);
    target.detail_car_type_value_tv = Utils.findRequiredViewAsType(source, R.id.detail_car_type_value_tv, "field 'detail_car_type_value_tv'", TextView.class);
    target.business_detail_total_tv = Utils.findRequiredViewAsType(source, R.id.business_detail_total_tv, "field 'business_detail_total_tv'", TextView.class);
    target.detail_business_list = Utils.findRequiredViewAsType(source, R.id.detail_business_list, "field 'detail_business_list'", MyListView.class);
    target.strong_insurance_total_tv = Utils.findRequiredViewAsType(source, R.id.strong_insurance_total_tv, "field 'strong_insurance_total_tv'", TextView.class);
    target.strong_insurance_list = Utils.findRequiredViewAsType(source, R.id.strong_insurance_list, "field 'strong_insurance_list'", MyListView.class);
    target.detail_company_bottom_img = Utils.findRequiredViewAsType(source, R.id.detail_company_bottom_img, "field 'detail_company_bottom_img'", ImageView.class);
    target.detail_price_bottom_tv = Utils.findRequiredViewAsType(source, R.id.detail_price_bottom_tv, "field 'detail_price_bottom_tv'", TextView.class);
    target.detail_next_step_tv = Utils.findRequiredViewAsType(source, R.id.detail_next_step_tv, "field 'detail_next_step_tv'", TextView.class);
    // detail_company_layout is checked as a RelativeLayout, while the title and bottom containers
    // are LinearLayouts; changing a container type in the layout needs the matching class here.
    target.detail_company_layout = Utils.findRequiredViewAsType(source, R.id.detail_company_layout, "field 'detail_company_layout'", RelativeLayout.class);
    target.detail_company_bottom_tv = Utils.findRequiredViewAsType(source, R.id.detail_company_bottom_tv, "field 'detail_company_bottom_tv'", TextView.class);
    target.order_detail_bottom_layout = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom_layout, "field 'order_detail_bottom_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local first, so the field can be cleared before the views are released.
    InsuranceOrderDetailActivity target = this.target;
    // Calling unbind twice throws here rather than nulling fields on an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to its view hierarchy; activity
    // code that runs after unbind sees null in all twenty-five fields.
    target.order_detail_back_img = null;
    target.order_detail_title_tv = null;
    target.order_detail_right_img = null;
    target.order_detail_right_post_tv = null;
    target.order_detail_scroll = null;
    target.order_detail_title_layout = null;
    target.business_insurance_tv = null;
    target.business_insurance_start_date_tv = null;
    target.strong_insurance_tv = null;
    target.strong_insurance_start_date_tv = null;
    target.detail_owner_name_tv = null;
    target.detail_idcard_number_tv = null;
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
    target.detail_company_layout = null;
    target.detail_company_bottom_tv = null;
    target.order_detail_bottom_layout = null;
  }
}
