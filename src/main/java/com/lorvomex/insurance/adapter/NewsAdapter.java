/*
 * Binds AdvisoryBean.NewsBean entries to rows that show an image loaded through ImageLoaderUtil,
 * the title, the update time and the heat value. Row views are reused through a ViewHolder held in
 * each view's tag. The list is the caller's own and is read afresh on every getCount and getView.
 */
package com.lorvomex.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.AdvisoryBean;
import com.lorvomex.insurance.utils.ImageLoaderUtil;

import java.util.List;

/**
 * One news entry per row: its image, title, update time and heat.
 */
public class NewsAdapter extends BaseAdapter {

    private Context context;
    private List<AdvisoryBean.NewsBean> newsList;

    public NewsAdapter(Context context, List<AdvisoryBean.NewsBean> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the parent's layout params for the row root.
            convertView = LayoutInflater.from(context).inflate(R.layout.news_item_layout, null);
            holder.newsImg = (ImageView) convertView.findViewById(R.id.news_item_img);
            holder.titleText = (TextView) convertView.findViewById(R.id.news_item_title_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.news_item_time_tv);
            holder.heatText = (TextView) convertView.findViewById(R.id.news_item_heat_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The entry is fetched at each bind, so a reused row always shows the entry for its
        // current position.
        AdvisoryBean.NewsBean news = newsList.get(position);
        // The image field is a path that is appended to a fixed host prefix before loading.
        ImageLoaderUtil.loadDefaultImage(context, "http://img.insurer.example/" + news.image, holder.newsImg);
        holder.titleText.setText(news.title);
        holder.timeText.setText(news.updatetime);
        holder.heatText.setText(news.heat);
        return convertView;
    }

    class ViewHolder {
        ImageView newsImg;
        TextView titleText;
        TextView timeText;
        TextView heatText;
    }
}
