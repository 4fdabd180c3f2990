/*
 * Lists insurance plans, each row showing a logo, title and description and, for ordinary plans, a
 * table of its covers and their levels that a detail button expands or collapses. A row's button
 * opens CustomizeInsuranceActivity when the plan's name matches the customize-insurance string.
 * Otherwise it builds a request from the plan's covers, fetches details through RetrofitClient
 * and, on success, opens ChooseInsuredCompanyActivity. One shared PayTransferBean travels through
 * both paths, and the chosen plan's name is written into its packagetype before either screen
 * starts. Binding a row removes covers marked as not insured from the plan's own list, so the
 * caller's data changes as rows are shown.
 */
package com.lorvomex.insurance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.activity.ChooseInsuredCompanyActivity;
import com.lorvomex.insurance.activity.CustomizeInsuranceActivity;
import com.lorvomex.insurance.bean.InsuranceDetailBean;
import com.lorvomex.insurance.bean.InsurancePlanBean;
import com.lorvomex.insurance.bean.InsuranceRelatedBean;
import com.lorvomex.insurance.bean.PayTransferBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ImageLoaderUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InsurancePlanAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<InsurancePlanBean> plans;
    /**
     * Supplies the car id for the request and is passed on to the next screen; its packagetype is
     * overwritten on every plan-button click.
     */
    private PayTransferBean transferBean;

    public InsurancePlanAdapter(Context context, ArrayList<InsurancePlanBean> plans, PayTransferBean transferBean) {
        this.context = context;
        this.plans = plans;
        this.transferBean = transferBean;
    }

    /**
     * Cover levels go under the _t keys and buy flags under the _n keys, each found by exact name
     * in the plan's list; a cover the plan lacks is sent as an empty string. Without a
     * transferBean no request is made.
     */
    private void requestInsurance(InsurancePlanBean bean){
        if(transferBean == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("usercarid", transferBean.usercarid);
        params.put("damage_t", findPlanType(bean, "车辆损失险"));
        params.put("damage_n", findPlanBuyStatus(bean, "车辆损失险"));
        params.put("third_t", findPlanType(bean, "第三方责任险"));
        params.put("third_n", findPlanBuyStatus(bean, "第三方责任险"));
        params.put("driver_t", findPlanType(bean, "司机责任险"));
        params.put("driver_n", findPlanBuyStatus(bean, "司机责任险"));
        params.put("pass_t", findPlanType(bean, "乘客责任险"));
        params.put("pass_n", findPlanBuyStatus(bean, "乘客责任险"));
        params.put("theft_t", findPlanType(bean, "盗抢险"));
        params.put("theft_n", findPlanBuyStatus(bean, "盗抢险"));
        params.put("glass_t", findPlanType(bean, "玻璃破碎险"));
        params.put("scratch_t", findPlanType(bean, "划痕险"));
        params.put("scratch_n", findPlanBuyStatus(bean, "划痕险"));
        params.put("fire_t", findPlanType(bean, "自燃险"));
        params.put("fire_n", findPlanBuyStatus(bean, "自燃险"));
        params.put("water_t", findPlanType(bean, "涉水险"));
        params.put("water_n", findPlanBuyStatus(bean, "涉水险"));
        // The call runs through SchedulerTransformer and reports back to ResponseObserver;
        // onSuccess starts the next screen with the response and the transfer bean as extras, then
        // calls CommonUtil.overrideSkipAnim with the same context.
        RetrofitClient.getInstance().getApiService().getInsuranceDetail(params)
                .compose(SchedulerTransformer.<InsuranceRelatedBean>create())
                .subscribe(new ResponseObserver<InsuranceRelatedBean>() {
                    @Override
                    public void onSuccess(InsuranceRelatedBean responseBean) {
                        Intent intent = new Intent(context, ChooseInsuredCompanyActivity.class);
                        intent.putExtra("InsuranceRelatedBean", responseBean);
                        intent.putExtra("PayTransferBean", transferBean);
                        context.startActivity(intent);
                        CommonUtil.overrideSkipAnim(context);
                    }

                    @Override
                    public void onFailure(String responseString, Throwable throwable) {
                        // A failure message that CommonUtil.isTextNull treats as empty shows no
                        // toast.
                        if(!CommonUtil.isTextNull(responseString))
                            ToastUtil.showToast(context, responseString);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }



    /**
     * Linear scan that stops at the first entry whose name equals insuranceName exactly, so with
     * two entries of the same name the first one's type wins; with no match the result is the
     * empty string, and a null bean.list throws.
     */
    public String findPlanType(InsurancePlanBean bean, String insuranceName){
        String type = "";
        for(InsurancePlanBean.ListBean listBean : bean.list){
            if(listBean.name.equals(insuranceName)){
                type = listBean.type;
                break;
            }
        }
        return type;
    }

    /**
     * The type layout's visibility is the only state: when it is GONE the button switches to the
     * collapse text with the up arrow and the layout is shown; otherwise the layout is hidden and
     * the button goes back to the see-detail text with the down arrow.
     */
    public void toggleDetail(PlanViewHolder holder){
        if(holder.typeLayout.getVisibility() == View.GONE){
            holder.detailView.setText(context.getResources().getString(R.string.collapse_str));
            holder.detailView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.detail_up_img), null);
            holder.typeLayout.setVisibility(View.VISIBLE);
        }
        else{
            holder.typeLayout.setVisibility(View.GONE);
            holder.detailView.setText(context.getResources().getString(R.string.see_detail_str));
            holder.detailView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.detail_down_img), null);
        }
    }

    /**
     * Same first-match scan as findPlanType, returning is_buy instead of type, and likewise empty
     * when no entry has that name.
     */
    public String findPlanBuyStatus(InsurancePlanBean bean, String insuranceName){
        String buyStatus = "";
        for(InsurancePlanBean.ListBean listBean : bean.list){
            if(listBean.name.equals(insuranceName)){
                buyStatus = listBean.is_buy;
                break;
            }
        }
        return buyStatus;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PlanViewHolder holder;
        View view;
        // A fresh row looks up its seven child views once and keeps them in the holder; recycled
        // rows reuse the holder from the tag.
        if(convertView == null){
            holder = new PlanViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.insurance_plan_item_layout, null);
            holder.logoView = (ImageView) view.findViewById(R.id.plan_img);
            holder.chooseFirmView = (TextView) view.findViewById(R.id.choose_firm_tv);
            holder.titleView = (TextView) view.findViewById(R.id.plan_title_name_tv);
            holder.descripView = (TextView) view.findViewById(R.id.plan_descrip_tv);
            holder.typeLayout = (LinearLayout) view.findViewById(R.id.insurance_type_layout);
            holder.planList = (MyListView) view.findViewById(R.id.plan_listview);
            holder.detailView = (TextView) view.findViewById(R.id.insurance_detail_tv);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (PlanViewHolder) view.getTag();
        }

        // The plan's logo path is appended to a fixed image base address and loaded into the row's
        // ImageView on every bind.
        ImageLoaderUtil.loadDefaultImage(context, "http://www.app-server.example/img/" + plans.get(position).logo, holder.logoView);
        // The listener is replaced on every bind, so a recycled row's button acts on the plan now
        // at this position, captured as a final parameter.
        holder.chooseFirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferBean.packagetype = plans.get(position).name;
                // Plans are told apart only by comparing the name with the customize-insurance
                // string resource, here and again when the row is laid out below.
                if(plans.get(position).name.equals(context.getResources().getString(R.string.customize_insurance_str))){
                    Intent intent = new Intent(context, CustomizeInsuranceActivity.class);
                    intent.putExtra("PayTransferBean", transferBean);
                    context.startActivity(intent);
                }
                else{
                    requestInsurance(plans.get(position));
                }
            }
        });
        // The customize plan hides both the cover table and the detail button; other plans show
        // the choose-firm text and the detail button.
        if(plans.get(position).name.equals(context.getResources().getString(R.string.customize_insurance_str))){
            holder.chooseFirmView.setText(context.getResources().getString(R.string.customize_insurance_str));
            holder.typeLayout.setVisibility(View.GONE);
            holder.detailView.setVisibility(View.GONE);
        }
        else {
            holder.chooseFirmView.setText(context.getResources().getString(R.string.choose_firm_str));
            holder.detailView.setVisibility(View.VISIBLE);
            // A plan with a null list skips the filtering and leaves the cover table's adapter as
            // it was.
            if(plans.get(position).list != null) {
                for (int i = 0; i < plans.get(position).list.size(); i++){
                    // Removal edits the plan bean itself, so the first bind drops these entries
                    // and later binds find none; findPlanType and findPlanBuyStatus then see the
                    // shortened list and return empty strings for removed covers. For example,
                    // covers [A, B marked not insured, C] become [A, C] after one pass.
                    if(plans.get(position).list.get(i).type.equals("不投保")) {
                        plans.get(position).list.remove(i);
                        // stay on this index, the next item has shifted into it
                        i--;
                    }
                }
                // A new detail adapter is built on every bind from the already filtered list: each
                // cover's name on the left and its level on the right.
                ArrayList<InsuranceDetailBean> details = new ArrayList<>();
                for (InsurancePlanBean.ListBean item : plans.get(position).list) {
                    InsuranceDetailBean detail = new InsuranceDetailBean();
                    detail.name = item.name;
                    detail.price = item.type;
                    details.add(detail);
                }
                InsuranceDetailAdapter adapter = new InsuranceDetailAdapter(context, details);
                holder.planList.setAdapter(adapter);
            }
        }
        holder.titleView.setText(plans.get(position).name);
        holder.descripView.setText(plans.get(position).describe);

        // The click toggles the holder of this row's view, so it acts on the layout currently on
        // screen even after recycling.
        holder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDetail(holder);
            }
        });

        return view;
    }

    class PlanViewHolder{
        TextView titleView;
        TextView descripView;
        TextView chooseFirmView;
        TextView detailView;
        ImageView logoView;
        LinearLayout typeLayout;
        MyListView planList;
    }
}
