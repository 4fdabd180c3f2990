/*
 * Binds HelpCenterActivity's back image and call text view by id, with type checks, when
 * constructed. Both fields are set before the activity attaches listeners. unbind clears them and
 * nulls the stored target first. A repeated unbind therefore throws an IllegalStateException.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
	private HelpCenterActivity target;

	public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
		this.target = target;

		target.help_center_back_img = Utils.findRequiredViewAsType(source, R.id.help_center_back_img, "field 'help_center_back_img'", ImageView.class);
		target.help_center_call_phone_tv = Utils.findRequiredViewAsType(source, R.id.help_center_call_phone_tv, "field 'help_center_call_phone_tv'", TextView.class);
	}

	@Override
	public void unbind() {
		HelpCenterActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Nulling the target before clearing the fields is what makes the null check above detect
		// a second call.
		this.target = null;

		target.help_center_back_img = null;
		target.help_center_call_phone_tv = null;
	}
}
