/*
 * Connects ChooseBankCardActivity's six view fields to views under a given root, and clears them
 * again. The constructor looks up each id in source with ButterKnife's findRequiredViewAsType,
 * which fails if a view is missing or has another type, and writes the result straight into the
 * activity's package-visible fields. unbind sets them all to null and works only once.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class ChooseBankCardActivity_ViewBinding implements Unbinder {
    private ChooseBankCardActivity target;

    public ChooseBankCardActivity_ViewBinding(ChooseBankCardActivity target, View source) {
        this.target = target;

        target.choose_bank_back_img = Utils.findRequiredViewAsType(source, R.id.choose_bank_back_img, "field 'choose_bank_back_img'", ImageView.class);
        target.add_bank_img = Utils.findRequiredViewAsType(source, R.id.add_bank_img, "field 'add_bank_img'", ImageView.class);
        target.bank_manage_tv = Utils.findRequiredViewAsType(source, R.id.bank_manage_tv, "field 'bank_manage_tv'", TextView.class);
        target.add_bank_card_tv = Utils.findRequiredViewAsType(source, R.id.add_bank_card_tv, "field 'add_bank_card_tv'", TextView.class);
        target.add_bank_layouot = Utils.findRequiredViewAsType(source, R.id.add_bank_layouot, "field 'add_bank_layouot'", RelativeLayout.class);
        target.bank_card_list = Utils.findRequiredViewAsType(source, R.id.bank_card_list, "field 'bank_card_list'", ListView.class);
    }

    @Override
    public void unbind() {
        ChooseBankCardActivity target = this.target;
        // Because target is cleared before the fields are, a second unbind finds it null and
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.choose_bank_back_img = null;
        target.add_bank_img = null;
        target.bank_manage_tv = null;
        target.add_bank_card_tv = null;
        target.add_bank_layouot = null;
        target.bank_card_list = null;
    }
}
