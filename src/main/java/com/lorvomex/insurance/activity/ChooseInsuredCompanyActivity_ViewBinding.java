/*
 * Binds ChooseInsuredCompanyActivity's back image and list to views under source. The constructor
 * lookup fails if an id is missing or the view has another type. unbind sets both fields to null
 * once and throws on a repeated call.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class ChooseInsuredCompanyActivity_ViewBinding implements Unbinder {
    private ChooseInsuredCompanyActivity target;

    public ChooseInsuredCompanyActivity_ViewBinding(ChooseInsuredCompanyActivity target, View source) {
        this.target = target;

        target.insured_company_back_img = Utils.findRequiredViewAsType(source, R.id.insured_company_back_img, "field 'insured_company_back_img'", ImageView.class);
        target.insured_company_listview = Utils.findRequiredViewAsType(source, R.id.insured_company_listview, "field 'insured_company_listview'", ListView.class);
    }

    @Override
    public void unbind() {
        ChooseInsuredCompanyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields lets the guard above detect a second unbind.
        this.target = null;

        target.insured_company_back_img = null;
        target.insured_company_listview = null;
    }
}
