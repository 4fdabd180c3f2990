/*
 * Binds the six views that ShowPostAddressActivity uses into that activity's fields, and clears
 * them again. The constructor looks up the back image, the four address text views and the
 * customer-service phone view by id. unbind nulls the same fields and can run only once, because
 * the stored target is cleared on the first call.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class ShowPostAddressActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; null means the bindings are gone.
   */
  private ShowPostAddressActivity target;

  public ShowPostAddressActivity_ViewBinding(ShowPostAddressActivity target, View source) {
    this.target = target;

    // Every view is required. If any id is missing from the source view, or has a view of another
    // class, binding fails with the quoted field name.
    target.show_post_back_img = Utils.findRequiredViewAsType(source, R.id.show_post_back_img, "field 'show_post_back_img'", ImageView.class);
    target.post_name_tv = Utils.findRequiredViewAsType(source, R.id.post_name_tv, "field 'post_name_tv'", TextView.class);
    target.post_phone_tv = Utils.findRequiredViewAsType(source, R.id.post_phone_tv, "field 'post_phone_tv'", TextView.class);
    target.post_email_tv = Utils.findRequiredViewAsType(source, R.id.post_email_tv, "field 'post_email_tv'", TextView.class);
    target.post_address_tv = Utils.findRequiredViewAsType(source, R.id.post_address_tv, "field 'post_address_tv'", TextView.class);
    target.customer_service_phone_tv = Utils.findRequiredViewAsType(source, R.id.customer_service_phone_tv, "field 'customer_service_phone_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowPostAddressActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity holds no view references after unbinding.
    target.show_post_back_img = null;
    target.post_name_tv = null;
    target.post_phone_tv = null;
    target.post_email_tv = null;
    target.post_address_tv = null;
    target.customer_service_phone_tv = null;
  }
}
