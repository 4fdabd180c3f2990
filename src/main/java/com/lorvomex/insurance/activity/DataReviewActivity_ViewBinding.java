/*
 * Links the DataReviewActivity view fields to views found by id in a given root view. Unbinding
 * clears them again. The constructor sets every field, and unbind nulls the same fields once.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

/**
 * Holds the target activity between binding and unbinding. A null target marks the bindings as
 * already cleared.
 */
public class DataReviewActivity_ViewBinding implements Unbinder {
    private DataReviewActivity target;

    public DataReviewActivity_ViewBinding(DataReviewActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type. The quoted field name
        // appears in the error when a required view is missing.
        target.review_back_img = Utils.findRequiredViewAsType(source, R.id.review_back_img, "field 'review_back_img'", ImageView.class);
        target.idcard_upload_tv = Utils.findRequiredViewAsType(source, R.id.idcard_upload_tv, "field 'idcard_upload_tv'", TextView.class);
        target.idcard_layout = Utils.findRequiredViewAsType(source, R.id.idcard_layout, "field 'idcard_layout'", RelativeLayout.class);
        target.apply_name_et = Utils.findRequiredViewAsType(source, R.id.apply_name_et, "field 'apply_name_et'", EditText.class);
        target.contact_type_et = Utils.findRequiredViewAsType(source, R.id.contact_type_et, "field 'contact_type_et'", EditText.class);
        target.apply_idcard_et = Utils.findRequiredViewAsType(source, R.id.apply_idcard_et, "field 'apply_idcard_et'", EditText.class);
        target.idcard_validity_tv = Utils.findRequiredViewAsType(source, R.id.idcard_validity_tv, "field 'idcard_validity_tv'", TextView.class);
        target.account_number_tv = Utils.findRequiredViewAsType(source, R.id.account_number_tv, "field 'account_number_tv'", TextView.class);
        target.bank_card_number_et = Utils.findRequiredViewAsType(source, R.id.bank_card_number_et, "field 'bank_card_number_et'", EditText.class);
        target.protocol_layout = Utils.findRequiredViewAsType(source, R.id.protocol_layout, "field 'protocol_layout'", RelativeLayout.class);
        target.commit_review_tv = Utils.findRequiredViewAsType(source, R.id.commit_review_tv, "field 'commit_review_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        DataReviewActivity target = this.target;
        // A second call to unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so a later unbind call hits the check above.
        this.target = null;

        // The view fields are nulled so the activity no longer holds references to its views.
        target.review_back_img = null;
        target.idcard_upload_tv = null;
        target.idcard_layout = null;
        target.apply_name_et = null;
        target.contact_type_et = null;
        target.apply_idcard_et = null;
        target.idcard_validity_tv = null;
        target.account_number_tv = null;
        target.bank_card_number_et = null;
        target.protocol_layout = null;
        target.commit_review_tv = null;
    }
}
