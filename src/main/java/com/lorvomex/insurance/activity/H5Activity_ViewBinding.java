/*
 * Binds H5Activity's back image, title text and WebView fields to their views by id, checking each
 * view's type, when constructed with the activity and its root view. unbind nulls the stored
 * target before clearing the three fields. A second unbind therefore finds no target and throws
 * instead of clearing again.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class H5Activity_ViewBinding implements Unbinder {
	private H5Activity target;

	public H5Activity_ViewBinding(H5Activity target, View source) {
		this.target = target;

		// Each lookup fails if the id is missing from the layout or its view is not of the
		// requested class.
		target.h5_back_img = Utils.findRequiredViewAsType(source, R.id.h5_back_img, "field 'h5_back_img'", ImageView.class);
		target.h5_title_tv = Utils.findRequiredViewAsType(source, R.id.h5_title_tv, "field 'h5_title_tv'", TextView.class);
		target.h5_webview = Utils.findRequiredViewAsType(source, R.id.h5_webview, "field 'h5_webview'", WebView.class);
	}

	@Override
	public void unbind() {
		H5Activity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.h5_back_img = null;
		target.h5_title_tv = null;
		target.h5_webview = null;
	}
}
