/*
 * Backs a list of mailing addresses with the caller's ArrayList, marks the row at selectedPosition
 * and shows 11-character phones with dashes. Rows are recycled through a ViewHolder kept as the
 * view tag. Each row's edit label starts AddressAddActivity for a result with request code 275,
 * type 1 and that row's bean, so context has to be an Activity.
 */
package com.lorvomex.insurance.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.activity.AddressAddActivity;
import com.lorvomex.insurance.bean.PostAddressListBean;
import com.lorvomex.insurance.utils.CommonUtil;

import java.util.ArrayList;

/**
 * 寄送地址适配器
 */

public class PostAddressAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private ArrayList<PostAddressListBean> addressList;
    //选中位置
    private int selectedPosition = -1;
    public PostAddressAdapter(Context context, ArrayList<PostAddressListBean> addressList) {
        this.context = context;
        this.addressList = addressList;
    }

    /**
     * -1, the default, marks no row; this method does not call notifyDataSetChanged, so the caller
     * has to refresh the list.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, not values tied to a particular address.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is passed in; on reuse the cached holder
        // saves the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.post_address_list_item_layout, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.address_item_img);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.address_item_name_tv);
            viewHolder.phoneTv = (TextView) convertView.findViewById(R.id.address_item_phone_tv);
            viewHolder.editTv = (TextView) convertView.findViewById(R.id.address_item_edit_tv);
            viewHolder.detailTv = (TextView) convertView.findViewById(R.id.address_item_detail_tv);
            viewHolder.dividerTv = (TextView) convertView.findViewById(R.id.address_item_divider_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The mark image is set in both branches, because a recycled row may still show the
        // previous row's mark.
        if (selectedPosition == position) {
            viewHolder.imageView.setImageResource(R.drawable.address_mark_img);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.group_normal_img);
        }

        //编辑
        viewHolder.editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddressAddActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("PostAddressListBean", addressList.get(position));
                ((Activity) context).startActivityForResult(intent, 275);
                CommonUtil.overrideSkipAnim(context);
            }
        });

        viewHolder.nameTv.setText(addressList.get(position).username);
        // An 11-character phone gets dashes after the 3rd and 7th characters, and inserting at 7
        // first keeps index 3 valid: 13812345678 becomes 1381234-5678, then 138-1234-5678. The
        // phone value must not be null.
        if (addressList.get(position).phone.length() == 11) {
            StringBuilder builder = new StringBuilder(addressList.get(position).phone);
            builder.insert(7, "-");
            builder.insert(3, "-");
            viewHolder.phoneTv.setText(builder);
        } else {
            viewHolder.phoneTv.setText(addressList.get(position).phone);
        }

        viewHolder.detailTv.setText(addressList.get(position).addr);
        // The divider is hidden only on the last row and made visible again otherwise, because
        // rows are recycled.
        if (position == (addressList.size() - 1)) {
            viewHolder.dividerTv.setVisibility(View.GONE);
        } else {
            viewHolder.dividerTv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView nameTv;
        TextView phoneTv;
        TextView editTv;
        TextView detailTv;
        TextView dividerTv;
    }

}
