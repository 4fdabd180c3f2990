/*
 * Binds the four views of NickNameChangeActivity by resource id into the activity's fields when
 * constructed, and sets those fields back to null on unbind.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class NickNameChangeActivity_ViewBinding implements Unbinder {
  private NickNameChangeActivity target;

  /**
   * Each view is looked up in source and cast to the given class; the quoted field name goes into
   * the exception thrown when a view is missing.
   */
  public NickNameChangeActivity_ViewBinding(NickNameChangeActivity target, View source) {
    this.target = target;

    target.nickname_back_img = Utils.findRequiredViewAsType(source, R.id.nickname_back_img, "field 'nickname_back_img'", ImageView.class);
    target.nickname_save_tv = Utils.findRequiredViewAsType(source, R.id.nickname_save_tv, "field 'nickname_save_tv'", TextView.class);
    target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", EditText.class);
    target.nickname_close_img = Utils.findRequiredViewAsType(source, R.id.nickname_close_img, "field 'nickname_close_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    NickNameChangeActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname_back_img = null;
    target.nickname_save_tv = null;
    target.nickname_tv = null;
    target.nickname_close_img = null;
  }
}
