/*
 * Fills each row of a card list from a BankCardListBean.CardlistBean. The logo is loaded through
 * ImageLoaderUtil from a fixed host prefix plus the card's logo path, and the stored last digits
 * are shown after a masked prefix. Row views are reused through a ViewHolder held in the row's
 * tag. If a listener is set before rows are drawn, a tap on a row calls it with that row's
 * position.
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
import com.lorvomex.insurance.bean.BankCardListBean;
import com.lorvomex.insurance.utils.ImageLoaderUtil;

import java.util.List;

/**
 * One bound bank card per row: the bank's logo and name, the card type and the card's last digits.
 * A tap on a row goes to the OnCardClickListener, where one is set.
 */
public class CardListAdapter extends BaseAdapter {

    public interface OnCardClickListener {
        void onCardClick(int position);
    }

    private Context context;
    private List<BankCardListBean.CardlistBean> cardList;
    /**
     * Null until setOnCardClickListener is called. Only rows bound after that get a click handler.
     */
    private OnCardClickListener listener;

    public CardListAdapter(Context context, List<BankCardListBean.CardlistBean> cardList) {
        this.context = context;
        this.cardList = cardList;
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cardList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bank_card_item_layout, null);
            holder.logoImg = (ImageView) convertView.findViewById(R.id.bank_card_item_logo_img);
            holder.bankNameText = (TextView) convertView.findViewById(R.id.bank_card_item_name_tv);
            holder.cardTypeText = (TextView) convertView.findViewById(R.id.bank_card_item_type_tv);
            holder.cardNumberText = (TextView) convertView.findViewById(R.id.bank_card_item_number_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankCardListBean.CardlistBean card = cardList.get(position);
        // The logo value is appended to the fixed host prefix as it stands before it is loaded.
        ImageLoaderUtil.loadDefaultImage(context, "http://img.example/" + card.logo, holder.logoImg);
        holder.bankNameText.setText(card.bankname);
        holder.cardTypeText.setText(card.cardname);
        // Only the stored last digits are shown. A cardlast of 7890 displays as three masked
        // groups followed by 7890.
        holder.cardNumberText.setText("**** **** **** " + card.cardlast);
        // position is final so the anonymous listener reports the row it was bound for. A reused
        // view gets a new listener at each bind, which replaces the previous one.
        if (listener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCardClick(position);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        ImageView logoImg;
        TextView bankNameText;
        TextView cardTypeText;
        TextView cardNumberText;
    }
}
