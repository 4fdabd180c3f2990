/*
 * Drives a two-level expandable list of car models: each ModelOneGradeBean is a group headed by
 * its first text, and the entries of its list are the children, each shown with a logo image and a
 * name. Group and child rows reuse recycled views through holders kept in the view tags, and all
 * data is read on demand from the list given to the constructor, so later changes to that list
 * appear once the view rebinds.
 */
package com.lorvomex.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.ModelOneGradeBean;
import com.lorvomex.insurance.utils.ImageLoaderUtil;

import java.util.ArrayList;

public class ModelGradeAdapter extends BaseExpandableListAdapter{

    private Context context;
    private ArrayList<ModelOneGradeBean> groups;

    public ModelGradeAdapter(Context context, ArrayList<ModelOneGradeBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child count is the size of its own list, so an empty list gives a header
        // with no children and a null list throws.
        return groups.get(groupPosition).list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids restart at 0 in each group, just as group ids are their positions.
     */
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
        ModelOneGroupViewHolder groupHolder;
        View view;
        if(convertView == null){
            // The group header uses the same layout and TextView id that ModelTwoGradeAdapter
            // inflates for its headers.
            view = LayoutInflater.from(context).inflate(R.layout.model_one_grade_item_layout, null);
            groupHolder = new ModelOneGroupViewHolder();
            groupHolder.titleView = (TextView) view.findViewById(R.id.model_one_item_tv);
            view.setTag(groupHolder);
        }
        else {
            view = convertView;
            groupHolder = (ModelOneGroupViewHolder) view.getTag();
        }
        groupHolder.titleView.setText(groups.get(groupPosition).first);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ModelTwoChildViewHolder childHolder;
        View view;
        if(convertView == null){
            view = LayoutInflater.from(context).inflate(R.layout.model_two_grade_item_layout, null);
            childHolder = new ModelTwoChildViewHolder();
            childHolder.iconView = (ImageView) view.findViewById(R.id.model_two_icon_img);
            childHolder.nameView = (TextView) view.findViewById(R.id.model_two_item_tv);
            view.setTag(childHolder);
        }
        else {
            view = convertView;
            childHolder = (ModelTwoChildViewHolder) view.getTag();
        }
        // The icon address is the child's logo appended to a fixed image base path, and
        // ImageLoaderUtil.loadDefaultImage loads it on every bind, so a recycled ImageView is
        // given the current child's image.
        ImageLoaderUtil.loadDefaultImage(context, "http://www.app-server.example/img/" + groups.get(groupPosition).list.get(childPosition).logo, childHolder.iconView);
        childHolder.nameView.setText(groups.get(groupPosition).list.get(childPosition).name);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ModelOneGroupViewHolder{
        TextView titleView;
    }

    class ModelTwoChildViewHolder{
        TextView nameView;
        ImageView iconView;
    }
}
