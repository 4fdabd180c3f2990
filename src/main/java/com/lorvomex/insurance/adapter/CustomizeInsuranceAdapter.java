/*
 * Renders CustomizeInsuranceBean options as tags whose look follows each bean's isClick flag and
 * whose text and visibility follow its level. The adapter only reads isClick and never changes it.
 * To change how a tag looks, the bean must be updated and the adapter refreshed, and getView then
 * redraws every visible tag.
 */
package com.lorvomex.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.CustomizeInsuranceBean;
import com.lorvomex.insurance.utils.CommonUtil;

import java.util.ArrayList;

public class CustomizeInsuranceAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CustomizeInsuranceBean> customizeList;

	public CustomizeInsuranceAdapter(Context context, ArrayList<CustomizeInsuranceBean> customizeList) {
		this.context = context;
		this.customizeList = customizeList;
	}

	@Override
	public int getCount() {
		return customizeList.size();
	}

	@Override
	public Object getItem(int position) {
		return customizeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.customize_item_layout, null);
			holder.insuranceTagText = (TextView) convertView.findViewById(R.id.customize_insurance_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set the background and the text colour, so a recycled tag never keeps the
		// selected look of a different option.
		if (customizeList.get(position).isClick) {
			holder.insuranceTagText.setBackgroundResource(R.drawable.customize_select_img);
			holder.insuranceTagText.setTextColor(context.getResources().getColor(R.color.bottom_select_tv_color));
		} else {
			holder.insuranceTagText.setTextColor(context.getResources().getColor(R.color.agree_cb_color));
			holder.insuranceTagText.setBackgroundResource(R.drawable.customize_normal_img);
		}

		// An option whose level equals the literal "不投保" is hidden with GONE, so it takes no
		// space. The else branch makes the view visible again when it is recycled from a hidden
		// row. The text below is set in both cases.
		if(customizeList.get(position).level.equals("不投保")){
			holder.insuranceTagText.setVisibility(View.GONE);
		}else{
			holder.insuranceTagText.setVisibility(View.VISIBLE);
		}

		holder.insuranceTagText.setText(CommonUtil.formatWan(customizeList.get(position).level));
		return convertView;
	}

	class ViewHolder {
		TextView insuranceTagText;
	}

}
