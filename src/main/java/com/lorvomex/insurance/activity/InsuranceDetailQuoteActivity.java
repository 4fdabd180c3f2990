/*
 * Shows the detailed breakdown of one insurance company's car quote and passes the chosen figures
 * on to PayStagingActivity. onCreate reads an InsuranceRelatedBean, a PayTransferBean and the
 * selected company index from the launching Intent. It attaches the click listeners, then renders
 * the quote only when the bean is present and the index is not -1. showQuote fills the header, the
 * commercial list (base premiums first, then no-deductible riders) and the compulsory list,
 * reading from the company at that index. getPremium maps an insurance name to the matching
 * price_list field of that company. The next-step click copies totals, coverage types and premiums
 * into payTransfer and starts the payment screen with it.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.InsuranceDetailAdapter;
import com.lorvomex.insurance.bean.InsuranceDetailBean;
import com.lorvomex.insurance.bean.InsuranceRelatedBean;
import com.lorvomex.insurance.bean.PayTransferBean;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ImageLoaderUtil;
import com.lorvomex.insurance.view.MyListView;
import com.lorvomex.insurance.view.MyScrollView;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

/**
 * 报价明细
 */
public class InsuranceDetailQuoteActivity extends BaseActivity {
    /**
     * The view fields below are assigned by InsuranceDetailQuoteActivity_ViewBinding and set back
     * to null by its unbind. That class writes them directly, so they must stay visible within the
     * package.
     */
    @BindView(R.id.insurance_detail_back_img)
    ImageView insurance_detail_back_img;
    @BindView(R.id.insurance_detail_callphone_img)
    ImageView insurance_detail_callphone_img;
    @BindView(R.id.insurance_detail_scroll)
    MyScrollView insurance_detail_scroll;
    @BindView(R.id.detail_license_plate_tv)
    TextView detail_license_plate_tv;
    @BindView(R.id.detail_account_premium_value_tv)
    TextView detail_account_premium_value_tv;
    @BindView(R.id.detail_company_img)
    ImageView detail_company_img;
    @BindView(R.id.business_insurance_tv)
    TextView business_insurance_tv;
    @BindView(R.id.business_insurance_start_date_tv)
    TextView business_insurance_start_date_tv;
    @BindView(R.id.strong_insurance_tv)
    TextView strong_insurance_tv;
    @BindView(R.id.strong_insurance_start_date_tv)
    TextView strong_insurance_start_date_tv;
    @BindView(R.id.detail_owner_name_value_tv)
    TextView detail_owner_name_value_tv;
    @BindView(R.id.detail_idcard_number_value_tv)
    TextView detail_idcard_number_value_tv;
    @BindView(R.id.detail_car_type_value_tv)
    TextView detail_car_type_value_tv;
    @BindView(R.id.business_detail_total_tv)
    TextView business_detail_total_tv;
    @BindView(R.id.detail_business_list)
    MyListView detail_business_list;
    @BindView(R.id.strong_insurance_total_tv)
    TextView strong_insurance_total_tv;
    @BindView(R.id.strong_insurance_list)
    MyListView strong_insurance_list;
    @BindView(R.id.detail_company_bottom_img)
    ImageView detail_company_bottom_img;
    @BindView(R.id.detail_price_bottom_tv)
    TextView detail_price_bottom_tv;
    @BindView(R.id.detail_next_step_tv)
    TextView detail_next_step_tv;
    /**
     * Rows for the commercial list. businessItems holds base premiums and noDeductibleItems holds
     * riders; showQuote rebuilds both on every call.
     */
    private ArrayList<InsuranceDetailBean> businessItems;
    private ArrayList<InsuranceDetailBean> noDeductibleItems;
    /**
     * After showQuote this always holds exactly two rows: 交强险 first, then 车船税.
     */
    private ArrayList<InsuranceDetailBean> compulsoryItems;
    private InsuranceRelatedBean insuranceRelatedBean;//保险信息
    /**
     * Index into insuranceRelatedBean.companys of the quote on screen. The value -1 means no
     * selection was passed, and showQuote is then skipped. getPremium and the next-step handler
     * index with it directly.
     */
    private int position = -1;//选中保险的位置
    /**
     * Taken from the Intent, filled in place by the next-step handler and forwarded unchanged as
     * the PayStagingActivity extra.
     */
    private PayTransferBean payTransfer;//支付界面传值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_detail_quote_activity);
        Intent intent = getIntent();
        // The extra keys must match the ones the launching screen used; a missing extra yields
        // null here, or -1 for position.
        insuranceRelatedBean = (InsuranceRelatedBean) intent.getSerializableExtra("InsuranceRelatedBean");
        payTransfer = (PayTransferBean) intent.getSerializableExtra("PayTransferBean");
        position = intent.getIntExtra("position", -1);
        // Listeners are attached before the bean and position are checked, so the back and call
        // buttons work even when no quote is rendered.
        setListeners();
        if (insuranceRelatedBean != null && position != -1) {
            showQuote();
        }
    }

    /**
     * Builds one adapter row. The price is kept as the raw string from the price list, with no
     * formatting.
     */
    private InsuranceDetailBean createItem(String name, String price) {
        InsuranceDetailBean bean = new InsuranceDetailBean();
        bean.name = name;
        bean.price = price;
        return bean;
    }

    /**
     * Requires a non-null insuranceRelatedBean and a valid position. Every company value here
     * comes from companys.get(position), the same entry getPremium reads.
     */
    private void showQuote() {
        businessItems = new ArrayList<>();
        noDeductibleItems = new ArrayList<>();
        compulsoryItems = new ArrayList<>();

        //车牌号
        detail_license_plate_tv.setText(getResources().getString(R.string.license_number_colon_str) + " " + insuranceRelatedBean.carinfo.plate);
        //总保费
        detail_account_premium_value_tv.setText(" " + insuranceRelatedBean.companys.get(position).price_list.total_p);
        //保险公司logo
        ImageLoaderUtil.loadDefaultImage(this, "http://www.quote-service.example/img/" + insuranceRelatedBean.companys.get(position).com_logo, detail_company_img);
        //商业险
        business_insurance_tv.setText(getResources().getString(R.string.business_insruance_str) + Currency.getInstance(Locale.CHINA).getSymbol() + insuranceRelatedBean.companys.get(position).price_list.business_p);
        // Both start-date lines show the company's single insuredate; commercial and compulsory
        // cover do not get separate dates here.
        business_insurance_start_date_tv.setText(getResources().getString(R.string.start_date_insurance_colon_str) + insuranceRelatedBean.companys.get(position).insuredate);
        //交强险
        strong_insurance_tv.setText(getResources().getString(R.string.strong_insruance_str) + Currency.getInstance(Locale.CHINA).getSymbol() + insuranceRelatedBean.companys.get(position).price_list.jq_total);
        strong_insurance_start_date_tv.setText(getResources().getString(R.string.start_date_insurance_colon_str) + insuranceRelatedBean.companys.get(position).insuredate);
        //所有者信息
        detail_owner_name_value_tv.setText(insuranceRelatedBean.carinfo.carowner);
        detail_idcard_number_value_tv.setText(insuranceRelatedBean.carinfo.idcardno);
        // The car type is brand, series and model joined with single spaces.
        detail_car_type_value_tv.setText(insuranceRelatedBean.carinfo.brand + " " + insuranceRelatedBean.carinfo.carseries + " " + insuranceRelatedBean.carinfo.model);

        //商业险的明细
        business_detail_total_tv.setText(getResources().getString(R.string.total_colon_str) + " " + Currency.getInstance(Locale.CHINA).getSymbol() + insuranceRelatedBean.companys.get(position).price_list.business_p);
        // Example: list entries A (type "50", is_buy "1") and B (type "不投保") produce a row
        // "A(formatted 50)" if A's premium is positive, plus a rider "不计免赔险(A)". B produces
        // nothing.
        for (int i = 0; i < insuranceRelatedBean.list.size(); i++) {
            if (!insuranceRelatedBean.list.get(i).type.equals("不投保")) {
                // A base row is added only when its premium passes CommonUtil.isPositiveNumber.
                // getPremium returns an empty string for names outside its switch.
                if (CommonUtil.isPositiveNumber(getPremium(insuranceRelatedBean.list.get(i).name, false))) {
                    businessItems.add(createItem(insuranceRelatedBean.list.get(i).name + "(" + CommonUtil.formatWan(insuranceRelatedBean.list.get(i).type) + ")", getPremium(insuranceRelatedBean.list.get(i).name, false)));
                }
                // A rider is added whenever is_buy equals "1", with no check that its premium is
                // positive. For 玻璃破碎险, getPremium returns glass_p whether or not a rider is
                // requested.
                if (insuranceRelatedBean.list.get(i).is_buy.equals("1")) {
                    noDeductibleItems.add(createItem("不计免赔险(" + insuranceRelatedBean.list.get(i).name + ")", getPremium(insuranceRelatedBean.list.get(i).name, true)));
                }
            }
        }
        // The commercial list shows all base rows before all riders. For example, bought items A
        // and B give the order A, B, 不计免赔险(A), 不计免赔险(B).
        ArrayList<InsuranceDetailBean> businessArrayList = new ArrayList<>();
        businessArrayList.addAll(businessItems);
        businessArrayList.addAll(noDeductibleItems);
        InsuranceDetailAdapter businessAdapter = new InsuranceDetailAdapter(this, businessArrayList);
        detail_business_list.setAdapter(businessAdapter);


        //交强险明细
        strong_insurance_total_tv.setText(getResources().getString(R.string.total_colon_str) + " " + Currency.getInstance(Locale.CHINA).getSymbol() + insuranceRelatedBean.companys.get(position).price_list.jq_total);
        // The two rows come from jq_p, while the compulsory total above shows price_list.jq_total
        // of the selected company.
        compulsoryItems.add(createItem("交强险", insuranceRelatedBean.jq_p.jq));
        compulsoryItems.add(createItem("车船税", insuranceRelatedBean.jq_p.cc));

        InsuranceDetailAdapter compulsoryAdapter = new InsuranceDetailAdapter(this, compulsoryItems);
        strong_insurance_list.setAdapter(compulsoryAdapter);

        //底部总价和logo
        detail_price_bottom_tv.setText(Currency.getInstance(Locale.CHINA).getSymbol() + insuranceRelatedBean.companys.get(position).price_list.total_p);
        ImageLoaderUtil.loadDefaultImage(this, "http://www.quote-service.example/img/" + insuranceRelatedBean.companys.get(position).com_logo, detail_company_bottom_img);
    }

    private void setListeners() {
        //返回退出
        insurance_detail_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The exit animation is applied right after finish so it replaces the default
                // transition.
                CommonUtil.overrideExitAnim(InsuranceDetailQuoteActivity.this);
            }
        });
        //客服
        insurance_detail_callphone_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.callPhone(InsuranceDetailQuoteActivity.this, "4000000000");
            }
        });
        // Turns off zooming on the quote's custom scroll view.
        insurance_detail_scroll.setIsCanZoom(false);

        //下一步
        detail_next_step_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the selected company through position and overwrites the fields of the
                // payTransfer received in onCreate. Pressing again rewrites the same fields.
                // jq_total here takes jq_p.jq rather than price_list.jq_total.
                payTransfer.total_p = insuranceRelatedBean.companys.get(position).price_list.total_p;
                payTransfer.business_p = insuranceRelatedBean.companys.get(position).price_list.business_p;
                payTransfer.jq_total = insuranceRelatedBean.jq_p.jq;
                payTransfer.cc = insuranceRelatedBean.jq_p.cc;

                // Coverage types come from findTypeByName and are "" when the bean or its list is
                // null, or when no entry has that name.
                payTransfer.damage_t = findTypeByName("车辆损失险");
                payTransfer.third_t = findTypeByName("第三方责任险");
                payTransfer.driver_t = findTypeByName("司机责任险");
                payTransfer.pass_t = findTypeByName("乘客责任险");
                payTransfer.theft_t = findTypeByName("盗抢险");
                payTransfer.glass_t = findTypeByName("玻璃破碎险");
                payTransfer.scratch_t = findTypeByName("划痕险");
                payTransfer.fire_t = findTypeByName("自燃险");
                payTransfer.water_t = findTypeByName("涉水险");

                // Base premiums use the same lookup that decides the on-screen rows, so they match
                // what the list displays, including "" for unmatched names.
                payTransfer.damage_p = getPremium("车辆损失险", false);
                payTransfer.third_p = getPremium("第三方责任险", false);
                payTransfer.driver_p = getPremium("司机责任险", false);
                payTransfer.pass_p = getPremium("乘客责任险", false);
                payTransfer.theft_p = getPremium("盗抢险", false);
                payTransfer.glass_p = getPremium("玻璃破碎险", false);
                payTransfer.scratch_p = getPremium("划痕险", false);
                payTransfer.fire_p = getPremium("自燃险", false);
                payTransfer.water_p = getPremium("涉水险", false);

                // Rider premiums use the no-deductible lookup. No rider field is set for 玻璃破碎险 in
                // this block.
                payTransfer.damage_n = getPremium("车辆损失险", true);
                payTransfer.third_n = getPremium("第三方责任险", true);
                payTransfer.driver_n = getPremium("司机责任险", true);
                payTransfer.pass_n = getPremium("乘客责任险", true);
                payTransfer.theft_n = getPremium("盗抢险", true);
                payTransfer.scratch_n = getPremium("划痕险", true);
                payTransfer.fire_n = getPremium("自燃险", true);
                payTransfer.water_n = getPremium("涉水险", true);

                Intent intent = new Intent(InsuranceDetailQuoteActivity.this, PayStagingActivity.class);
                intent.putExtra("PayTransferBean", payTransfer);
                startActivity(intent);
                // The skip animation is applied after startActivity so it governs this transition.
                CommonUtil.overrideSkipAnim(InsuranceDetailQuoteActivity.this);
            }
        });
    }

    /**
     * 通过名称找到保险类型
     */
    private String findTypeByName(String name) {
        // Starts as "", which is returned when no list entry matches.
        String type = "";
        // The bean and list checks return "" before the loop, so this method can run even when no
        // quote was passed.
        if (insuranceRelatedBean == null) {
            return "";
        }
        if (insuranceRelatedBean.list == null) {
            return "";
        }
        // The first entry whose name equals the argument wins; later duplicates are ignored.
        // Example: entries [划痕险/"2000", 划痕险/"5000"] return "2000".
        for (int i = 0; i < insuranceRelatedBean.list.size(); i++) {
            if (insuranceRelatedBean.list.get(i).name.equals(name)) {
                type = insuranceRelatedBean.list.get(i).type;
                break;
            }
        }
        return type;
    }

    /**
     * 获取保费
     *
     * @param name        商业险种
     * @param noDeductive 是否不计免赔
     */
    private String getPremium(String name, boolean noDeductive) {
        // Picks the *_np field when noDeductive is true and the *_p field otherwise. For example,
        // ("盗抢险", true) returns theft_np. Names with no case leave premium as "". A null name
        // would throw, as a String switch does on null.
        String premium = "";
        switch (name) {
            case "车辆损失险":
                premium = noDeductive ? insuranceRelatedBean.companys.get(position).price_list.damage_np
                        : insuranceRelatedBean.companys.get(position).price_list.damage_p;
                break;
            case "第三方责任险":
                premium = noDeductive ? insuranceRelatedBean.companys.get(position).price_list.third_np
                        : insuranceRelatedBean.companys.get(position).price_list.third_p;
                break;
            case "司机责任险":
                premium = noDeductive ? insuranceRelatedBean.companys.get(position).price_list.driver_np
                        : insuranceRelatedBean.companys.get(position).price_list.driver_p;
                break;
            case "乘客责任险":
                premium = noDeductive ? insuranceRelatedBean.companys.get(position).price_list.pass_np
                        : insuranceRelatedBean.companys.get(position).price_list.pass_p;
                break;
            case "盗抢险":
                premium = noDeductive ? insuranceRelatedBean.companys.get(position).price_list.theft_np
                        : insuranceRelatedBean.companys.get(position).price_list.theft_p;
                break;
            case "玻璃破碎险":
                // Glass breakage has a single price, so the noDeductive flag is ignored and
                // glass_p is returned in both cases.
                premium = insuranceRelatedBean.companys.get(position).price_list.glass_p;
                break;
            case "划痕险":
                premium = noDeductive ? insuranceRelatedBean.companys.get(position).price_list.scratch_np
                        : insuranceRelatedBean.companys.get(position).price_list.scratch_p;
                break;
            case "自燃险":
                premium = noDeductive ? insuranceRelatedBean.companys.get(position).price_list.fire_np
                        : insuranceRelatedBean.companys.get(position).price_list.fire_p;
                break;
            case "涉水险":
                premium = noDeductive ? insuranceRelatedBean.companys.get(position).price_list.water_np
                        : insuranceRelatedBean.companys.get(position).price_list.water_p;
                break;
        }
        return premium;
    }
}
