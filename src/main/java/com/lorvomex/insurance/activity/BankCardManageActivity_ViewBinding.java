/*
 * Assigns the back image and card list of BankCardManageActivity from a root view, throwing if
 * either is missing or of another type. Unbind nulls them, and a second unbind throws.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class BankCardManageActivity_ViewBinding implements Unbinder {
  private BankCardManageActivity target;

  public BankCardManageActivity_ViewBinding(BankCardManageActivity target, View source) {
    this.target = target;

    target.manage_bank_back_img = Utils.findRequiredViewAsType(source, R.id.manage_bank_back_img, "field 'manage_bank_back_img'", ImageView.class);
    target.manage_bank_list = Utils.findRequiredViewAsType(source, R.id.manage_bank_list, "field 'manage_bank_list'", ListView.class);
  }

  @Override
  public void unbind() {
    BankCardManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manage_bank_back_img = null;
    target.manage_bank_list = null;
  }
}
