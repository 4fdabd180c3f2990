/*
 * Assigns AddressAddActivity's annotated view fields from views found under a given root and
 * clears them again. The constructor looks up every id in source and stores the view in the
 * target; unbind may run only once and nulls each field it set.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.view.MyScrollView;

public class AddressAddActivity_ViewBinding implements Unbinder {
  private AddressAddActivity target;

  public AddressAddActivity_ViewBinding(AddressAddActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has a different type, so layout ids and field types must match.
    target.address_add_back_img = Utils.findRequiredViewAsType(source, R.id.address_add_back_img, "field 'address_add_back_img'", ImageView.class);
    target.address_add_title_right_tv = Utils.findRequiredViewAsType(source, R.id.address_add_title_right_tv, "field 'address_add_title_right_tv'", TextView.class);
    target.address_scroll = Utils.findRequiredViewAsType(source, R.id.address_scroll, "field 'address_scroll'", MyScrollView.class);
    target.receive_people_et = Utils.findRequiredViewAsType(source, R.id.receive_people_et, "field 'receive_people_et'", EditText.class);
    target.contact_phone_et = Utils.findRequiredViewAsType(source, R.id.contact_phone_et, "field 'contact_phone_et'", EditText.class);
    target.receive_address_tv = Utils.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'receive_address_tv'", TextView.class);
    target.receive_address_detail_et = Utils.findRequiredViewAsType(source, R.id.receive_address_detail_et, "field 'receive_address_detail_et'", EditText.class);
    target.address_save_tv = Utils.findRequiredViewAsType(source, R.id.address_save_tv, "field 'address_save_tv'", TextView.class);
    target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
  }

  @Override
  public void unbind() {
    AddressAddActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a new bound field needs a line in
    // both places.
    target.address_add_back_img = null;
    target.address_add_title_right_tv = null;
    target.address_scroll = null;
    target.receive_people_et = null;
    target.contact_phone_et = null;
    target.receive_address_tv = null;
    target.receive_address_detail_et = null;
    target.address_save_tv = null;
    target.email_et = null;
  }
}
