/*
 * Links ModelThreeGradeActivity's back button and model list fields to the views in its layout,
 * and unlinks them in unbind.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class ModelThreeGradeActivity_ViewBinding implements Unbinder {
  private ModelThreeGradeActivity target;

  public ModelThreeGradeActivity_ViewBinding(ModelThreeGradeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is not found or the view is not
    // of the given class.
    target.model_three_back_img = Utils.findRequiredViewAsType(source, R.id.model_three_back_img, "field 'model_three_back_img'", ImageView.class);
    target.model_three_list = Utils.findRequiredViewAsType(source, R.id.model_three_list, "field 'model_three_list'", ListView.class);
  }

  @Override
  public void unbind() {
    ModelThreeGradeActivity target = this.target;
    // A second unbind call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.model_three_back_img = null;
    target.model_three_list = null;
  }
}
