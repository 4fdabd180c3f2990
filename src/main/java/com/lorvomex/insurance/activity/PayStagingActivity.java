/*
 * Shows the installment plans offered for an insurance order and submits the one the user picks.
 * onCreate reads the PayTransferBean from the intent, wires the buttons and requests the plans.
 * showStagingPlans turns each plan's date list into display rows, then builds one expandable group
 * per plan through createGroupView. The group click handlers share prevGroupPosition,
 * selectStaging and the two view arrays, so one plan is expanded and selected at a time. The
 * next-step button sends that plan with the order details, copies the plan and returned order
 * fields back into the bean, and forwards it to DataReviewActivity.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.PayStagingAdapter;
import com.lorvomex.insurance.bean.BankCardListBean;
import com.lorvomex.insurance.bean.PayStagingBean;
import com.lorvomex.insurance.bean.PayTransferBean;
import com.lorvomex.insurance.bean.StagingPayOrderBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.DateFormatUtil;
import com.lorvomex.insurance.utils.DialogUtil;
import com.lorvomex.insurance.utils.ImageLoaderUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;
import com.lorvomex.insurance.view.MyListView;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Staging pay page.
 */
public class PayStagingActivity extends BaseActivity {

    @BindView(R.id.pay_staging_back_img)
    ImageView pay_staging_back_img;
    @BindView(R.id.pay_staging_callphone_img)
    ImageView pay_staging_callphone_img;
    @BindView(R.id.paystaging_scroll)
    ScrollView paystaging_scroll;
    @BindView(R.id.staging_amount_tv)
    TextView staging_amount_tv;
    @BindView(R.id.amount_total_hint_tv)
    TextView amount_total_hint_tv;
    @BindView(R.id.staging_listview)
    MyListView staging_listview;


    @BindView(R.id.pay_card_tv)
    TextView pay_card_tv;
    @BindView(R.id.bank_logo_img)
    ImageView bank_logo_img;

    @BindView(R.id.next_step_tv)
    TextView next_step_tv;
    @BindView(R.id.staging_first_layout)
    LinearLayout staging_first_layout;

    /**
     * Order details received from the previous page, read by both requests here and updated and
     * passed on after a successful submit; null if the intent lacked the extra.
     */
    private PayTransferBean transferBean;
    /**
     * Plan that the next-step button submits: null until plans load, then the first plan, then
     * whichever group was last clicked. While it is null the button does nothing.
     */
    private PayStagingBean selectStaging;
    /**
     * Card returned by ChooseBankCardActivity, set in onActivityResult.
     */
    private BankCardListBean.CardlistBean selectedCard;
    /**
     * Arrow image and child container of each plan group, indexed by group position.
     * showStagingPlans sizes them before createGroupView fills them, so a click handler can
     * collapse every group.
     */
    private ImageView[] group_images;
    private LinearLayout[] child_layouts;
    /**
     * Index of the expanded group: createGroupView reads it for each group's starting state, and
     * group clicks update it.
     */
    private int prevGroupPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_staging_activity);

        // The same key is used when the bean is forwarded to DataReviewActivity.
        transferBean = (PayTransferBean) getIntent().getSerializableExtra("PayTransferBean");

        bindClickListeners();

        // loadStagingData reads transferBean straight away to build its request.
        loadStagingData();
    }

    private void bindClickListeners() {
        pay_staging_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Applies the exit transition right after finish.
                CommonUtil.overrideExitAnim(PayStagingActivity.this);
            }
        });
        pay_staging_callphone_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands a fixed service number to CommonUtil.callPhone.
                CommonUtil.callPhone(PayStagingActivity.this, "4000000000");
            }
        });
        pay_card_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PayStagingActivity.this, ChooseBankCardActivity.class);
                // Extra type is set to 1 for ChooseBankCardActivity to read.
                intent.putExtra("type", 1);
                // 265 is also the request code onActivityResult checks, so the two must change
                // together.
                startActivityForResult(intent, 265);
            }
        });
        next_step_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before plans load, or when the server returned no plans, are ignored.
                if (transferBean != null && selectStaging != null) {
                    submitStagingOrder();
                }
            }
        });
    }

    /**
     * Fetch the staging plans.
     */
    private void loadStagingData() {
        // Sends total_p and jq_total as the two request values; on success the whole list goes
        // straight to showStagingPlans.
        RetrofitClient.getInstance().getApiService().getInsuranceList(transferBean.total_p, transferBean.jq_total)
                .compose(SchedulerTransformer.<ArrayList<PayStagingBean>>create())
                .subscribe(new ResponseObserver<ArrayList<PayStagingBean>>() {
                    @Override
                    public void onSuccess(ArrayList<PayStagingBean> data) {
                        showStagingPlans(data);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        // A failure shows the server message as a toast only when it is non-empty,
                        // and the page stays without plan groups.
                        if (!CommonUtil.isTextNull(message))
                            ToastUtil.showToast(PayStagingActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void showStagingPlans(ArrayList<PayStagingBean> stagingBeans) {
        // Example: jq_total "950" and cc "300" give 1250.0, shown after the Locale.CHINA currency
        // symbol in the hint below.
        double carTax = Double.valueOf(transferBean.jq_total) + Double.valueOf(transferBean.cc);
        staging_amount_tv.setText(transferBean.business_p);
        // The hint joins three string resources with total_p and that sum; business_p alone fills
        // the amount above it.
        amount_total_hint_tv.setText(getResources().getString(R.string.amount_money_string) + transferBean.total_p + "元  "
                + getResources().getString(R.string.jq_and_chec_string) + Currency.getInstance(Locale.CHINA).getSymbol() + carTax
                + getResources().getString(R.string.no_staging_string));
        // Build the child items of each plan, adding a year row whenever the year changes.
        for (int groupPosition = 0; groupPosition < stagingBeans.size(); groupPosition++) {
            // A fresh list replaces any earlier rows, so running this again rebuilds each plan
            // from its datelist instead of appending.
            stagingBeans.get(groupPosition).itemBeans = new ArrayList<PayStagingBean.PayStagingItemBean>();
            // Every plan starts with the deposit row: first_pay followed by a note that includes
            // the number of entries in datelist.
            PayStagingBean.PayStagingItemBean firstItem = new PayStagingBean.PayStagingItemBean();
            firstItem.stagingCount = "订金";
            firstItem.datePrice = stagingBeans.get(groupPosition).first_pay + "(含交强险+车船税+第" +
                    stagingBeans.get(groupPosition).datelist.size() + "期费用)";
            stagingBeans.get(groupPosition).itemBeans.add(firstItem);
            // year holds the year of the last dated row; a later date with a larger year gets a
            // year header row inserted before it.
            int year = 0;
            for (int i = 0; i < stagingBeans.get(groupPosition).datelist.size(); i++) {
                // Blank dates add no row, while period numbers still come from the index, so a
                // blank entry leaves a gap in the numbering.
                if (!CommonUtil.isTextNull(stagingBeans.get(groupPosition).datelist.get(i))) {
                    try {
                        Date date = DateFormatUtil.parseChineseDate(stagingBeans.get(groupPosition).datelist.get(i));
                        PayStagingBean.PayStagingItemBean itemBean = new PayStagingBean.PayStagingItemBean();
                        // The first date sets the year baseline and gets neither a year header nor
                        // the unit suffix the later rows carry.
                        if (i == 0) {
                            year = Integer.valueOf(DateFormatUtil.formatYear(date));
                            itemBean.stagingCount = "第" + (i + 1) + "期";
                            itemBean.datePrice = DateFormatUtil.formatMonth(date) + "月" + DateFormatUtil.formatDay(date) + "日还" + stagingBeans.get(groupPosition).div_price;
                        } else {
                            // Example: three dates where only the third falls in the next year
                            // give deposit, period 1, period 2, a year row, then period 3. If
                            // index 0 was blank or failed to parse, year is still 0, so the first
                            // parsed date here also gets a year row.
                            if (year < Integer.valueOf(DateFormatUtil.formatYear(date))) {
                                year = Integer.valueOf(DateFormatUtil.formatYear(date));
                                PayStagingBean.PayStagingItemBean newItemBean = new PayStagingBean.PayStagingItemBean();
                                newItemBean.stagingCount = DateFormatUtil.formatYear(date) + "年";
                                newItemBean.datePrice = "";
                                stagingBeans.get(groupPosition).itemBeans.add(newItemBean);
                            }
                            itemBean.stagingCount = "第" + (i + 1) + "期";
                            // The final date shows last_pay; every other date shows div_price.
                            if (i == stagingBeans.get(groupPosition).datelist.size() - 1) {
                                itemBean.datePrice = DateFormatUtil.formatMonth(date) + "月" + DateFormatUtil.formatDay(date) + "日还" + stagingBeans.get(groupPosition).last_pay + "(元)";
                            } else {
                                itemBean.datePrice = DateFormatUtil.formatMonth(date) + "月" + DateFormatUtil.formatDay(date) + "日还" + stagingBeans.get(groupPosition).div_price + "(元)";
                            }
                        }
                        stagingBeans.get(groupPosition).itemBeans.add(itemBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Pre-select the first plan, if there is one.
        prevGroupPosition = 0;
        // Resetting prevGroupPosition before the views are built makes the first group start
        // expanded, matching this selection; an empty list leaves nothing selected.
        selectStaging = stagingBeans.isEmpty() ? null : stagingBeans.get(prevGroupPosition);

        // Build the staging plan group views (expandable rows).
        group_images = new ImageView[stagingBeans.size()];
        // Both arrays must have their size before createGroupView writes into them by index.
        child_layouts = new LinearLayout[stagingBeans.size()];
        // Clears groups from an earlier load so a reload does not stack duplicate rows.
        if (staging_first_layout.getChildCount() > 0) {
            staging_first_layout.removeAllViews();
        }
        for (int i = 0; i < stagingBeans.size(); i++) {
            View groupView = createGroupView(stagingBeans.get(i), i);
            staging_first_layout.addView(groupView);
        }
    }

    /**
     * Inflates one plan group, records its arrow and child container in the shared arrays at
     * groupPosition, sets whether it starts expanded, and wires the click that makes this plan the
     * selection.
     */
    private View createGroupView(final PayStagingBean stagingBean, final int groupPosition) {
        // Inflated with no parent; staging_first_layout adds it afterwards.
        View view = LayoutInflater.from(this).inflate(R.layout.paystaging_group_item_layout, null);
        final ImageView group_img = (ImageView) view.findViewById(R.id.staging_group_img);
        group_images[groupPosition] = group_img;
        TextView group_count_tv = (TextView) view.findViewById(R.id.group_staging_count_tv);
        TextView group_price_tv = (TextView) view.findViewById(R.id.group_staging_price_tv);
        RelativeLayout group_layout = (RelativeLayout) view.findViewById(R.id.staging_group_layout);
        final LinearLayout child_layout = (LinearLayout) view.findViewById(R.id.staging_child_layout);
        child_layouts[groupPosition] = child_layout;
        ListView child_list = (ListView) view.findViewById(R.id.staging_child_list);
        // The child list sits inside paystaging_scroll. During a drag the scroll view is told not
        // to intercept, so the list scrolls itself; any other action hands control back. Returning
        // false lets the list still handle every event.
        child_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    paystaging_scroll.requestDisallowInterceptTouchEvent(true);
                } else {
                    paystaging_scroll.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        // Only the group at prevGroupPosition starts expanded with the selected arrow; all others
        // start collapsed.
        if (groupPosition == prevGroupPosition) {
            group_img.setImageResource(R.drawable.group_select_img);
            child_layout.setVisibility(View.VISIBLE);
        } else {
            child_layout.setVisibility(View.GONE);
            group_img.setImageResource(R.drawable.group_normal_img);
        }
        group_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a different group collapses all groups and then expands this one;
                // clicking the open group changes no views.
                if (prevGroupPosition != groupPosition) {
                    for (int k = 0; k < group_images.length; k++) {
                        group_images[k].setImageResource(R.drawable.group_normal_img);
                        child_layouts[k].setVisibility(View.GONE);
                    }
                    // The loop has just hidden this group's container too, so this branch always
                    // runs and re-shows it.
                    if (child_layout.getVisibility() == View.GONE) {
                        child_layout.setVisibility(View.VISIBLE);
                        group_img.setImageResource(R.drawable.group_select_img);
                    }
                }
                // Selection is set on every click, including a click on the group that is already
                // open.
                prevGroupPosition = groupPosition;
                selectStaging = stagingBean;
            }
        });
        // The header shows the plan's period count nper, then div_price with a fixed 0.00 figure.
        group_count_tv.setText("分" + stagingBean.nper + "期");
        group_price_tv.setText("每期" + stagingBean.div_price + "利息0.00");
        // The adapter shows the rows built in showStagingPlans for this plan.
        PayStagingAdapter payStagingAdapter = new PayStagingAdapter(this, stagingBean.itemBeans);
        child_list.setAdapter(payStagingAdapter);
        // Height is set through CommonUtil.setListViewHeight with the value 7; the touch listener
        // above is what lets this list scroll inside the page.
        CommonUtil.setListViewHeight(child_list, 7);
        return view;
    }

    /**
     * Submit the chosen plan and move to DataReviewActivity.
     */
    private void submitStagingOrder() {
        // User id comes from preferences, or an empty string when absent; the rest is copied from
        // transferBean as it is.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserPrefs.getInstance(this, UserPrefs.PREF_NAME).getString("sp_login_user_id", ""));
        map.put("usercarid", transferBean.usercarid);
        map.put("city", transferBean.city);
        map.put("vin", transferBean.vin);
        map.put("idcardno", transferBean.idcardno);
        map.put("damage_t", transferBean.damage_t);
        map.put("third_t", transferBean.third_t);
        map.put("driver_t", transferBean.driver_t);
        map.put("pass_t", transferBean.pass_t);
        map.put("theft_t", transferBean.theft_t);
        map.put("glass_t", transferBean.glass_t);
        map.put("scratch_t", transferBean.scratch_t);
        map.put("fire_t", transferBean.fire_t);
        map.put("water_t", transferBean.water_t);
        map.put("damage_p", transferBean.damage_p);
        map.put("third_p", transferBean.third_p);
        map.put("driver_p", transferBean.driver_p);
        map.put("pass_p", transferBean.pass_p);
        map.put("theft_p", transferBean.theft_p);
        map.put("glass_p", transferBean.glass_p);
        map.put("scratch_p", transferBean.scratch_p);
        map.put("fire_p", transferBean.fire_p);
        map.put("water_p", transferBean.water_p);
        map.put("damage_n", transferBean.damage_n);
        map.put("third_n", transferBean.third_n);
        map.put("driver_n", transferBean.driver_n);
        map.put("pass_n", transferBean.pass_n);
        map.put("theft_n", transferBean.theft_n);
        map.put("scratch_n", transferBean.scratch_n);
        map.put("fire_n", transferBean.fire_n);
        map.put("water_n", transferBean.water_n);
        // Keys differ from field names here: jq_total goes out as jq_p and cc as cc_p.
        map.put("jq_p", transferBean.jq_total);
        map.put("cc_p", transferBean.cc);
        map.put("total_p", transferBean.total_p);
        map.put("comcode", transferBean.comcode);
        map.put("packagetype", transferBean.packagetype);
        map.put("business_p", transferBean.business_p);
        // nper, the plan's period count, is sent as a string.
        map.put("total_staging", selectStaging.nper + "");
        // nextpaytime is sent for plans with a second date, converted by DateFormatUtil.toIsoDate.
        // With one date or none the key is left out.
        if (selectStaging.datelist != null && selectStaging.datelist.size() > 1) {
            map.put("nextpaytime", DateFormatUtil.toIsoDate(selectStaging.datelist.get(1)));
        }

        RetrofitClient.getInstance().getApiService().prepareStagingPay(map)
                .compose(SchedulerTransformer.<StagingPayOrderBean>create())
                .subscribe(new ResponseObserver<StagingPayOrderBean>() {
                    @Override
                    public void onSuccess(StagingPayOrderBean data) {
                        // Copies the chosen plan and the returned order id and date into
                        // transferBean, the fields PayVerifiActivity reads. nextpaytime keeps the
                        // raw date text: the only date for a one-period plan, otherwise the
                        // second.
                        if (null != transferBean && null != selectStaging) {
                            transferBean.nextpaytime = selectStaging.datelist.size() == 1
                                    ? selectStaging.datelist.get(0)
                                    : selectStaging.datelist.get(1);
                            transferBean.firstpay = selectStaging.first_pay + "";
                            transferBean.div_price = selectStaging.div_price + "";
                            transferBean.total_staging = selectStaging.nper + "";
                            transferBean.order_id = data.order_id;
                            transferBean.order_date = data.order_date;
                        }
                        Intent intent = new Intent(PayStagingActivity.this, DataReviewActivity.class);
                        intent.putExtra("PayTransferBean", transferBean);
                        // This page is not finished, so back from the review page returns here.
                        startActivity(intent);
                        CommonUtil.overrideSkipAnim(PayStagingActivity.this);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        if (!CommonUtil.isTextNull(message))
                            ToastUtil.showToast(PayStagingActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the card picker is handled; a cancel leaves the card text and
        // logo unchanged.
        if (requestCode == 265 && resultCode == RESULT_OK) {
            if (data != null) {
                selectedCard = (BankCardListBean.CardlistBean) data.getSerializableExtra("CardlistBean");
                // Shows the bank name with the card's last digits in brackets and switches the
                // text to the normal title color.
                pay_card_tv.setText(selectedCard.bankname + "(" + selectedCard.cardlast + ")");
                pay_card_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
                // The card's logo path is appended to a fixed image host prefix.
                ImageLoaderUtil.loadDefaultImage(this, "http://img.example/" + selectedCard.logo, bank_logo_img);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any dialog DialogUtil is showing once the page leaves the screen.
        DialogUtil.dismissDialog();
    }
}
