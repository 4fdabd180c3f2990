/*
 * Binds ChooseInsurancePlanActivity's back image, call image and plan list to views under source,
 * and unbind clears those three fields. Each lookup fails if the id is missing or the view has
 * another type. unbind throws if it is called after target was already cleared.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class ChooseInsurancePlanActivity_ViewBinding implements Unbinder {
    private ChooseInsurancePlanActivity target;

    public ChooseInsurancePlanActivity_ViewBinding(ChooseInsurancePlanActivity target, View source) {
        this.target = target;

        target.plan_back_img = Utils.findRequiredViewAsType(source, R.id.plan_back_img, "field 'plan_back_img'", ImageView.class);
        target.plan_callphone_img = Utils.findRequiredViewAsType(source, R.id.plan_callphone_img, "field 'plan_callphone_img'", ImageView.class);
        target.plan_listview = Utils.findRequiredViewAsType(source, R.id.plan_listview, "field 'plan_listview'", ListView.class);
    }

    @Override
    public void unbind() {
        ChooseInsurancePlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a second unbind fail at the guard above.
        this.target = null;

        target.plan_back_img = null;
        target.plan_callphone_img = null;
        target.plan_listview = null;
    }
}
