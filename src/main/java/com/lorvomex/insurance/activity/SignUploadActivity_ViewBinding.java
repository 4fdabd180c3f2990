/*
 * Binds the four views SignUploadActivity uses into that activity's fields when constructed, and
 * nulls them on unbind. unbind works once, and a second call throws.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.view.SignView;

public class SignUploadActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so that call knows which activity to clear.
   */
  private SignUploadActivity target;

  public SignUploadActivity_ViewBinding(SignUploadActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class in the bound layout makes binding fail with the
    // quoted field name.
    target.sign_back_img = Utils.findRequiredViewAsType(source, R.id.sign_back_img, "field 'sign_back_img'", ImageView.class);
    target.sign_again_tv = Utils.findRequiredViewAsType(source, R.id.sign_again_tv, "field 'sign_again_tv'", TextView.class);
    target.sign_view = Utils.findRequiredViewAsType(source, R.id.sign_view, "field 'sign_view'", SignView.class);
    target.sign_next_step_tv = Utils.findRequiredViewAsType(source, R.id.sign_next_step_tv, "field 'sign_next_step_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUploadActivity target = this.target;
    // Clearing the target before the fields makes every later unbind hit this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sign_back_img = null;
    target.sign_again_tv = null;
    target.sign_view = null;
    target.sign_next_step_tv = null;
  }
}
