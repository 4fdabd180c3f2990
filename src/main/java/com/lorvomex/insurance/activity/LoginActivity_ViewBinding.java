/*
 * Fills LoginActivity's nine view fields from the source view in the constructor, checking that
 * each id is present and of the right class, and nulls them again in unbind. A missing or mistyped
 * view throws during construction, and a second unbind throws because target is already null.
 */
package com.lorvomex.insurance.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.login_back_img = Utils.findRequiredViewAsType(source, R.id.login_back_img, "field 'login_back_img'", ImageView.class);
    target.phone_login_title_tv = Utils.findRequiredViewAsType(source, R.id.phone_login_title_tv, "field 'phone_login_title_tv'", TextView.class);
    // The two inputs are checked as AppCompatEditText, matching the activity's field type, so the
    // layout must use that class or a subclass.
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", AppCompatEditText.class);
    target.verifi_code_et = Utils.findRequiredViewAsType(source, R.id.verifi_code_et, "field 'verifi_code_et'", AppCompatEditText.class);
    target.phone_login_tv = Utils.findRequiredViewAsType(source, R.id.phone_login_tv, "field 'phone_login_tv'", TextView.class);
    target.phone_login_clean_img = Utils.findRequiredViewAsType(source, R.id.phone_login_clean_img, "field 'phone_login_clean_img'", ImageView.class);
    target.get_vertification_code_tv = Utils.findRequiredViewAsType(source, R.id.get_vertification_code_tv, "field 'get_vertification_code_tv'", TextView.class);
    target.login_countdown_code_tv = Utils.findRequiredViewAsType(source, R.id.login_countdown_code_tv, "field 'login_countdown_code_tv'", TextView.class);
    target.login_prompt_tv = Utils.findRequiredViewAsType(source, R.id.login_prompt_tv, "field 'login_prompt_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind already ran; the field is cleared before the views, so a repeat
    // call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_back_img = null;
    target.phone_login_title_tv = null;
    target.phone_et = null;
    target.verifi_code_et = null;
    target.phone_login_tv = null;
    target.phone_login_clean_img = null;
    target.get_vertification_code_tv = null;
    target.login_countdown_code_tv = null;
    target.login_prompt_tv = null;
  }
}
