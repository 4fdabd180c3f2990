/*
 * Fills AboutOurActivity's back icon and version label fields from a source view by id and type,
 * and nulls them again on unbind.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class AboutOurActivity_ViewBinding implements Unbinder {
    private AboutOurActivity target;

    public AboutOurActivity_ViewBinding(AboutOurActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks the id up under source and casts it; the quoted field name
        // appears in the exception if the view is missing or of another type.
        target.about_our_back_img = Utils.findRequiredViewAsType(source, R.id.about_our_back_img, "field 'about_our_back_img'", ImageView.class);
        target.about_our_version_tv = Utils.findRequiredViewAsType(source, R.id.about_our_version_tv, "field 'about_our_version_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutOurActivity target = this.target;
        // A second unbind call throws, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.about_our_back_img = null;
        target.about_our_version_tv = null;
    }
}
