/*
 * Feeds an expandable list of bill orders grouped by month: each BillOrderListResultBean is one
 * group whose month becomes the header, and its billOrderListBeans become the rows beneath it.
 * Counts and items are read straight from the list handed to the constructor, so changes the
 * caller makes to that list appear once the list view rebinds. Both row kinds reuse recycled views
 * through a holder kept in the view's tag.
 */
package com.lorvomex.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.BillOrderListBean;
import com.lorvomex.insurance.bean.BillOrderListResultBean;

import java.util.ArrayList;

public class BillOrderAdapter extends BaseExpandableListAdapter{

    private Context context;
    /**
     * Held by reference, not copied; every count and lookup indexes into it, and a group whose
     * billOrderListBeans is null throws as soon as its child count is asked for.
     */
    private ArrayList<BillOrderListResultBean> groups;

    public BillOrderAdapter(Context context, ArrayList<BillOrderListResultBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child counts come from each group's own billOrderListBeans, so groups can have different
        // numbers of rows, including zero.
        return groups.get(groupPosition).billOrderListBeans.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).billOrderListBeans.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: group 2 has id 2, and child 0 of any group has id 0.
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
        BillOrderGroupViewHolder groupHolder;
        View view;
        // Inflation and the lookup of the month TextView happen only for a fresh view; a recycled
        // view already carries its holder in its tag, so findViewById is not repeated.
        if(convertView == null){
            view = LayoutInflater.from(context).inflate(R.layout.my_bill_order_item_layout, null);
            groupHolder = new BillOrderGroupViewHolder();
            groupHolder.monthView = (TextView) view.findViewById(R.id.bill_group_item_tv);
            view.setTag(groupHolder);
        }
        else {
            view = convertView;
            groupHolder = (BillOrderGroupViewHolder) view.getTag();
        }
        // The month is set on every bind because a recycled header still shows the month of the
        // group it displayed before.
        groupHolder.monthView.setText(groups.get(groupPosition).month);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BillOrderChildViewHolder childHolder;
        View view;
        // A new child row looks up its four TextViews once and stores them in the holder; recycled
        // rows take the holder back from the tag.
        if(convertView == null){
            view = LayoutInflater.from(context).inflate(R.layout.my_bill_order_bottom_item_layout, null);
            childHolder = new BillOrderChildViewHolder();
            childHolder.nameView = (TextView) view.findViewById(R.id.bill_order_name_tv);
            childHolder.priceView = (TextView) view.findViewById(R.id.bill_order_price_tv);
            childHolder.dateView = (TextView) view.findViewById(R.id.bill_order_data_tv);
            childHolder.typeView = (TextView) view.findViewById(R.id.bill_order_type_tv);
            view.setTag(childHolder);
        }
        else {
            view = convertView;
            childHolder = (BillOrderChildViewHolder) view.getTag();
        }
        BillOrderListBean childBean = groups.get(groupPosition).billOrderListBeans.get(childPosition);
        childHolder.nameView.setText(childBean.packagetype);
        // The price is shown with the character 元 appended, so a price of 120 reads 120元.
        childHolder.priceView.setText(childBean.price + "元");
        childHolder.dateView.setText(childBean.create_dt);
        // Only status 1 and status 2 have a label, and each gets its own fixed literal text rather
        // than a string resource; any other status shows none.
        if(childBean.status == 1) childHolder.typeView.setText("扣款失败");
        else if(childBean.status == 2) childHolder.typeView.setText("扣款成功");
        else childHolder.typeView.setText("");

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Each holder keeps the looked-up views of one row, so rebinding only has to set text.
     */
    class BillOrderGroupViewHolder{
        TextView monthView;
    }

    class BillOrderChildViewHolder{
        TextView nameView;
        TextView priceView;
        TextView dateView;
        TextView typeView;
    }
}
