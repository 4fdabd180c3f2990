/*
 * Implements the ButterKnife Unbinder for HomeFragment. The constructor looks up each view in the
 * inflated layout by id, checks its type and writes it into the fragment's package-private field,
 * and unbind clears the same fields. Utils.findRequiredViewAsType fails with the quoted field name
 * when a view is missing or has another type, so a layout lacking any of these ids stops binding.
 */
package com.lorvomex.insurance.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.view.ImageCycleView;
import com.lorvomex.insurance.view.MyScrollView;

/**
 * 描述：Butterknife注解对象
 */

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * ButterKnife.bind in BaseLayoutFragment creates this with the freshly inflated rootView as
     * source, before initViews runs, so every listener set there finds its view already assigned.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;
        target.home_scroll = Utils.findRequiredViewAsType(source, R.id.home_scroll, "field 'home_scroll'", MyScrollView.class);
        target.home_carsouel_img = Utils.findRequiredViewAsType(source, R.id.home_carsouel_img, "field 'home_carsouel_img'", ImageCycleView.class);
        target.xszn_tv = Utils.findRequiredViewAsType(source, R.id.xszn_tv,"field 'xszn_tv'", TextView.class);
        target.kfrx_tv = Utils.findRequiredViewAsType(source, R.id.kfrx_tv, "field 'kfrx_tv'", TextView.class);
        target.yqhy_tv = Utils.findRequiredViewAsType(source, R.id.yqhy_tv, "field 'yqhy_tv'",TextView.class);
        target.lpbz_tv = Utils.findRequiredViewAsType(source, R.id.lpbz_tv, "field 'lpbz_tv'", TextView.class);
        target.insured_city_tv = Utils.findRequiredViewAsType(source, R.id.insured_city_tv, "field 'insured_city_tv'", TextView.class);
        target.license_tv = Utils.findRequiredViewAsType(source, R.id.license_tv,"field 'license_tv'", TextView.class);
        target.license_number_et = Utils.findRequiredViewAsType(source, R.id.license_number_et, "field 'license_number_et'",EditText.class);
        target.boarding_switch = Utils.findRequiredViewAsType(source, R.id.boarding_switch,"field 'boarding_switch'", Switch.class);
        target.quote_now_tv = Utils.findRequiredViewAsType(source, R.id.quote_now_tv, "field 'quote_now_tv'",TextView.class);
        target.agree_carinsurance_cb = Utils.findRequiredViewAsType(source, R.id.agree_carinsurance_cb,"field 'agree_carinsurance_cb'", CheckBox.class);
        target.commit_info_tv = Utils.findRequiredViewAsType(source, R.id.commit_info_tv, "field 'commit_info_tv'", TextView.class);
        target.get_quote_tv = Utils.findRequiredViewAsType(source, R.id.get_quote_tv, "field 'get_quote_tv'",TextView.class);
        target.pay_order_tv = Utils.findRequiredViewAsType(source, R.id.pay_order_tv, "field 'pay_order_tv'", TextView.class);
        target.warranty_mailing_tv = Utils.findRequiredViewAsType(source, R.id.warranty_mailing_tv, "field 'warranty_mailing_tv'", TextView.class);
        target.insurance_service_protocol_tv= Utils.findRequiredViewAsType(source, R.id.insurance_service_protocol_tv, "field 'insurance_service_protocol_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // target is set to null before the fields are cleared, so a second call throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing each field drops the fragment's references to the old views, since the fragment
        // object can outlive its view hierarchy.
        target.home_scroll = null;
        target.home_carsouel_img = null;
        target.xszn_tv = null;
        target.kfrx_tv = null;
        target.yqhy_tv = null;
        target.lpbz_tv = null;
        target.insured_city_tv = null;
        target.license_tv = null;
        target.license_number_et = null;
        target.boarding_switch = null;
        target.quote_now_tv = null;
        target.agree_carinsurance_cb = null;
        target.commit_info_tv = null;
        target.get_quote_tv = null;
        target.pay_order_tv = null;
        target.warranty_mailing_tv = null;
        target.insurance_service_protocol_tv=null;
    }
}
