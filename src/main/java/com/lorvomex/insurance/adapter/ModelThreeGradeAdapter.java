/*
 * Lists the third-level models of one brand, each row showing a name built from the brand, year
 * and model name, and a price line made of the guide-price label followed by the price. Rows reuse
 * recycled views through a holder kept in the view tag.
 */
package com.lorvomex.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.ModelThreeGradeBean;

import java.util.ArrayList;

public class ModelThreeGradeAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<ModelThreeGradeBean> items;
    /**
     * One brand for the whole list, fixed at construction and prefixed to every row's name.
     */
    private String brand;

    public ModelThreeGradeAdapter(Context context, ArrayList<ModelThreeGradeBean> items, String brand) {
        this.context = context;
        this.items = items;
        this.brand = brand;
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
        ModelThreeViewHolder holder;
        View view;
        if(convertView == null){
            holder = new ModelThreeViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.model_three_grade_item_layout, null);
            holder.nameView = (TextView) view.findViewById(R.id.model_three_item_name);
            holder.priceView = (TextView) view.findViewById(R.id.model_three_item_price);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ModelThreeViewHolder) view.getTag();
        }
        // For brand B, year N and name M the row reads "B N款 M"; a null brand prints as the word
        // null.
        holder.nameView.setText(brand + " " + items.get(position).year + "款 " + items.get(position).name);
        // The price follows the guide-price string resource directly, with no separator added.
        holder.priceView.setText(context.getResources().getString(R.string.guide_price_str) + items.get(position).price);
        return view;
    }

    class ModelThreeViewHolder{
        TextView nameView;
        TextView priceView;
    }
}
