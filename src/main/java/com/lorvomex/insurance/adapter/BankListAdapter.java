/*
 * Turns a list of BankListBean into one-line rows that show each bank's name. Row views are reused
 * through a ViewHolder kept in each view's tag. The adapter reads the caller's own list on every
 * call, so changes to that list show once notifyDataSetChanged runs.
 */
package com.lorvomex.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.BankListBean;

import java.util.ArrayList;

/**
 * One bank name per row.
 */
public class BankListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BankListBean> bankList;

    public BankListAdapter(Context context, ArrayList<BankListBean> bankList) {
        this.context = context;
        this.bankList = bankList;
    }

    @Override
    public int getCount() {
        return bankList.size();
    }

    @Override
    public Object getItem(int position) {
        return bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are only positions, so an id does not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The city address row layout is reused for banks. Inflating with a null parent means
            // the parent's layout params are not applied to the row root.
            convertView = LayoutInflater.from(context).inflate(R.layout.city_address_item_layout, null);
            holder.bankNameText = (TextView) convertView.findViewById(R.id.city_address_item_tv);
            convertView.setTag(holder);
        } else {
            // A reused view already carries its holder, so no findViewById lookups are repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bankNameText.setText(bankList.get(position).bankname);
        return convertView;
    }

    class ViewHolder {
        TextView bankNameText;
    }
}
