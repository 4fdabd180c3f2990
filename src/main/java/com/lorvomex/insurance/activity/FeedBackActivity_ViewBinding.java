/*
 * Links the FeedBackActivity view fields to views found by id in a root view. unbind later clears
 * each of them.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    /**
     * Holds the target activity. It is null after unbind, and that is how a repeated unbind is
     * detected.
     */
    private FeedBackActivity target;

    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        this.target = target;

        target.feedback_back_img = Utils.findRequiredViewAsType(source, R.id.feedback_back_img, "field 'feedback_back_img'", ImageView.class);
        target.feedback_commit_tv = Utils.findRequiredViewAsType(source, R.id.feedback_commit_tv, "field 'feedback_commit_tv'", TextView.class);
        target.problem_description_et = Utils.findRequiredViewAsType(source, R.id.problem_description_et, "field 'problem_description_et'", EditText.class);
        target.description_number_tv = Utils.findRequiredViewAsType(source, R.id.description_number_tv, "field 'description_number_tv'", TextView.class);
        target.phone_email_et = Utils.findRequiredViewAsType(source, R.id.phone_email_et, "field 'phone_email_et'", EditText.class);
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        // Calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view fields are nulled so the activity stops referencing its views.
        target.feedback_back_img = null;
        target.feedback_commit_tv = null;
        target.problem_description_et = null;
        target.description_number_tv = null;
        target.phone_email_et = null;
    }
}
