/*
 * Passes the context and card list straight to CardListAdapter, so its rows, its counts and the
 * way it handles clicks all come from that class.
 */
package com.lorvomex.insurance.adapter;

import android.content.Context;

import com.lorvomex.insurance.bean.BankCardListBean;

import java.util.List;

/**
 * The card rows of CardListAdapter, for the choose-card list, whose taps go to the list's own item
 * listener.
 */
public class BankCardAdapter extends CardListAdapter {

    public BankCardAdapter(Context context, List<BankCardListBean.CardlistBean> cardList) {
        super(context, cardList);
    }
}
