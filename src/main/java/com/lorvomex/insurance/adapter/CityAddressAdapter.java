/*
 * Binds a list of CityAddressBean entries to rows that each show one city's name, for an
 * AdapterView to display. The adapter keeps a reference to the caller's list rather than a copy,
 * so changes to that list appear only after notifyDataSetChanged is called.
 */
package com.lorvomex.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.CityAddressBean;

import java.util.ArrayList;

public class CityAddressAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CityAddressBean> cityList;

	public CityAddressAdapter(Context context, ArrayList<CityAddressBean> cityList) {
		this.context = context;
		this.cityList = cityList;
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an entry's id changes when entries before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A row is inflated only when no recycled view is offered, and its holder is stored as the
		// view tag so later binds skip the findViewById lookup.
		if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.city_address_item_layout, null);
            holder.cityNameText = (TextView) convertView.findViewById(R.id.city_address_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

		holder.cityNameText.setText(cityList.get(position).name);

		return convertView;
	}

    class ViewHolder {
        TextView cityNameText;
    }

}
