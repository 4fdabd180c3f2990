/*
 * Shows InsuranceDetailBean entries as two-column rows, with the name in the left view and the
 * price in the right, both set straight from the bean's strings.
 */
package com.lorvomex.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.InsuranceDetailBean;

import java.util.ArrayList;

public class InsuranceDetailAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<InsuranceDetailBean> detailList;

	public InsuranceDetailAdapter(Context context, ArrayList<InsuranceDetailBean> detailList) {
		this.context = context;
		this.detailList = detailList;
	}

	@Override
	public int getCount() {
		return detailList.size();
	}

	@Override
	public Object getItem(int position) {
		return detailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// The holder keeps both TextViews, found once when the row is inflated, so a recycled row
		// reuses them through the view tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.insurance_detail_item_layout, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.insurance_detail_left_name_tv);
			holder.priceText = (TextView) convertView.findViewById(R.id.insurance_detail_right_price_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each bind overwrites both texts, so no value from an earlier position survives
		// recycling. The price is shown as given, with no currency symbol or formatting added.
		holder.nameText.setText(detailList.get(position).name);
		holder.priceText.setText(detailList.get(position).price);
		return convertView;
	}

    class ViewHolder {
        TextView nameText, priceText;
    }

}
