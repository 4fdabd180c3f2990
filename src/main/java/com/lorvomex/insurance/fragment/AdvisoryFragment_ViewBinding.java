/*
 * Binds AdvisoryFragment's four view fields in the Butter Knife style. The constructor looks up
 * each view by id in the given root and casts it to the field's type. unbind clears those fields
 * and the target reference, and a second call to unbind throws IllegalStateException.
 */
package com.lorvomex.insurance.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.view.ImageCycleView;
import com.lorvomex.insurance.view.MyListView;
import com.lorvomex.insurance.view.MyScrollView;

public class AdvisoryFragment_ViewBinding implements Unbinder {
  private AdvisoryFragment target;

  public AdvisoryFragment_ViewBinding(AdvisoryFragment target, View source) {
    this.target = target;

    target.advisory_scroll = Utils.findRequiredViewAsType(source, R.id.advisory_scroll, "field 'advisory_scroll'", MyScrollView.class);
    target.advisory_carsouel_img = Utils.findRequiredViewAsType(source, R.id.advisory_carsouel_img, "field 'advisory_carsouel_img'", ImageCycleView.class);
    target.advisory_list = Utils.findRequiredViewAsType(source, R.id.advisory_list, "field 'advisory_list'", MyListView.class);
    target.advisory_title_tv = Utils.findRequiredViewAsType(source, R.id.advisory_title_tv, "field 'advisory_title_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvisoryFragment target = this.target;
    // Clearing target first makes any repeated unbind fail here, before any fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advisory_scroll = null;
    target.advisory_carsouel_img = null;
    target.advisory_list = null;
    target.advisory_title_tv = null;
  }
}
