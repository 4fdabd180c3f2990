/*
 * Binds the four views of MyBillOrderActivity by resource id into the activity's fields when
 * constructed, and sets those fields back to null on unbind.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class MyBillOrderActivity_ViewBinding implements Unbinder {
  private MyBillOrderActivity target;

  /**
   * findRequiredViewAsType looks up each id in source and casts the view to the given class. The
   * quoted field name goes into the exception it throws when a view is missing.
   */
  public MyBillOrderActivity_ViewBinding(MyBillOrderActivity target, View source) {
    this.target = target;

    target.bill_order_back_img = Utils.findRequiredViewAsType(source, R.id.bill_order_back_img, "field 'bill_order_back_img'", ImageView.class);
    target.bill_order_searche_et = Utils.findRequiredViewAsType(source, R.id.bill_order_searche_et, "field 'bill_order_searche_et'", EditText.class);
    target.bill_order_search_delete = Utils.findRequiredViewAsType(source, R.id.bill_order_search_delete, "field 'bill_order_search_delete'", ImageView.class);
    target.bill_order_list = Utils.findRequiredViewAsType(source, R.id.bill_order_list, "field 'bill_order_list'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    MyBillOrderActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bill_order_back_img = null;
    target.bill_order_searche_et = null;
    target.bill_order_search_delete = null;
    target.bill_order_list = null;
  }
}
