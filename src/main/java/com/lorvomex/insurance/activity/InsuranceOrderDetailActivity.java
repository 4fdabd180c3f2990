/*
 * Shows one insurance order passed in through the launching Intent and lets the user act on it
 * according to the order's integer type. onCreate reads the order bean and wires the click
 * handlers. bindOrderInfo then fills the header, the two coverage lists, the price bar and the
 * owner block, and addBottomView appends an installment summary. The order bean is state shared by
 * every handler, which branch on the same type codes to open a payment page, a mailing-address
 * flow, a phone call, or a confirmation dialog that posts a sign request. Outcomes from child
 * screens and from that request reach the caller as RESULT_OK.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.InsuranceDetailAdapter;
import com.lorvomex.insurance.bean.InsuranceDetailBean;
import com.lorvomex.insurance.bean.OrderInfoDataBean;
import com.lorvomex.insurance.bean.PostAddressBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.DecimalUtil;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.DateFormatUtil;
import com.lorvomex.insurance.utils.DialogUtil;
import com.lorvomex.insurance.utils.ImageLoaderUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.view.MyListView;
import com.lorvomex.insurance.view.MyScrollView;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

/**
 * Layout and button behaviour are chosen by comparing orderInfo.type against the codes 1, 2, 3, 4,
 * 6 and 7. Any other code still gets the lists, owner block and bottom summary, but no header, no
 * pending view and no button restyling.
 */
public class InsuranceOrderDetailActivity extends BaseActivity {
    @BindView(R.id.order_detail_back_img)
    ImageView order_detail_back_img;
    @BindView(R.id.order_detail_right_img)
    ImageView order_detail_right_img;
    @BindView(R.id.order_detail_title_tv)
    TextView order_detail_title_tv;
    @BindView(R.id.business_insurance_tv)
    TextView business_insurance_tv;
    @BindView(R.id.business_insurance_start_date_tv)
    TextView business_insurance_start_date_tv;
    @BindView(R.id.detail_business_list)
    MyListView detail_business_list;
    @BindView(R.id.strong_insurance_tv)
    TextView strong_insurance_tv;
    @BindView(R.id.strong_insurance_start_date_tv)
    TextView strong_insurance_start_date_tv;
    @BindView(R.id.strong_insurance_list)
    MyListView strong_insurance_list;
    @BindView(R.id.detail_owner_name_tv)
    TextView detail_owner_name_tv;
    @BindView(R.id.detail_idcard_number_tv)
    TextView detail_idcard_number_tv;
    @BindView(R.id.detail_owner_name_value_tv)
    TextView detail_owner_name_value_tv;
    @BindView(R.id.detail_idcard_number_value_tv)
    TextView detail_idcard_number_value_tv;
    @BindView(R.id.detail_car_type_value_tv)
    TextView detail_car_type_value_tv;
    @BindView(R.id.detail_price_bottom_tv)
    TextView detail_price_bottom_tv;
    @BindView(R.id.detail_company_bottom_img)
    ImageView detail_company_bottom_img;
    @BindView(R.id.detail_company_bottom_tv)
    TextView detail_company_bottom_tv;
    @BindView(R.id.detail_next_step_tv)
    TextView detail_next_step_tv;
    @BindView(R.id.order_detail_title_layout)
    LinearLayout order_detail_title_layout;
    @BindView(R.id.business_detail_total_tv)
    TextView business_detail_total_tv;
    @BindView(R.id.strong_insurance_total_tv)
    TextView strong_insurance_total_tv;
    @BindView(R.id.order_detail_scroll)
    MyScrollView order_detail_scroll;
    @BindView(R.id.order_detail_right_post_tv)
    TextView order_detail_right_post_tv;
    @BindView(R.id.order_detail_bottom_layout)
    LinearLayout order_detail_bottom_layout;
    @BindView(R.id.detail_company_layout)
    RelativeLayout detail_company_layout;
    /**
     * Deserialized from the "OrderInfoDataBean" extra. If it is null, onCreate skips all binding
     * and the screen shows only the bare layout with listeners attached.
     */
    private OrderInfoDataBean orderInfo;
    /**
     * Rebuilt by bindOrderInfo and filled by fillBusinessItems. The business list adapter receives
     * this list directly.
     */
    private ArrayList<InsuranceDetailBean> businessInsuranceItems;
    /**
     * Always holds exactly two rows once orderinfo is present: the compulsory-insurance row and
     * the vehicle-tax row, in that order.
     */
    private ArrayList<InsuranceDetailBean> strongInsuranceItems;
    /**
     * Set only after the address picker returns RESULT_OK. The back paths use it to decide whether
     * the caller gets RESULT_OK.
     */
    private boolean addressChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_order_detail_activity);
        // The cast needs the caller to have put an OrderInfoDataBean under this exact key. A
        // missing extra yields null, not an exception.
        orderInfo = (OrderInfoDataBean) getIntent().getSerializableExtra("OrderInfoDataBean");
        // Listeners are wired before the null check. They also fix the owner-name label width,
        // which is needed whatever the order data holds.
        bindListeners();
        if (orderInfo != null) {
            // bindOrderInfo runs before addBottomView. The header or pending view goes into the
            // title layout, while the bottom summary goes into its own container.
            bindOrderInfo();
            addBottomView();
            // Only type 6 opens the notice dialog on entry. Its text comes from the
            // commit_insurance_sms_str resource.
            if (orderInfo.type == 6) {
                showCommitHintDialog();
            }
        }
    }

    /**
     * Fills every data-bound view from orderInfo. Each section checks for null on its own, so a
     * missing orderinfo still lets the owner block bind from usercarinfo.
     */
    private void bindOrderInfo() {
        // Types 1, 6 and 7 get the repayment header from addHeadView. Types 2, 3 and 4 get the
        // pending view. Both helpers read orderinfo without a null check, so they need it present.
        if (orderInfo.type == 1 || orderInfo.type == 6 || orderInfo.type == 7) {
            addHeadView();
        } else if (orderInfo.type == 4 || orderInfo.type == 2 || orderInfo.type == 3) {
            addPendingEffectView();
        }
        businessInsuranceItems = new ArrayList<>();
        strongInsuranceItems = new ArrayList<>();
        if (orderInfo.orderinfo != null) {
            order_detail_title_tv.setText(orderInfo.orderinfo.packagetype);
            // Currency.getSymbol() localises the yuan symbol for the device's default locale, so
            // the prefix text can differ between devices. The same call builds every price prefix
            // in this class.
            business_insurance_tv.setText(getResources().getString(R.string.business_insruance_str) + Currency.getInstance(Locale.CHINA).getSymbol() + orderInfo.orderinfo.business_p);
            // The business and compulsory sections both show orderinfo.guarantee_date as their
            // start date. No separate date field is read.
            business_insurance_start_date_tv.setText(getResources().getString(R.string.start_date_insurance_colon_str) + orderInfo.orderinfo.guarantee_date);
            strong_insurance_tv.setText(getResources().getString(R.string.strong_insruance_str) + Currency.getInstance(Locale.CHINA).getSymbol() + orderInfo.orderinfo.jq_p);
            strong_insurance_start_date_tv.setText(getResources().getString(R.string.start_date_insurance_colon_str) + orderInfo.orderinfo.guarantee_date);
            // The business total is business_p as sent, not a sum of the rows fillBusinessItems
            // builds. The two can differ if the server figures disagree.
            business_detail_total_tv.setText(getResources().getString(R.string.total_colon_str) + " " + Currency.getInstance(Locale.CHINA).getSymbol() + orderInfo.orderinfo.business_p);
            fillBusinessItems();
            if (!CommonUtil.isTextNull(orderInfo.orderinfo.jq_p) && !CommonUtil.isTextNull(orderInfo.orderinfo.cc_p)) {
                // For example, a jq_p of "950" and a cc_p of "300" parse to 950.0 and 300.0. The
                // label then reads the total prefix followed by "¥1250.0", because a double
                // concatenates with one decimal digit.
                double totalPrice = Double.valueOf(orderInfo.orderinfo.jq_p) + Double.valueOf(orderInfo.orderinfo.cc_p);
                strong_insurance_total_tv.setText(getResources().getString(R.string.total_colon_str) + " " + Currency.getInstance(Locale.CHINA).getSymbol() + totalPrice);
            }
            // These rows are added even when jq_p or cc_p is empty. In that case the total above
            // stays at its layout default, but the rows still appear.
            strongInsuranceItems.add(buildDetailItem("交强险", orderInfo.orderinfo.jq_p));
            strongInsuranceItems.add(buildDetailItem("车船税", orderInfo.orderinfo.cc_p));
            InsuranceDetailAdapter strongAdapter = new InsuranceDetailAdapter(InsuranceOrderDetailActivity.this, strongInsuranceItems);
            strong_insurance_list.setAdapter(strongAdapter);
            // The bottom bar shows total_p straight from the order, with no client-side
            // arithmetic.
            detail_price_bottom_tv.setText(Currency.getInstance(Locale.CHINA).getSymbol() + orderInfo.orderinfo.total_p);
            ImageLoaderUtil.loadDefaultImage(this, "http://www.insurance-app.example/img/" + orderInfo.orderinfo.comimg, detail_company_bottom_img);
            // Restyles the bottom controls per type. Types 3 and 6 disable the next-step text and
            // grey it. Types 4 and 2 keep it enabled with an accent colour, and its click handler
            // branches on those two types. Types 7 and 1 hide the company block and show
            // detail_company_bottom_tv instead.
            if (orderInfo.type == 3) {
                detail_next_step_tv.setText(getResources().getString(R.string.immidi_effective_str));
                detail_next_step_tv.setEnabled(false);
                detail_next_step_tv.setBackgroundColor(ContextCompat.getColor(InsuranceOrderDetailActivity.this, R.color.more_car_service_color));
            } else if (orderInfo.type == 4) {
                detail_next_step_tv.setText(getResources().getString(R.string.immidi_effective_str));
                detail_next_step_tv.setBackgroundColor(ContextCompat.getColor(InsuranceOrderDetailActivity.this, R.color.model_three_item_price_color));
            } else if (orderInfo.type == 7) {
                detail_company_layout.setVisibility(View.GONE);
                detail_company_bottom_tv.setVisibility(View.VISIBLE);
                detail_company_bottom_tv.setBackgroundResource(R.drawable.immidite_insurance_img);
            } else if (orderInfo.type == 1) {
                // For type 1, the post-address text replaces the phone icon in the title bar. That
                // gives this order type access to the address flow in bindListeners.
                order_detail_right_img.setVisibility(View.GONE);
                order_detail_right_post_tv.setVisibility(View.VISIBLE);
                detail_company_layout.setVisibility(View.GONE);
                detail_company_bottom_tv.setVisibility(View.VISIBLE);
                detail_company_bottom_tv.setBackgroundResource(R.color.white);
                // dp2px converts the 14dp vertical padding to pixels for this screen's density.
                // Without the conversion, the padding would look different across screens.
                detail_company_bottom_tv.setPadding(0, CommonUtil.dp2px(this, 14.0F), 0, CommonUtil.dp2px(this, 14.0F));
                detail_company_bottom_tv.setText(getResources().getString(R.string.immidite_claim_str));
            } else if (orderInfo.type == 2) {
                detail_next_step_tv.setText(getResources().getString(R.string.immidite_pay_str));
                detail_next_step_tv.setBackgroundColor(ContextCompat.getColor(InsuranceOrderDetailActivity.this, R.color.model_three_item_price_color));
            } else if (orderInfo.type == 6) {
                detail_next_step_tv.setText(getResources().getString(R.string.insurance_in_str));
                detail_next_step_tv.setEnabled(false);
                detail_next_step_tv.setBackgroundColor(ContextCompat.getColor(InsuranceOrderDetailActivity.this, R.color.more_car_service_color));
            }
        }
        // The car description joins brand, series and model with single spaces. A null field would
        // show as the literal text "null", since string concatenation converts it.
        if (orderInfo.usercarinfo != null) {
            detail_owner_name_value_tv.setText(orderInfo.usercarinfo.carowner);
            detail_idcard_number_value_tv.setText(orderInfo.usercarinfo.idcardno);
            detail_car_type_value_tv.setText(orderInfo.usercarinfo.brand + " " + orderInfo.usercarinfo.carseries + " " + orderInfo.usercarinfo.model);
        }
    }

    /**
     * Wraps a display name and a price string into one adapter row. The price is passed through as
     * text and is not parsed.
     */
    private InsuranceDetailBean buildDetailItem(String name, String price) {
        InsuranceDetailBean detailBean = new InsuranceDetailBean();
        detailBean.name = name;
        detailBean.price = price;
        return detailBean;
    }

    /**
     * Builds the business rows in two passes. The first pass adds one premium row per coverage.
     * The second adds the non-deductible surcharge rows, so all premiums list before all
     * surcharges. A coverage qualifies only when its _p price and _t term are non-empty and the
     * term is not the "not insured" string.
     */
    private void fillBusinessItems() {
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.damage_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.damage_t) &&
                !orderInfo.orderinfo.damage_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.damage_p)) {
            // The coverage term from the _t field is appended in parentheses to the row name. The
            // row price is the _p premium.
            businessInsuranceItems.add(buildDetailItem("车辆损失险(" + orderInfo.orderinfo.damage_t + ")", orderInfo.orderinfo.damage_p));
        }
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.third_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.third_t) &&
                !orderInfo.orderinfo.third_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.third_p)) {
            businessInsuranceItems.add(buildDetailItem("第三方责任险(" + orderInfo.orderinfo.third_t + ")", orderInfo.orderinfo.third_p));
        }
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.driver_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.driver_t) &&
                !orderInfo.orderinfo.driver_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.driver_p)) {
            businessInsuranceItems.add(buildDetailItem("司机责任险(" + orderInfo.orderinfo.driver_t + ")", orderInfo.orderinfo.driver_p));
        }
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.pass_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.pass_t) &&
                !orderInfo.orderinfo.pass_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.pass_p)) {
            businessInsuranceItems.add(buildDetailItem("乘客责任险(" + orderInfo.orderinfo.pass_t + ")", orderInfo.orderinfo.pass_p));
        }
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.theft_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.theft_t) &&
                !orderInfo.orderinfo.theft_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.theft_p)) {
            businessInsuranceItems.add(buildDetailItem("盗抢险(" + orderInfo.orderinfo.theft_t + ")", orderInfo.orderinfo.theft_p));
        }
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.glass_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.glass_t) &&
                !orderInfo.orderinfo.glass_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.glass_p)) {
            // Glass breakage appears only in the first pass. The second pass has no surcharge row
            // for it.
            businessInsuranceItems.add(buildDetailItem("玻璃破碎险(" + orderInfo.orderinfo.glass_t + ")", orderInfo.orderinfo.glass_p));
        }
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.scratch_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.scratch_t) &&
                !orderInfo.orderinfo.scratch_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.scratch_p)) {
            businessInsuranceItems.add(buildDetailItem("划痕险(" + orderInfo.orderinfo.scratch_t + ")", orderInfo.orderinfo.scratch_p));
        }
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.fire_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.fire_t) &&
                !orderInfo.orderinfo.fire_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.fire_p)) {
            businessInsuranceItems.add(buildDetailItem("自燃险(" + orderInfo.orderinfo.fire_t + ")", orderInfo.orderinfo.fire_p));
        }
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.water_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.water_t) &&
                !orderInfo.orderinfo.water_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.water_p)) {
            businessInsuranceItems.add(buildDetailItem("涉水险(" + orderInfo.orderinfo.water_t + ")", orderInfo.orderinfo.water_p));
        }

        // This pass still gates on the coverage's _p and _t fields, but tests the _n surcharge for
        // zero and shows _n as the price. For example, with third_p "1000", a valid third_t and
        // third_n "0", only the premium row appears.
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.damage_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.damage_t) &&
                !orderInfo.orderinfo.damage_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.damage_n)) {
            businessInsuranceItems.add(buildDetailItem(getResources().getString(R.string.free_indemnify_insurance_str) + "(车辆损失险)", orderInfo.orderinfo.damage_n));
        }
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.third_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.third_t) &&
                !orderInfo.orderinfo.third_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.third_n)) {
            businessInsuranceItems.add(buildDetailItem(getResources().getString(R.string.free_indemnify_insurance_str) + "(第三方责任险)", orderInfo.orderinfo.third_n));
        }
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.driver_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.driver_t) &&
                !orderInfo.orderinfo.driver_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.driver_n)) {
            businessInsuranceItems.add(buildDetailItem(getResources().getString(R.string.free_indemnify_insurance_str) + "(司机责任险)", orderInfo.orderinfo.driver_n));
        }
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.pass_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.pass_t) &&
                !orderInfo.orderinfo.pass_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.pass_n)) {
            businessInsuranceItems.add(buildDetailItem(getResources().getString(R.string.free_indemnify_insurance_str) + "(乘客责任险)", orderInfo.orderinfo.pass_n));
        }
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.theft_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.theft_t) &&
                !orderInfo.orderinfo.theft_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.theft_n)) {
            businessInsuranceItems.add(buildDetailItem(getResources().getString(R.string.free_indemnify_insurance_str) + "(盗抢险)", orderInfo.orderinfo.theft_n));
        }
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.scratch_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.scratch_t) &&
                !orderInfo.orderinfo.scratch_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.scratch_n)) {
            businessInsuranceItems.add(buildDetailItem(getResources().getString(R.string.free_indemnify_insurance_str) + "(划痕险)", orderInfo.orderinfo.scratch_n));
        }
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.fire_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.fire_t) &&
                !orderInfo.orderinfo.fire_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.fire_n)) {
            businessInsuranceItems.add(buildDetailItem(getResources().getString(R.string.free_indemnify_insurance_str) + "(自燃险)", orderInfo.orderinfo.fire_n));
        }
        if (!CommonUtil.isTextNull(orderInfo.orderinfo.water_p) &&
                !CommonUtil.isTextNull(orderInfo.orderinfo.water_t) &&
                !orderInfo.orderinfo.water_t.equals(getResources().getString(R.string.no_insured_str)) &&
                !CommonUtil.isZero(orderInfo.orderinfo.water_n)) {
            businessInsuranceItems.add(buildDetailItem(getResources().getString(R.string.free_indemnify_insurance_str) + "(涉水险)", orderInfo.orderinfo.water_n));
        }
        // The adapter is created once, after both passes, so the list reflects the final row
        // order.
        InsuranceDetailAdapter businessAdapter = new InsuranceDetailAdapter(InsuranceOrderDetailActivity.this, businessInsuranceItems);
        detail_business_list.setAdapter(businessAdapter);
    }


    /**
     * Inflates the pending-order card with no parent and appends it to the title layout. It reads
     * usercarinfo.plate and orderinfo directly, so both must be non-null when this runs.
     */
    private void addPendingEffectView() {
        View pendingEffectView = LayoutInflater.from(this).inflate(R.layout.pedding_effect_layout, null);
        TextView license_plate_tv = (TextView) pendingEffectView.findViewById(R.id.detail_license_plate_tv);
        license_plate_tv.setText(getResources().getString(R.string.license_number_colon_str) + orderInfo.usercarinfo.plate);
        TextView account_premium_value_tv = (TextView) pendingEffectView.findViewById(R.id.detail_account_premium_value_tv);
        account_premium_value_tv.setText(orderInfo.orderinfo.total_p);
        TextView account_hint_tv = (TextView) pendingEffectView.findViewById(R.id.detail_account_hint_tv);
        ImageView company_img = (ImageView) pendingEffectView.findViewById(R.id.detail_company_img);
        // Loads the same company logo into this card that bindOrderInfo loads into the bottom bar.
        ImageLoaderUtil.loadDefaultImage(this, "http://www.insurance-app.example/img/" + orderInfo.orderinfo.comimg, company_img);
        order_detail_title_layout.addView(pendingEffectView);
    }

    /**
     * Builds the repayment header. The status text depends on type, and the stage counter and next
     * payment date are filled for every type that reaches here.
     */
    private void addHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.insurance_detail_head_layout, null);
        TextView status_tv = (TextView) headView.findViewById(R.id.order_detail_status_tv);
        TextView status_hint_tv = (TextView) headView.findViewById(R.id.order_detail_status_hint_tv);
        TextView repayment_number_tv = (TextView) headView.findViewById(R.id.repayment_number_tv);
        TextView repayment_data_tv = (TextView) headView.findViewById(R.id.repayment_data_tv);
        if (orderInfo.type == 7) {
            status_tv.setText(getResources().getString(R.string.insurance_order_complete_str));
            // INVISIBLE rather than GONE keeps the hint's space, so the header height stays the
            // same as for the other types.
            status_hint_tv.setVisibility(View.INVISIBLE);
        } else if (orderInfo.type == 6) {
            status_tv.setText(getResources().getString(R.string.now_insurance_str));
            status_hint_tv.setText(getResources().getString(R.string.expected_data_please_communite_str));
        } else if (orderInfo.type == 1) {
            status_tv.setText(getResources().getString(R.string.protect_in_str));
            // The countdown is computed only when nextpaytime is non-empty. Otherwise the hint
            // keeps its layout text.
            if (!CommonUtil.isTextNull(orderInfo.orderinfo.nextpaytime)) {
                try {
                    Date nextDate = DateFormatUtil.parseIsoDate(orderInfo.orderinfo.nextpaytime);
                    // Today is obtained as a minute-precision local timestamp and reduced to an
                    // ISO date. Both operands are therefore whole dates parsed the same way.
                    Date currentDate = DateFormatUtil.parseIsoDate(DateFormatUtil.toIsoDateFromMinute(DateFormatUtil.currentChineseDateTime()));
                    // Millisecond difference divided by 86,400,000 with integer division, which
                    // truncates. For example, 172,800,000 ms gives 2 days and 129,600,000 ms gives
                    // 1. A past due date gives a negative count.
                    Long diffDay = (nextDate.getTime() - currentDate.getTime()) / (1000 * 60 * 60 * 24);
                    status_hint_tv.setText("距离下次还款还有" + diffDay + "天,还款金额为" + orderInfo.orderinfo.div_price + "元");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Shows progress as current_staging over total_staging. For example, 3 and 12 render
        // "3/12" followed by the period suffix.
        repayment_number_tv.setText(getResources().getString(R.string.repayment_date_number_str) + "\n" + orderInfo.orderinfo.current_staging + "/" + orderInfo.orderinfo.total_staging + "期");
        repayment_data_tv.setText(getResources().getString(R.string.repayment_date_str) + "\n" + orderInfo.orderinfo.nextpaytime);
        order_detail_title_layout.addView(headView);
    }

    /**
     * Appends the installment summary to the bottom container. The view is added even when
     * orderinfo is null, leaving its fields at layout defaults.
     */
    private void addBottomView() {
        View bottomView = LayoutInflater.from(this).inflate(R.layout.order_detail_bottom_layout, null);
        TextView first_repayment_hint_tv = (TextView) bottomView.findViewById(R.id.first_repayment_hint_tv);
        first_repayment_hint_tv.setText(getResources().getString(R.string.first_repayment_str));
        TextView first_repayment_tv = (TextView) bottomView.findViewById(R.id.first_repayment_tv);
        TextView repayment_date_number_tv = (TextView) bottomView.findViewById(R.id.repayment_date_number_tv);
        TextView repayment_date_tv = (TextView) bottomView.findViewById(R.id.repayment_date_tv);
        TextView repayment_money_tv = (TextView) bottomView.findViewById(R.id.repayment_money_tv);
        TextView count_interest_tv = (TextView) bottomView.findViewById(R.id.count_interest_tv);
        TextView repayment_bank_tv = (TextView) bottomView.findViewById(R.id.dialog_repayment_bank_tv);
        ImageView bank_logo_img = (ImageView) bottomView.findViewById(R.id.dialog_bank_logo_img);
        if(orderInfo.orderinfo!=null){
            if(!CommonUtil.isTextNull(orderInfo.orderinfo.jq_p)
                    &&!CommonUtil.isTextNull(orderInfo.orderinfo.cc_p)
                    &&!CommonUtil.isTextNull(orderInfo.orderinfo.div_price)){
                // The first payment is compulsory premium plus vehicle tax plus one installment.
                // For example, 950 + 300 + 412.5 = 1662.5, displayed as "¥1662.5". It is shown
                // only when all three strings are non-empty.
                double total = Double.valueOf(orderInfo.orderinfo.jq_p)+Double.valueOf(orderInfo.orderinfo.cc_p)+Double.valueOf(orderInfo.orderinfo.div_price);
                first_repayment_tv.setText(Currency.getInstance(Locale.CHINA).getSymbol() + total);
            }
            repayment_date_number_tv.setText("共" + orderInfo.orderinfo.total_staging + "期");
            try {
                // Only the day of month of nextpaytime is used, as the recurring monthly due day.
                // A parse failure leaves that field blank and lets the rest bind.
                Date nextDate = DateFormatUtil.parseIsoDate(orderInfo.orderinfo.nextpaytime);
                repayment_date_tv.setText("每月" + DateFormatUtil.formatDay(nextDate) + "日");
            } catch (Exception e) {
                e.printStackTrace();
            }
            repayment_money_tv.setText(Currency.getInstance(Locale.CHINA).getSymbol() + orderInfo.orderinfo.div_price);
            // Interest is always displayed as zero. It is not computed from any order field.
            count_interest_tv.setText(Currency.getInstance(Locale.CHINA).getSymbol() + "0.00");
        }
        order_detail_bottom_layout.addView(bottomView);
    }

    /**
     * Attaches every click handler. The handlers read orderInfo at click time, so they see later
     * changes such as the address_id stored by onActivityResult.
     */
    private void bindListeners() {
        order_detail_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands RESULT_OK back only after an address change. Otherwise the caller receives
                // whatever result was set earlier, or the default.
                if (addressChanged) {
                    setResult(RESULT_OK);
                }
                finish();
                CommonUtil.overrideExitAnim(InsuranceOrderDetailActivity.this);
            }
        });
        order_detail_right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials a fixed service number through the shared helper. The number does not
                // depend on the order.
                CommonUtil.callPhone(InsuranceOrderDetailActivity.this, "4001234567");
            }
        });
        order_detail_right_post_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty address_id opens the address list for picking, with type 2 and the
                // order id, under request code 309. A present address_id opens the read-only
                // detail screen, which returns no result.
                if (CommonUtil.isTextNull(orderInfo.orderinfo.address_id)) {
                    Intent addPostAddressIntent = new Intent(InsuranceOrderDetailActivity.this, PostAddressListActivity.class);
                    addPostAddressIntent.putExtra("type", 2);
                    addPostAddressIntent.putExtra("order_id", orderInfo.orderinfo.order_id);
                    startActivityForResult(addPostAddressIntent, 309);
                } else {
                    Intent postAddressDetailIntent = new Intent(InsuranceOrderDetailActivity.this, ShowPostAddressActivity.class);
                    postAddressDetailIntent.putExtra("address_id", orderInfo.orderinfo.address_id);
                    startActivity(postAddressDetailIntent);
                }
                CommonUtil.overrideSkipAnim(InsuranceOrderDetailActivity.this);
            }
        });
        detail_next_step_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 opens the payment page in H5Activity under request code 310. It returns
                // silently when manage_url is empty. Type 4 asks for confirmation first, and other
                // types do nothing here.
                if (orderInfo.type == 2) {
                    if (CommonUtil.isTextNull(orderInfo.orderinfo.manage_url)) return;
                    Intent intent = new Intent(InsuranceOrderDetailActivity.this, H5Activity.class);
                    intent.putExtra("imgUrl", orderInfo.orderinfo.manage_url);
                    intent.putExtra("title", "支付");
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 310);
                    CommonUtil.overrideSkipAnim(InsuranceOrderDetailActivity.this);
                } else if (orderInfo.type == 4) {
                    showImmediateDialog();
                }
            }
        });
        detail_company_bottom_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 dials the insurer's contact number if one is present. Type 7 closes this
                // screen and opens MainActivity with type 1. finish() does not end the method, so
                // the startActivity call after it still runs.
                if (orderInfo.type == 1) {
                    if (!CommonUtil.isTextNull(orderInfo.orderinfo.inscompanycontact)) {
                        CommonUtil.callPhone(InsuranceOrderDetailActivity.this, orderInfo.orderinfo.inscompanycontact);
                    }
                } else if (orderInfo.type == 7) {
                    finish();
                    Intent intent = new Intent(InsuranceOrderDetailActivity.this, MainActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    CommonUtil.overrideSkipAnim(InsuranceOrderDetailActivity.this);
                }
            }
        });
        // Align the owner-name label width with the id-card label
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detail_owner_name_tv.getLayoutParams();
        params.width = CommonUtil.getViewWidth(detail_idcard_number_tv);
        detail_owner_name_tv.setLayoutParams(params);
    }

    /**
     * Confirmation dialog with two actions. The back action only dismisses it. The confirm action
     * starts the sign request and leaves the dialog open until that request succeeds.
     */
    private void showImmediateDialog() {
        View immideView = LayoutInflater.from(this).inflate(R.layout.insured_immide_dialog_layout, null);
        TextView back_check_tv = (TextView) immideView.findViewById(R.id.back_check_tv);
        TextView immidi_insured_tv = (TextView) immideView.findViewById(R.id.immidi_insured_tv);
        back_check_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
            }
        });
        immidi_insured_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInsuranceRequest();
            }
        });
        DialogUtil.showUpdateDialog(InsuranceOrderDetailActivity.this, immideView, true);
    }

    private void submitInsuranceRequest() {
        // The installment amount is the business premium split evenly over total_staging, to two
        // decimal places. For example, "3600" over 12 gives 300 at two places.
        String needPrice = DecimalUtil.divide(orderInfo.orderinfo.business_p, String.valueOf(orderInfo.orderinfo.total_staging), 2);
        RetrofitClient.getInstance().getApiService().signOrder(orderInfo.orderinfo.order_id, needPrice)
                .compose(SchedulerTransformer.create()).subscribe(new ResponseObserver<PostAddressBean>() {
            // Nothing runs on completion, so closing the dialog and screen is handled only in
            // onSuccess.
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(PostAddressBean result) {
                DialogUtil.dismissDialog();
                setResult(RESULT_OK);
                finish();
                CommonUtil.overrideExitAnim(InsuranceOrderDetailActivity.this);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (!CommonUtil.isTextNull(msg)) {
                    ToastUtil.showToast(InsuranceOrderDetailActivity.this, msg);
                }
            }
        });
    }

    /**
     * Notice dialog shown on entry for type 6. Its single action just dismisses it, and the false
     * flag is passed where showImmediateDialog passes true.
     */
    private void showCommitHintDialog() {
        View hintView = LayoutInflater.from(this).inflate(R.layout.insured_hint_dialog, null);
        TextView title_tv = (TextView) hintView.findViewById(R.id.insured_title_tv);
        title_tv.setText(getResources().getString(R.string.commit_insurance_sms_str));
        TextView insured_know_tv = (TextView) hintView.findViewById(R.id.insured_hint_knows_tv);
        insured_know_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
            }
        });
        DialogUtil.showUpdateDialog(InsuranceOrderDetailActivity.this, hintView, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 309 is the address picker. The returned "postId" becomes the order's address_id, so
        // the next tap on the post text opens the detail screen instead of the list.
        if (requestCode == 309 && resultCode == RESULT_OK) {
            addressChanged = true;
            // Set now, so that every way out of the screen, the system back key included, hands it on.
            setResult(RESULT_OK);
            orderInfo.orderinfo.address_id = data.getStringExtra("postId");
        } else if (requestCode == 310 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            CommonUtil.overrideExitAnim(InsuranceOrderDetailActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (addressChanged) {
            setResult(RESULT_OK);
        }
        finish();
        CommonUtil.overrideExitAnim(InsuranceOrderDetailActivity.this);
    }
}
