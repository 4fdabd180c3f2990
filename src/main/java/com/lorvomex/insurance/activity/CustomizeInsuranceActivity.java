/*
 * Builds a car-insurance customization screen where the user turns on two required coverage
 * switches and picks a level for each of nine optional coverages through one shared
 * CustomizeInsuranceDialog. The dialog holds a nine-entry result list, seeded in initView, and
 * each coverage row maps to a fixed index 0–8 that onClick, refreshInsuranceValues and submitQuote
 * all rely on. Whenever a switch changes or the dialog is confirmed, the quote button's background
 * is recomputed from validateForm. Tapping the quote button validates again with toasts, then
 * sends the chosen levels and indemnify flags with the car id, and on success opens
 * ChooseInsuredCompanyActivity with the response.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.CustomizeResultBean;
import com.lorvomex.insurance.bean.InsuranceRelatedBean;
import com.lorvomex.insurance.bean.PayTransferBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CallPhoneHelper;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.CustomizeInsuranceDialog;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.view.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CustomizeInsuranceActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.customize_back_img)
    ImageView customize_back_img; //返回

    @BindView(R.id.customize_callphone_img)
    ImageView customize_callphone_img;  //电话联系我们

    @BindView(R.id.perfect_scroll)
    MyScrollView perfect_scroll; //滑动容器

    @BindView(R.id.customize_strong_switch)
    Switch customize_strong_switch; //交强险

    @BindView(R.id.strong_start_date_layout)
    RelativeLayout strong_start_date_layout; //交强险起保日期

    @BindView(R.id.customize_business_switch)
    Switch customize_business_switch; //商业险

    @BindView(R.id.customize_business_layout)
    LinearLayout customize_business_layout; //投保分额选择

    @BindView(R.id.car_loss_insurance_value)
    TextView car_loss_insurance_value; //车辆损失险

    @BindView(R.id.other_duty_insurance_value)
    TextView other_duty_insurance_value; //第三方责任险

    @BindView(R.id.driver_duty_insurance_value)
    TextView driver_duty_insurance_value; //司机责任险

    @BindView(R.id.passenger_duty_insurance_value)
    TextView passenger_duty_insurance_value; //乘客责任险

    @BindView(R.id.stealing_insurance_value)
    TextView stealing_insurance_value; //盗抢险

    @BindView(R.id.glass_insurance_value)
    TextView glass_insurance_value; //玻璃破碎险

    @BindView(R.id.nick_insurance_value)
    TextView nick_insurance_value; //划痕险

    @BindView(R.id.self_ignition_insurance_value)
    TextView self_ignition_insurance_value; //自燃险

    @BindView(R.id.wading_insurance_value)
    TextView wading_insurance_value; //涉水险

    @BindView(R.id.quote_now_tv)
    TextView quote_now_tv; //立即报价按钮

    /**
     * Owns the nine-entry result list that is the single source of the chosen levels; the activity
     * reads it back through getResultList rather than keeping its own copy.
     */
    private CustomizeInsuranceDialog insuranceSelector; //投保分额选择dialog

    private CallPhoneHelper callPhoneHelper;

    /**
     * Taken from the launching intent and may be null when the extra is absent; submitQuote then
     * sends an empty usercarid, and the same object is passed on to the next screen.
     */
    private PayTransferBean payTransferBean;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.customize_insurance_activity);
        payTransferBean = (PayTransferBean) getIntent().getSerializableExtra("PayTransferBean");
        initView();
    }

    //绑定投保分额
    private void setInsuranceText(ArrayList<CustomizeResultBean> result, TextView tv, int position){
        // A null or empty level, or "不投保", shows the no-insured string in the muted color; any
        // other level is shown in the title color, with "(不计免赔)" appended unless indemnify is "0",
        // so level "X" with indemnify "1" reads "X(不计免赔)".
        String text;
        if(CommonUtil.isTextNull(result.get(position).level) || result.get(position).level.equals("不投保")){
            tv.setTextColor(ContextCompat.getColor(this, R.color.more_car_service_color));
            text = getResources().getString(R.string.no_insured_str);
        }else {
            tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
            text = result.get(position).indemnify.equals("0")
                    ? result.get(position).level : result.get(position).level + "(不计免赔)";
        }
        tv.setText(text);
    }

    /**
     * 表单校验（isRemind:是否是立即报价按钮的提示校验）
     */
    private boolean validateForm(boolean isRemind) {
        // Rules are checked in a fixed order and the first failure returns false, so at most one
        // toast appears per call, and only when isRemind is true; updateQuoteButton calls it
        // silently.
        if(!customize_strong_switch.isChecked()){
            if(isRemind){
                ToastUtil.showToast(this, getResources().getString(R.string.please_check_customize_strong_str));

            }
            return false;
        }
        if(!customize_business_switch.isChecked()){
            if(isRemind){
                ToastUtil.showToast(this, getResources().getString(R.string.please_check_customize_business_str));
            }
            return false;
        }
        // Passes only if at least one of the nine entries has a level other than "不投保"; with the
        // seeded list all entries fail, so a fresh screen is invalid until the dialog is used.
        boolean anyInsured = false;
        ArrayList<CustomizeResultBean> result = insuranceSelector.getResultList();
        for(int i = 0; i < result.size(); i++){
            if(!result.get(i).level.equals("不投保")){
                anyInsured = true;
                break;
            }
        }
        if(!anyInsured){
            if(isRemind){
                ToastUtil.showToast(this, getResources().getString(R.string.customize_business_least_one_str));
            }
            return false;
        }
        return true;
    }

    private void initView() {
        perfect_scroll.setIsCanZoom(false);
        callPhoneHelper = new CallPhoneHelper(this);
        customize_back_img.setOnClickListener(this);
        customize_callphone_img.setOnClickListener(this);
        // Each switch shows or hides the section that depends on it and then refreshes the button,
        // since both switches are validation rules.
        customize_strong_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                strong_start_date_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                updateQuoteButton();
            }
        });
        customize_business_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                customize_business_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                updateQuoteButton();
            }
        });
        car_loss_insurance_value.setOnClickListener(this);
        other_duty_insurance_value.setOnClickListener(this);
        driver_duty_insurance_value.setOnClickListener(this);
        passenger_duty_insurance_value.setOnClickListener(this);
        stealing_insurance_value.setOnClickListener(this);
        glass_insurance_value.setOnClickListener(this);
        nick_insurance_value.setOnClickListener(this);
        self_ignition_insurance_value.setOnClickListener(this);
        wading_insurance_value.setOnClickListener(this);
        quote_now_tv.setOnClickListener(this);

        insuranceSelector = new CustomizeInsuranceDialog(this);
        // After the user confirms a choice in the dialog, the rows are redrawn from the updated
        // list before the button state is recomputed, so both reflect the same data.
        insuranceSelector.setEnsureListener(new CustomizeInsuranceDialog.OnEnsureListener() {
            @Override
            public void onEnsure() {
                refreshInsuranceValues();
                updateQuoteButton();
            }
        });
        // Exactly nine entries are seeded because indices 0–8 are read directly in submitQuote; a
        // shorter list would make result.get(8) throw IndexOutOfBoundsException.
        ArrayList<CustomizeResultBean> list = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            CustomizeResultBean bean = new CustomizeResultBean();
            bean.level = "不投保";
            bean.indemnify = "0";
            list.add(bean);
        }
        insuranceSelector.setResultList(list);
    }

    //更新立即报价按钮状态
    private void updateQuoteButton() {
        // Red background when every validateForm rule passes, green otherwise; this only changes
        // appearance, and the click handler validates again before submitting.
        if(validateForm(false)){
            quote_now_tv.setBackgroundResource(R.drawable.red_bottom_bg_img);
        }else {
            quote_now_tv.setBackgroundResource(R.drawable.green_bottom_bg_img);
        }
    }

    //立即报价（提交报价请求）
    private void submitQuote() {
        // Entry i of the result list is the coverage opened with index i in onClick; each key
        // ending in _t carries that entry's level and each key ending in _n its indemnify flag.
        ArrayList<CustomizeResultBean> result = insuranceSelector.getResultList();
        Map<String,String> request = new HashMap<>();
        request.put("usercarid",payTransferBean == null ? "" : payTransferBean.usercarid );//用户车辆Id
        request.put("damage_t",result.get(0).level);//车辆损失险 投保分额
        request.put("damage_n",result.get(0).indemnify); //车辆损失险 是否投保不计免赔，"0"为不投保不计免赔
        request.put("third_t",result.get(1).level); //第三方责任险
        request.put("third_n",result.get(1).indemnify);
        request.put("driver_t",result.get(2).level); //司机责任险
        request.put("driver_n",result.get(2).indemnify);
        request.put("pass_t",result.get(3).level); //乘客责任险
        request.put("pass_n",result.get(3).indemnify);
        request.put("theft_t",result.get(4).level); //盗抢险
        request.put("theft_n",result.get(4).indemnify);
        request.put("glass_t",result.get(5).level); //玻璃破碎险
        request.put("scratch_t",result.get(6).level); //划痕险
        request.put("scratch_n",result.get(6).indemnify);
        request.put("fire_t",result.get(7).level); //自燃险
        request.put("fire_n",result.get(7).indemnify);
        request.put("water_t",result.get(8).level); //涉水险
        request.put("water_n",result.get(8).indemnify);
        // On success the response is forwarded to the company-selection screen; this activity is
        // not finished, so it stays on the back stack.
        RetrofitClient.getInstance().getApiService().getInsuranceDetail(request)
                .compose(SchedulerTransformer.create()).subscribe(new ResponseObserver<InsuranceRelatedBean>() {
            @Override
            public void onSuccess(InsuranceRelatedBean data) {
                Intent intent = new Intent(CustomizeInsuranceActivity.this,ChooseInsuredCompanyActivity.class);
                intent.putExtra("InsuranceRelatedBean",data);
                intent.putExtra("PayTransferBean", payTransferBean);
                startActivity(intent);
                CommonUtil.overrideSkipAnim(CustomizeInsuranceActivity.this);
            }
            @Override
            public void onFailure(String message, Throwable e) {
                // A failure with a null or empty message ends silently with no toast.
                if(!CommonUtil.isTextNull(message)){
                    ToastUtil.showToast(CustomizeInsuranceActivity.this, message);
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Index i of the result list is routed to the row that onClick opens with the same index; any
     * index above 8 hits the default case and is skipped, so setInsuranceText never receives a
     * null TextView.
     */
    public void refreshInsuranceValues() {
        ArrayList<CustomizeResultBean> result = insuranceSelector.getResultList();
        for (int i = 0; i < result.size(); i++) {
            TextView tv = null;
            switch (i) {
                case 0:
                    tv = car_loss_insurance_value;
                    break;
                case 1:
                    tv = other_duty_insurance_value;
                    break;
                case 2:
                    tv = driver_duty_insurance_value;
                    break;
                case 3:
                    tv = passenger_duty_insurance_value;
                    break;
                case 4:
                    tv = stealing_insurance_value;
                    break;
                case 5:
                    tv = glass_insurance_value;
                    break;
                case 6:
                    tv = nick_insurance_value;
                    break;
                case 7:
                    tv = self_ignition_insurance_value;
                    break;
                case 8:
                    tv = wading_insurance_value;
                    break;
                default:
                    continue;
            }
            setInsuranceText(result, tv, i);
        }

    }

    @Override
    public void onClick(View v) {
        // Each coverage row passes its title and its fixed list index to the dialog; changing an
        // index here requires the same change in refreshInsuranceValues and submitQuote.
        switch (v.getId()){
            case R.id.customize_back_img: //返回
                // The exit animation is applied right after finish so it replaces the default
                // transition.
                finish();
                CommonUtil.overrideExitAnim(this);
                break;
            case R.id.customize_callphone_img: //电话联系我们
                callPhoneHelper.showCallDialog();
                break;
            case R.id.car_loss_insurance_value: //车辆损失险
                insuranceSelector.showDialog("车辆损失险",0);
                break;
            case R.id.other_duty_insurance_value: //第三方责任险
                insuranceSelector.showDialog("第三方责任险",1);
                break;
            case R.id.driver_duty_insurance_value: //司机责任险
                insuranceSelector.showDialog("司机责任险",2);
                break;
            case R.id.passenger_duty_insurance_value: //乘客责任险
                insuranceSelector.showDialog("乘客责任险",3);
                break;
            case R.id.stealing_insurance_value: //盗抢险
                insuranceSelector.showDialog("盗抢险",4);
                break;
            case R.id.glass_insurance_value: //玻璃破碎险
                insuranceSelector.showDialog("玻璃破碎险",5);
                break;
            case R.id.nick_insurance_value: //划痕险
                insuranceSelector.showDialog("划痕险",6);
                break;
            case R.id.self_ignition_insurance_value: //自燃险
                insuranceSelector.showDialog("自燃险",7);
                break;
            case R.id.wading_insurance_value: //涉水险
                insuranceSelector.showDialog("涉水险",8);
                break;
            case R.id.quote_now_tv: //立即报价
                // Only a fully valid form is submitted; otherwise validateForm has already shown
                // the toast for the first rule that failed.
                if(validateForm(true)){
                    submitQuote();
                }
                break;
        }
    }
}
