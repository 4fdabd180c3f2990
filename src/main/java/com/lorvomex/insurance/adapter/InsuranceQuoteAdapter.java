/*
 * Lists company quotes from one InsuranceRelatedBean, showing each company's logo, name, monthly
 * price, total price and quote validity. Tapping a row's quote button records that company in the
 * shared PayTransferBean. It then opens InsuranceDetailQuoteActivity with the whole related bean
 * and the row position, so the detail screen can find the chosen company itself.
 */
package com.lorvomex.insurance.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.activity.InsuranceDetailQuoteActivity;
import com.lorvomex.insurance.bean.InsuranceRelatedBean;
import com.lorvomex.insurance.bean.PayTransferBean;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ImageLoaderUtil;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class InsuranceQuoteAdapter extends BaseAdapter {

    private Context context;
    /**
     * Taken from the bean at construction and public. Since getCount and getView read it on every
     * call, replacing it takes effect once the adapter is refreshed.
     */
    public List<InsuranceRelatedBean.CompanysBean> companys;

    /**
     * One object shared by every row, and each quote tap overwrites its comcode and comname before
     * it is sent.
     */
    private PayTransferBean payTransfer;
    private InsuranceRelatedBean relatedBean;

    public InsuranceQuoteAdapter(Context context, InsuranceRelatedBean bean, PayTransferBean payTransfer) {
        this.context = context;
        relatedBean = bean;
        companys = bean.companys;
        this.payTransfer = payTransfer;
    }

    @Override
    public int getCount() {
        return companys.size();
    }

    @Override
    public Object getItem(int position) {
        return companys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.insured_company_item_layout, null);
            holder = new ViewHolder();
            holder.companyLogo = (ImageView) convertView.findViewById(R.id.company_item_img);
            holder.quoteButton = (TextView) convertView.findViewById(R.id.see_detail_quote_tv);
            holder.monthPriceText = (TextView) convertView.findViewById(R.id.month_price_tv);
            holder.companyNameText = (TextView) convertView.findViewById(R.id.company_name_tv);
            holder.insuredPriceText = (TextView) convertView.findViewById(R.id.insured_price_tv);
            holder.validityPeriodText = (TextView) convertView.findViewById(R.id.validity_period_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // com_logo is appended to a fixed base path to form the image address, and loading is
        // handed to ImageLoaderUtil.
        ImageLoaderUtil.loadDefaultImage(context, "http://www.quote.example/img/" + companys.get(position).com_logo, holder.companyLogo);

        holder.companyNameText.setText(companys.get(position).com_name);
        SpannableString sp = new SpannableString(companys.get(position).price_list.average_p + context.getResources().getString(R.string.money_month_str));
        // Only the first average_p.length() characters, the price itself, get the price colour,
        // and the per-month suffix keeps the default colour. For example, for "350" the span
        // covers indices 0 up to 3, with 3 excluded.
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.model_three_item_price_color)), 0, companys.get(position).price_list.average_p.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.monthPriceText.setText(sp);
        holder.insuredPriceText.setText(Currency.getInstance(Locale.CHINA).getSymbol() + companys.get(position).price_list.total_p);

        // expiry is appended to the validity label exactly as given.
        holder.validityPeriodText.setText(context.getResources().getString(R.string.quote_validity_date_str) + companys.get(position).expiry);

        holder.quoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen company must be written into payTransfer before startActivity, which
                // packs the extras, so the detail screen receives this row's company.
                payTransfer.comcode = companys.get(position).com_code;
                payTransfer.comname = companys.get(position).com_name;

                Intent intent = new Intent(context, InsuranceDetailQuoteActivity.class);
                intent.putExtra("InsuranceRelatedBean", relatedBean);
                intent.putExtra("position", position);
                intent.putExtra("PayTransferBean", payTransfer);
                context.startActivity(intent);
                CommonUtil.overrideSkipAnim(context);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView companyLogo;
        TextView companyNameText;
        TextView monthPriceText;
        TextView insuredPriceText;
        TextView validityPeriodText;
        TextView quoteButton;
    }

}
