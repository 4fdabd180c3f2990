/*
 * Looks up the four views of the referrer ID screen by id into ReferrerIdActivity's fields,
 * throwing if any is missing or of another type, and nulls them again in unbind.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class ReferrerIdActivity_ViewBinding implements Unbinder {
  private ReferrerIdActivity target;

  public ReferrerIdActivity_ViewBinding(ReferrerIdActivity target, View source) {
    this.target = target;

    target.reffer_back_img = Utils.findRequiredViewAsType(source, R.id.reffer_back_img, "field 'reffer_back_img'", ImageView.class);
    target.referrer_save_tv = Utils.findRequiredViewAsType(source, R.id.referrer_save_tv, "field 'referrer_save_tv'", TextView.class);
    target.referrer_id_et = Utils.findRequiredViewAsType(source, R.id.referrer_id_et, "field 'referrer_id_et'", EditText.class);
    target.referrer_close_img = Utils.findRequiredViewAsType(source, R.id.referrer_close_img, "field 'referrer_close_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReferrerIdActivity target = this.target;
    // Calling unbind a second time throws; the target is dropped first and its fields are cleared
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reffer_back_img = null;
    target.referrer_save_tv = null;
    target.referrer_id_et = null;
    target.referrer_close_img = null;
  }
}
