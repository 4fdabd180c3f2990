/*
 * Fills AddBankCardActivity's eight view fields from a source view by id and type, and nulls them
 * all on unbind. The constructor has to run before the activity's listeners and handler use these
 * fields, or they are still null. unbind may run only once, because the first call clears target.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

/**
 * 添加银行卡
 */

public class AddBankCardActivity_ViewBinding implements Unbinder {
    private AddBankCardActivity target;

    public AddBankCardActivity_ViewBinding(AddBankCardActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if its id is missing under source or
        // the view is not the expected type, so the layout has to contain all eight ids.
        target.add_bank_card_back_img = Utils.findRequiredViewAsType(source, R.id.add_bank_card_back_img, "field 'add_bank_card_back_img'", ImageView.class);
        target.cardholder_et = Utils.findRequiredViewAsType(source, R.id.cardholder_et, "field 'cardholder_et'", EditText.class);
        target.identity_number_et = Utils.findRequiredViewAsType(source, R.id.identity_number_et, "field 'identity_number_et'", EditText.class);
        target.bank_card_number_et = Utils.findRequiredViewAsType(source, R.id.bank_card_number_et, "field 'bank_card_number_et'", EditText.class);
        target.phone_number_et = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phone_number_et'", EditText.class);
        target.verifi_number_tv = Utils.findRequiredViewAsType(source, R.id.verifi_number_tv, "field 'verifi_number_tv'", TextView.class);
        target.verifi_number_et = Utils.findRequiredViewAsType(source, R.id.verifi_number_et, "field 'verifi_number_et'", EditText.class);
        target.add_bank_tv = Utils.findRequiredViewAsType(source, R.id.add_bank_tv, "field 'add_bank_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        AddBankCardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so this binding no longer references the activity
        // and a repeat call hits the check above.
        this.target = null;

        target.add_bank_card_back_img = null;
        target.cardholder_et = null;
        target.identity_number_et = null;
        target.bank_card_number_et = null;
        target.phone_number_et = null;
        target.verifi_number_tv = null;
        target.verifi_number_et = null;
        target.add_bank_tv = null;
    }
}
