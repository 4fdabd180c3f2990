/*
 * Drives the second-level model list as an expandable list: each ModelTwoGradeBean is a group
 * headed by its name, and its data entries are child rows showing their names. The header reuses
 * the first-level header layout, while child rows use their own layout, with different padding for
 * the first child of each group. Counts and items are read live from the list given to the
 * constructor.
 */
package com.lorvomex.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.ModelTwoGradeBean;
import com.lorvomex.insurance.utils.CommonUtil;

import java.util.ArrayList;

public class ModelTwoGradeAdapter extends BaseExpandableListAdapter{

    private Context context;
    private ArrayList<ModelTwoGradeBean> groups;

    public ModelTwoGradeAdapter(Context context, ArrayList<ModelTwoGradeBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child count is the size of its own data list, so an empty list gives a
        // header with no children and a null list throws.
        return groups.get(groupPosition).data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).data.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ModelTwoGroupViewHolder groupHolder;
        View view;
        if(convertView == null){
            // The header reuses the first-level grade layout and its TextView, the same pair
            // ModelGradeAdapter inflates for its groups.
            view = LayoutInflater.from(context).inflate(R.layout.model_one_grade_item_layout, null);
            groupHolder = new ModelTwoGroupViewHolder();
            groupHolder.groupView = (TextView) view.findViewById(R.id.model_one_item_tv);
            view.setTag(groupHolder);
        }
        else {
            view = convertView;
            groupHolder = (ModelTwoGroupViewHolder) view.getTag();
        }
        groupHolder.groupView.setText(groups.get(groupPosition).name);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ModelTwoChildViewHolder holder;
        View view;
        // Only new rows inflate and look up the TextView; recycled ones return with their holder
        // in the tag.
        if(convertView == null){
            view = LayoutInflater.from(context).inflate(R.layout.model_two_adapter_layout, null);
            holder = new ModelTwoChildViewHolder();
            holder.childView = (TextView) view.findViewById(R.id.model_two_item_tv);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ModelTwoChildViewHolder) view.getTag();
        }
        // The first child of a group gets 16dp left, 8dp top, 0 right and 18dp bottom padding,
        // converted to pixels by CommonUtil.dp2px. The others keep the layout's 8dp all round.
        if(childPosition == 0) holder.childView.setPadding(CommonUtil.dp2px(context, 16.0f),
                CommonUtil.dp2px(context, 8.0f), 0, CommonUtil.dp2px(context, 18.0f));
        else {
            // Padding is set in both branches, because a recycled row that was once a group's
            // first child would otherwise keep that row's uneven padding.
            int padding = CommonUtil.dp2px(context, 8.0f);
            holder.childView.setPadding(padding, padding, padding, padding);
        }
        // The name is set on every bind so a recycled row never shows the text of the child it
        // held before.
        holder.childView.setText(groups.get(groupPosition).data.get(childPosition).name);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ModelTwoGroupViewHolder{
        TextView groupView;
    }

    class ModelTwoChildViewHolder{
        TextView childView;
    }
}
