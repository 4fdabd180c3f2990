/*
 * Lists insurance plans fetched from the server and hands the adapter the PayTransferBean received
 * from the launching screen. onCreate reads that bean, attaches the back and call buttons, then
 * starts loadPlans. On success, loadPlans builds an InsurancePlanAdapter from the response and the
 * bean and installs it in plan_listview. A failure shows the server message only if it has text,
 * leaves the list empty and is not retried.
 */
package com.lorvomex.insurance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.InsurancePlanAdapter;
import com.lorvomex.insurance.bean.InsurancePlanBean;
import com.lorvomex.insurance.bean.PayTransferBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ToastUtil;

import java.util.ArrayList;

public class ChooseInsurancePlanActivity extends BaseActivity{

    @BindView(R.id.plan_back_img)
    ImageView plan_back_img;

    @BindView(R.id.plan_listview)
    ListView plan_listview;

    @BindView(R.id.plan_callphone_img)
    ImageView plan_callphone_img;

    private PayTransferBean payTransferBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_insurance_plan_activity);
        // If the extra is absent, this is null, and that null is passed on to the adapter
        // unchanged.
        payTransferBean = (PayTransferBean) this.getIntent().getSerializableExtra("PayTransferBean");
        bindListeners();
        loadPlans();
    }

    private void bindListeners() {
        plan_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtil.overrideExitAnim(ChooseInsurancePlanActivity.this);
            }
        });

        plan_callphone_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.callPhone(ChooseInsurancePlanActivity.this, "4000000000");
            }
        });
    }

    private void loadPlans() {
        // The plan query is sent with an empty string argument, so the request does not depend on
        // any field of payTransferBean.
        RetrofitClient.getInstance().getApiService().getInsurancePlans("")
                .compose(SchedulerTransformer.create())
                .subscribe(new ResponseObserver<ArrayList<InsurancePlanBean>>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(ArrayList<InsurancePlanBean> response) {
                        InsurancePlanAdapter adapter = new InsurancePlanAdapter(ChooseInsurancePlanActivity.this,
                                response,
                                payTransferBean);
                        // Each successful load replaces the list's adapter rather than adding rows
                        // to the current one.
                        plan_listview.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        // An empty message means the failure passes silently.
                        if (!CommonUtil.isTextNull(message)) {
                            ToastUtil.showToast(ChooseInsurancePlanActivity.this, message);
                        }
                    }
                });
    }


}
