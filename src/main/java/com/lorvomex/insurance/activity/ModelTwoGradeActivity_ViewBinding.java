/*
 * Links ModelTwoGradeActivity's back button and expandable list fields to the views in its layout,
 * and unlinks them in unbind.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class ModelTwoGradeActivity_ViewBinding implements Unbinder {
  private ModelTwoGradeActivity target;

  public ModelTwoGradeActivity_ViewBinding(ModelTwoGradeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is not found or the view is not
    // of the given class.
    target.model_two_back_img = Utils.findRequiredViewAsType(source, R.id.model_two_back_img, "field 'model_two_back_img'", ImageView.class);
    target.model_two_list = Utils.findRequiredViewAsType(source, R.id.model_two_list, "field 'model_two_list'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    ModelTwoGradeActivity target = this.target;
    // A second unbind call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.model_two_back_img = null;
    target.model_two_list = null;
  }
}
