/*
 * Binds GuideActivity's pager field to the view with id guide_viewpager and clears it in unbind.
 * Because the target is nulled first, a second unbind throws instead of clearing twice.
 */
package com.lorvomex.insurance.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class GuideActivity_ViewBinding implements Unbinder {
	private GuideActivity target;

	public GuideActivity_ViewBinding(GuideActivity target, View source) {
		this.target = target;

		target.guide_viewpager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'guide_viewpager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		GuideActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.guide_viewpager = null;
	}
}
