/*
 * Binds the four views of MyInsuranceOrderActivity by resource id into the activity's fields when
 * constructed, and sets those fields back to null on unbind.
 */
package com.lorvomex.insurance.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class MyInsuranceOrderActivity_ViewBinding implements Unbinder {
  private MyInsuranceOrderActivity target;

  /**
   * Each view is looked up in source and cast to the given class; the quoted field name goes into
   * the exception thrown when a view is missing.
   */
  public MyInsuranceOrderActivity_ViewBinding(MyInsuranceOrderActivity target, View source) {
    this.target = target;

    target.order_back_img = Utils.findRequiredViewAsType(source, R.id.order_back_img, "field 'order_back_img'", ImageView.class);
    target.order_tablayout = Utils.findRequiredViewAsType(source, R.id.order_tablayout, "field 'order_tablayout'", TabLayout.class);
    target.order_null_img = Utils.findRequiredViewAsType(source, R.id.order_null_img, "field 'order_null_img'", ImageView.class);
    target.order_listview = Utils.findRequiredViewAsType(source, R.id.order_listview, "field 'order_listview'", ListView.class);
  }

  @Override
  public void unbind() {
    MyInsuranceOrderActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_back_img = null;
    target.order_tablayout = null;
    target.order_null_img = null;
    target.order_listview = null;
  }
}
