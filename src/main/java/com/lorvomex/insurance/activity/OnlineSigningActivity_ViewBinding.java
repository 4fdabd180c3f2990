/*
 * Connects the OnlineSigningActivity fields to views in an inflated layout and later clears them,
 * following the ButterKnife Unbinder contract. The constructor looks up each view id under the
 * given root and stores it, cast to the declared widget type, in the matching activity field.
 * unbind releases the same eighteen fields and marks the binding as spent, so the two methods must
 * change together whenever a field is added or removed.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.view.MyScrollView;

public class OnlineSigningActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a second unbind
   * call is detected.
   */
  private OnlineSigningActivity target;

  /**
   * source is the root view searched for every id; each lookup throws if the view is absent or is
   * another type, so the layout must contain all eighteen ids with the listed widget classes.
   */
  public OnlineSigningActivity_ViewBinding(OnlineSigningActivity target, View source) {
    this.target = target;

    // The quoted field description only appears in the exception message when a lookup fails, so
    // it should match the field name.
    target.signing_back_img = Utils.findRequiredViewAsType(source, R.id.signing_back_img, "field 'signing_back_img'", ImageView.class);
    target.online_title_tv = Utils.findRequiredViewAsType(source, R.id.online_title_tv, "field 'online_title_tv'", TextView.class);
    target.data_head_tv = Utils.findRequiredViewAsType(source, R.id.data_head_tv, "field 'data_head_tv'", TextView.class);
    // The layout must declare the app's own MyScrollView class at this id, since a plain scroll
    // view would fail the type check.
    target.signing_scroll = Utils.findRequiredViewAsType(source, R.id.signing_scroll, "field 'signing_scroll'", MyScrollView.class);
    target.idcard_positive_layout = Utils.findRequiredViewAsType(source, R.id.idcard_positive_layout, "field 'idcard_positive_layout'", RelativeLayout.class);
    target.idcard_positive_img = Utils.findRequiredViewAsType(source, R.id.idcard_positive_img, "field 'idcard_positive_img'", ImageView.class);
    target.idcard_positive_delete_bt = Utils.findRequiredViewAsType(source, R.id.idcard_positive_delete_bt, "field 'idcard_positive_delete_bt'", ImageView.class);
    target.idcard_negative_layout = Utils.findRequiredViewAsType(source, R.id.idcard_negative_layout, "field 'idcard_negative_layout'", RelativeLayout.class);
    target.idcard_negative_img = Utils.findRequiredViewAsType(source, R.id.idcard_negative_img, "field 'idcard_negative_img'", ImageView.class);
    target.idcard_negative_delete_bt = Utils.findRequiredViewAsType(source, R.id.idcard_negative_delete_bt, "field 'idcard_negative_delete_bt'", ImageView.class);
    target.idcard_handheld_layout = Utils.findRequiredViewAsType(source, R.id.idcard_handheld_layout, "field 'idcard_handheld_layout'", RelativeLayout.class);
    target.idcard_handheld_img = Utils.findRequiredViewAsType(source, R.id.idcard_handheld_img, "field 'idcard_handheld_img'", ImageView.class);
    target.idcard_handheld_delete_bt = Utils.findRequiredViewAsType(source, R.id.idcard_handheld_delete_bt, "field 'idcard_handheld_delete_bt'", ImageView.class);
    target.bank_card_layout = Utils.findRequiredViewAsType(source, R.id.bank_card_layout, "field 'bank_card_layout'", RelativeLayout.class);
    target.bank_card_img = Utils.findRequiredViewAsType(source, R.id.bank_card_img, "field 'bank_card_img'", ImageView.class);
    target.bank_card_delete_bt = Utils.findRequiredViewAsType(source, R.id.bank_card_delete_bt, "field 'bank_card_delete_bt'", ImageView.class);
    target.data_bottom_tv = Utils.findRequiredViewAsType(source, R.id.data_bottom_tv, "field 'data_bottom_tv'", TextView.class);
    target.online_signing_tv = Utils.findRequiredViewAsType(source, R.id.online_signing_tv, "field 'online_signing_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineSigningActivity target = this.target;
    // Calling unbind a second time throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released so the binding is marked spent; the local copy is
    // still used below.
    this.target = null;

    // Dropping every view reference means the activity no longer holds the old view tree, and
    // these fields read null from here on.
    target.signing_back_img = null;
    target.online_title_tv = null;
    target.data_head_tv = null;
    target.signing_scroll = null;
    target.idcard_positive_layout = null;
    target.idcard_positive_img = null;
    target.idcard_positive_delete_bt = null;
    target.idcard_negative_layout = null;
    target.idcard_negative_img = null;
    target.idcard_negative_delete_bt = null;
    target.idcard_handheld_layout = null;
    target.idcard_handheld_img = null;
    target.idcard_handheld_delete_bt = null;
    target.bank_card_layout = null;
    target.bank_card_img = null;
    target.bank_card_delete_bt = null;
    target.data_bottom_tv = null;
    target.online_signing_tv = null;
  }
}
