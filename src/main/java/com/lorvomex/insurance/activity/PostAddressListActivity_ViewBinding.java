/*
 * Binds the five views of the address list screen to PostAddressListActivity's fields by id and
 * nulls them again in unbind. The constructor throws if any id is missing or has the wrong view
 * type, and unbind may only run once.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.view.MyListView;

public class PostAddressListActivity_ViewBinding implements Unbinder {
  private PostAddressListActivity target;

  public PostAddressListActivity_ViewBinding(PostAddressListActivity target, View source) {
    this.target = target;

    target.address_list_back_img = Utils.findRequiredViewAsType(source, R.id.address_list_back_img, "field 'address_list_back_img'", ImageView.class);
    target.address_add_img = Utils.findRequiredViewAsType(source, R.id.address_add_img, "field 'address_add_img'", ImageView.class);
    target.address_null_img = Utils.findRequiredViewAsType(source, R.id.address_null_img, "field 'address_null_img'", ImageView.class);
    // The element with this id must be the app's MyListView, since the lookup casts to that class.
    target.address_listview = Utils.findRequiredViewAsType(source, R.id.address_listview, "field 'address_listview'", MyListView.class);
    target.post_address_commit_tv = Utils.findRequiredViewAsType(source, R.id.post_address_commit_tv, "field 'post_address_commit_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PostAddressListActivity target = this.target;
    // A second unbind throws; the target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address_list_back_img = null;
    target.address_add_img = null;
    target.address_null_img = null;
    target.address_listview = null;
    target.post_address_commit_tv = null;
  }
}
