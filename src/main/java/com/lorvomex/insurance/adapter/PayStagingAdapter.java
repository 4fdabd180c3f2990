/*
 * Shows instalment options as rows of a count and a per-period price, both taken as they are from
 * PayStagingItemBean. The first row is drawn in the title colour and every later row in the
 * more-car-service colour, so it stands apart from the rest. Rows reuse recycled views through a
 * holder kept in the view tag.
 */
package com.lorvomex.insurance.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.PayStagingBean;

import java.util.ArrayList;

public class PayStagingAdapter extends BaseAdapter{

    private Context context;
    /**
     * Read live by every adapter method and never changed here, so edits the caller makes appear
     * once the list view rebinds.
     */
    private ArrayList<PayStagingBean.PayStagingItemBean> items;

    public PayStagingAdapter(Context context, ArrayList<PayStagingBean.PayStagingItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayStagingViewHolder holder;
        View view;
        if(convertView == null){
            holder = new PayStagingViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.paystaging_child_count_item_layout, null);
            holder.countView = (TextView) view.findViewById(R.id.count_tv);
            holder.priceView = (TextView) view.findViewById(R.id.date_price_tv);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (PayStagingViewHolder) view.getTag();
        }
        // Colour depends on position alone, not on any field of the item, so whichever item the
        // caller puts first gets the title colour; both branches colour both TextViews, so a
        // recycled row never keeps the wrong colour.
        if(position == 0){
            holder.countView.setTextColor(ContextCompat.getColor(context, R.color.title_tv_color));
            holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.title_tv_color));
        }
        else {
            holder.countView.setTextColor(ContextCompat.getColor(context, R.color.more_car_service_color));
            holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.more_car_service_color));
        }
        // Text is set on every bind after the colour, so a recycled row shows only the current
        // item's values.
        holder.countView.setText(items.get(position).stagingCount);
        holder.priceView.setText(items.get(position).datePrice);
        return view;
    }

    class PayStagingViewHolder{
        TextView countView;
        TextView priceView;
    }
}
