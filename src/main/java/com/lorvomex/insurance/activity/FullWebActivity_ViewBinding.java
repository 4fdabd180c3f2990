/*
 * Links the FullWebActivity WebView field to the view with id h5_webview, and unbind clears it.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class FullWebActivity_ViewBinding implements Unbinder {
    private FullWebActivity target;

    public FullWebActivity_ViewBinding(FullWebActivity target, View source) {
        this.target = target;

        target.h5_webview = Utils.findRequiredViewAsType(source, R.id.h5_webview, "field 'h5_webview'", WebView.class);
    }

    @Override
    public void unbind() {
        FullWebActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.h5_webview = null;
    }
}
