/*
 * Binds MainActivity's tab bar and fragment container from the source view and nulls them in
 * unbind, which throws if called twice. main_tab_layout is fetched with findRequiredView and no
 * class check, since its field is a plain View.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.main_tab_layout = Utils.findRequiredView(source, R.id.main_tab_layout, "field 'main_tab_layout'");
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_tab_layout = null;
    target.main_layout = null;
  }
}
