/*
 * Shows licence addresses as plain rows and highlights each one whose isCheck flag is set with the
 * select-shape background. Selection lives only in the beans' isCheck flags, which this adapter
 * reads but never changes, so several rows can be highlighted at once.
 */
package com.lorvomex.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.LicenseAddressBean;

import java.util.ArrayList;

public class LicenseAddressAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<LicenseAddressBean> addresses;

    public LicenseAddressAdapter(Context context, ArrayList<LicenseAddressBean> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        View view;
        // The holder lookup runs only for new rows; recycled rows take it back from the tag.
        if(convertView == null){
            holder = new AddressViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.license_address_item_layout, null);
            holder.itemLayout = (RelativeLayout) view.findViewById(R.id.license_address_item_layout);
            holder.addressView = (TextView) view.findViewById(R.id.license_item_tv);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (AddressViewHolder) view.getTag();
        }
        holder.addressView.setText(addresses.get(position).addressName);
        // Both branches set a background, so a recycled row that was highlighted loses the
        // highlight when it is bound to an unchecked address.
        if(addresses.get(position).isCheck) holder.itemLayout.setBackgroundResource(R.drawable.license_address_item_select_shape);
        else holder.itemLayout.setBackgroundResource(R.drawable.license_address_item_shape);
        return view;
    }

    class AddressViewHolder{
        TextView addressView;
        RelativeLayout itemLayout;
    }
}
