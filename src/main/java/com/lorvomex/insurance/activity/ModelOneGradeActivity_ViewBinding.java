/*
 * Links ModelOneGradeActivity's four view fields to the views in its layout and unlinks them. The
 * constructor looks each one up by id inside source; unbind nulls every field and the stored
 * target.
 */
package com.lorvomex.insurance.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvomex.insurance.R;

public class ModelOneGradeActivity_ViewBinding implements Unbinder {
  private ModelOneGradeActivity target;

  public ModelOneGradeActivity_ViewBinding(ModelOneGradeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is not found in
    // source or the view is not of the given class.
    target.model_one_back_img = Utils.findRequiredViewAsType(source, R.id.model_one_back_img, "field 'model_one_back_img'", ImageView.class);
    target.model_one_list = Utils.findRequiredViewAsType(source, R.id.model_one_list, "field 'model_one_list'", ExpandableListView.class);
    target.model_one_listview = Utils.findRequiredViewAsType(source, R.id.model_one_listview, "field 'model_one_listview'", ListView.class);
    target.model_one_item_name_tv = Utils.findRequiredViewAsType(source, R.id.model_one_item_name_tv, "field 'model_one_item_name_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ModelOneGradeActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.model_one_back_img = null;
    target.model_one_list = null;
    target.model_one_listview = null;
    target.model_one_item_name_tv = null;
  }
}
