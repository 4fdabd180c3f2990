/*
 * Shows first-level model names as a single-choice list: the selected row gets a shaped background
 * with white text, and the others a white background with title-coloured text. The selection is
 * only an index stored by setSelectedPosition, and since nothing here refreshes the list, a row
 * changes its look only when it is next bound.
 */
package com.lorvomex.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.ModelOneGradeBean;

import java.util.ArrayList;

public class ModelOneGradeAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<ModelOneGradeBean> items;
    /**
     * Starts at 0, so the first row is highlighted before any call; there is no bounds check, so
     * an index outside the list highlights no row.
     */
    private int selectedPosition = 0;

    public ModelOneGradeAdapter(Context context, ArrayList<ModelOneGradeBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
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
        ModelOneNameViewHolder holder;
        View view;
        if(convertView == null){
            holder = new ModelOneNameViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.model_one_name_item_layout, null);
            holder.nameView = (TextView) view.findViewById(R.id.model_one_name_tv);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ModelOneNameViewHolder) view.getTag();
        }
        // Both branches set background and text colour, so a recycled row never keeps the
        // highlight of the row it showed before.
        if(selectedPosition == position){
            holder.nameView.setBackgroundResource(R.drawable.model_one_name_shape);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
        }
        else {
            holder.nameView.setBackgroundResource(R.color.white);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.title_tv_color));
        }
        holder.nameView.setText(items.get(position).first);
        return view;
    }

    class ModelOneNameViewHolder{
        TextView nameView;
    }
}
