/*
 * Renders insurance orders for one status tab. Each row is filled from the order's orderinfo and
 * usercarinfo, and the badge and action button are chosen from the tab and, in tab 3, from
 * loan_status. While binding, it writes a type code into each OrderInfoDataBean. The row click
 * listeners read that code later, so a row's behaviour depends on it having been bound. Button
 * taps go back to the hosting context through OrderActionCallback with an action code. Header taps
 * and the effective button start detail screens with startActivityForResult on that same context.
 */
package com.lorvomex.insurance.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.activity.AnewUploadDataActivity;
import com.lorvomex.insurance.activity.InsuranceOrderDetailActivity;
import com.lorvomex.insurance.bean.OrderInfoDataBean;
import com.lorvomex.insurance.callback.OrderActionCallback;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

public class InsuranceOrderAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<OrderInfoDataBean> orderList;
	private OrderActionCallback callback;
	/**
	 * Set once in the constructor and never changed, since there is no setter. Every row of one
	 * adapter gets the same badge and button set, and showing a different tab needs a new adapter
	 * instance.
	 */
	private int tab;//switch tab

	public InsuranceOrderAdapter(Context context, ArrayList<OrderInfoDataBean> orderList, int tab) {
		this.context = context;
		this.orderList = orderList;
		this.tab = tab;
		// The context must implement OrderActionCallback, or this cast throws ClassCastException.
		// It must also be an Activity, because the click handlers cast it to start activities for
		// a result.
		callback = (OrderActionCallback) context;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// All fourteen views are looked up once here and kept in the holder stored as the view
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.insurance_order_item_layout, null);

			holder.packageNameText = (TextView) convertView.findViewById(R.id.package_name_tv);
			holder.anewUploadDataTv = (TextView) convertView.findViewById(R.id.data_anew_upload_tv);
			holder.packageTypeText = (TextView) convertView.findViewById(R.id.package_type_tv);

			holder.passiveInsuredValueText = (TextView) convertView.findViewById(R.id.passive_insured_value_tv);
			holder.coverPeriodValueText = (TextView) convertView.findViewById(R.id.cover_period_value_tv);
			holder.stagingMoneyValueText = (TextView) convertView.findViewById(R.id.staging_money_value_tv);
			holder.repaymentMoneyValueText = (TextView) convertView.findViewById(R.id.repayment_money_value_tv);
			holder.amountInterestValueText = (TextView) convertView.findViewById(R.id.amount_interest_value_tv);
			holder.repaymentDateValueText = (TextView) convertView.findViewById(R.id.repayment_date_value_tv);

			holder.anewUploadButton = (TextView) convertView.findViewById(R.id.anew_upload_data_tv);
			holder.immidiItemLayout = (LinearLayout) convertView.findViewById(R.id.immidi_item_layout);
			holder.cancelOrderButton = (TextView) convertView.findViewById(R.id.cancel_order_tv);
			holder.immidiEffectiveButton = (TextView) convertView.findViewById(R.id.immidi_effective_tv);

			holder.orderItemHeadLayout = (RelativeLayout) convertView.findViewById(R.id.order_item_head_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final OrderInfoDataBean	orderItem = orderList.get(position);
		// A recycled row starts blank, so a field that this order lacks shows nothing of another's.
		for (TextView field : new TextView[]{holder.packageNameText, holder.coverPeriodValueText, holder.stagingMoneyValueText,
				holder.repaymentMoneyValueText, holder.amountInterestValueText, holder.repaymentDateValueText, holder.passiveInsuredValueText}) {
			field.setText("");
		}
		if(orderItem.orderinfo != null  ){
			holder.packageNameText.setText(orderItem.orderinfo.packagetype);
			// The two dates are joined by a literal separator. A null date appears as the text
			// null, because of string concatenation.
			holder.coverPeriodValueText.setText(orderItem.orderinfo.guarantee_date + "至" + orderItem.orderinfo.finality_date);

			// The amounts are shown only when business_p passes isTextNull. Double.valueOf
			// reformats the value, for example "1200" becomes "1200.0". A non-numeric value throws
			// NumberFormatException, which is not caught here.
			if(!CommonUtil.isTextNull(orderItem.orderinfo.business_p)){
				holder.stagingMoneyValueText.setText(Currency.getInstance(Locale.CHINA).getSymbol() +Double.valueOf(orderItem.orderinfo.business_p));
				// div_price is appended without conversion, unlike business_p, so its formatting
				// comes straight from the data.
				holder.repaymentMoneyValueText.setText(Currency.getInstance(Locale.CHINA).getSymbol() + orderItem.orderinfo.div_price);
			}

			// The interest amount is a fixed zero for every order that has orderinfo; no bean
			// field feeds it.
			holder.amountInterestValueText.setText(Currency.getInstance(Locale.CHINA).getSymbol() + "0.00");

			// If parsing or formatting the payment date fails, the exception is only printed, and
			// the field stays blank from the clearing loop above.
			if(!CommonUtil.isTextNull(orderItem.orderinfo.nextpaytime)){
				try {
					Date nextPayDate = DateFormatUtil.parseIsoDate(orderItem.orderinfo.nextpaytime);
					holder.repaymentDateValueText.setText("每月"+DateFormatUtil.formatDay(nextPayDate)+"日");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Without usercarinfo, the insured name stays blank.
		if(orderItem.usercarinfo != null ){
			holder.passiveInsuredValueText.setText(orderItem.usercarinfo.carowner);
		}
		
		// Each case sets the badge text and colour, the visibility of the action areas, and the
		// bean's type. A tab value other than 0 to 3 matches no case, so those views stay as the
		// recycled row left them and type is unchanged.
		switch (tab) {
		case 0:

			holder.packageTypeText.setText(context.getResources().getString(R.string.to_be_renewed_str));
			holder.packageTypeText.setBackgroundColor(ContextCompat.getColor(context, R.color.wait_insurance_color));
			holder.anewUploadDataTv.setVisibility(View.GONE);
			holder.anewUploadButton.setVisibility(View.VISIBLE);
			holder.immidiItemLayout.setVisibility(View.GONE);
			holder.anewUploadButton.setText(context.getResources().getString(R.string.immidite_insurance_str));
			holder.anewUploadButton.setTextColor(ContextCompat.getColor(context, R.color.title_tv_color));
			// Type 7 is not 5, so a header tap in tab 0 opens InsuranceOrderDetailActivity.
			orderItem.type = 7;
			break;
		case 1:

			holder.packageTypeText.setText(context.getResources().getString(R.string.protection_among_str));
			holder.packageTypeText.setBackgroundColor(ContextCompat.getColor(context, R.color.protect_in_color));

			holder.anewUploadButton.setText(context.getResources().getString(R.string.immidite_claim_str));
			holder.anewUploadButton.setVisibility(View.VISIBLE);
			holder.anewUploadButton.setTextColor(ContextCompat.getColor(context, R.color.title_tv_color));
			holder.immidiItemLayout.setVisibility(View.GONE);
			holder.anewUploadDataTv.setVisibility(View.GONE);

			orderItem.type = 1;
			break;
		case 2:

			holder.packageTypeText.setText(context.getResources().getString(R.string.to_be_paid_str));
			holder.packageTypeText.setBackgroundColor(ContextCompat.getColor(context, R.color.bottom_select_tv_color));
			holder.anewUploadDataTv.setVisibility(View.GONE);

			holder.immidiItemLayout.setVisibility(View.GONE);
			holder.anewUploadButton.setVisibility(View.VISIBLE);
			holder.anewUploadButton.setText(context.getResources().getString(R.string.immidite_pay_str));
			holder.anewUploadButton.setTextColor(ContextCompat.getColor(context, R.color.bottom_select_tv_color));
			orderItem.type = 2;
			break;
		case 3:

			holder.packageTypeText.setText(context.getResources().getString(R.string.pending_effect_str));
			holder.packageTypeText.setBackgroundColor(ContextCompat.getColor(context, R.color.bottom_select_tv_color));

			// In tab 3, loan_status decides the row. 0 or 1 shows a disabled effective button
			// (type 3). 2 shows it in the active colour (type 4). 7 offers re-upload (type 5). 8
			// shows a disabled button (type 6). Any other status, or no orderinfo, leaves type
			// unchanged.
			if (orderItem.orderinfo == null) break;
			if (orderItem.orderinfo.loan_status == 0 || orderItem.orderinfo.loan_status == 1) {

				holder.anewUploadDataTv.setVisibility(View.GONE);
				holder.anewUploadButton.setVisibility(View.GONE);
				holder.immidiItemLayout.setVisibility(View.VISIBLE);
				holder.immidiEffectiveButton.setText(context.getResources().getString(R.string.immidi_effective_str));
				holder.immidiEffectiveButton.setTextColor(ContextCompat.getColor(context, R.color.more_car_service_color));
				// A disabled button does not deliver clicks, so the effective listener below never
				// runs for these statuses.
				holder.immidiEffectiveButton.setEnabled(false);
				orderItem.type = 3;

			}else if(orderItem.orderinfo.loan_status == 2){

				holder.anewUploadDataTv.setVisibility(View.GONE);
				holder.anewUploadButton.setVisibility(View.GONE);
				holder.immidiItemLayout.setVisibility(View.VISIBLE);
				holder.immidiEffectiveButton.setText(context.getResources().getString(R.string.immidi_effective_str));
				holder.immidiEffectiveButton.setTextColor(ContextCompat.getColor(context, R.color.bottom_select_tv_color));
				holder.immidiEffectiveButton.setEnabled(true);
				orderItem.type = 4;

			}else if(orderItem.orderinfo.loan_status == 7 ) {

				holder.anewUploadDataTv.setVisibility(View.GONE);
				holder.anewUploadButton.setVisibility(View.VISIBLE);
				holder.immidiItemLayout.setVisibility(View.GONE);
				holder.anewUploadButton.setText(context.getResources().getString(R.string.anew_upload_data_str));
				holder.anewUploadButton.setTextColor(ContextCompat.getColor(context, R.color.bottom_select_tv_color));
				// setEnabled(true) clears a false that may remain on this button if the recycled
				// row last showed status 8.
				holder.anewUploadButton.setEnabled(true);
				orderItem.type = 5;
			}else if(orderItem.orderinfo.loan_status == 8){
				holder.anewUploadDataTv.setVisibility(View.GONE);
				holder.anewUploadButton.setVisibility(View.VISIBLE);
				holder.immidiItemLayout.setVisibility(View.GONE);
				holder.anewUploadButton.setText(context.getResources().getString(R.string.now_insurance_str));
				holder.anewUploadButton.setTextColor(ContextCompat.getColor(context, R.color.more_car_service_color));
				holder.anewUploadButton.setEnabled(false);
				orderItem.type = 6;
			}
			break;
		}
		

		// Listeners are replaced on every bind because they capture this position's orderItem. The
		// handler reads type at click time, so the destination follows the last bind. Type 5 (tab
		// 3 with loan_status 7) opens the re-upload screen, and any other type opens the order
		// detail screen. Both receive the bean as the OrderInfoDataBean extra with request code
		// 293.
		holder.orderItemHeadLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				if(orderItem.type == 5){
					intent = new Intent(context, AnewUploadDataActivity.class);
				}else{
					intent = new Intent(context, InsuranceOrderDetailActivity.class);
				}
				intent.putExtra("OrderInfoDataBean",  orderItem);
				((Activity) context).startActivityForResult(intent, 293);
				CommonUtil.overrideSkipAnim(context);
			}
		});

		// The action code sent to onOrderAction depends on tab: tab 1 sends 2, tab 2 sends 3 and
		// tab 0 sends 4. In tab 3, code 1 is sent only when loan_status is 7. Even if the button
		// is left visible there for another status, a tap sends nothing.
		holder.anewUploadButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if(tab == 3) {
					if(orderItem.orderinfo.loan_status == 7 ){
						callback.onOrderAction(orderItem, 1);
					}
				}else if(tab == 1){
					callback.onOrderAction(orderItem, 2);
				}else if(tab == 2) {
					callback.onOrderAction(orderItem, 3);
				}else if(tab == 0){
					callback.onOrderAction(orderItem, 4);
				}
			}
		});

		// Cancelling passes only order_id, and a tap on an order without orderinfo does nothing.
		holder.cancelOrderButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(orderItem.orderinfo != null) {
					callback.onCancelOrder(orderItem.orderinfo.order_id);
				}
			}
		});

		holder.immidiEffectiveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only tab 3 with loan_status 2, the state in which this button is enabled, opens
				// the detail screen. The bean is read from orderList at tap time through the
				// captured position.
				if(tab == 3 && orderItem.orderinfo.loan_status == 2) {
					Intent intent = new Intent(context, InsuranceOrderDetailActivity.class);
					intent.putExtra("OrderInfoDataBean", orderList.get(position));
					((Activity) context).startActivityForResult(intent, 293);
					CommonUtil.overrideSkipAnim(context);
				}
			}
		});

		return convertView;
	}

    /**
     * Holds the row's views so a recycled row is rebound without new findViewById calls.
     */
    class ViewHolder {
        TextView anewUploadButton;
        LinearLayout immidiItemLayout;
        RelativeLayout orderItemHeadLayout;

        TextView packageNameText;
        TextView anewUploadDataTv;
        TextView packageTypeText;

        TextView passiveInsuredValueText;
        TextView coverPeriodValueText;
        TextView stagingMoneyValueText;
        TextView repaymentMoneyValueText;
        TextView amountInterestValueText;
        TextView repaymentDateValueText;

        TextView cancelOrderButton;
        TextView immidiEffectiveButton;
    }

}
