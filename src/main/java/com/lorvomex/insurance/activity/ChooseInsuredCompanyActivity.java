/*
 * Fills a list from an InsuranceRelatedBean passed by the caller and shows a hint dialog on entry.
 * onCreate reads both beans from the intent, opens the dialog, then installs an
 * InsuranceQuoteAdapter that receives the two beans as given. The dialog's confirm text closes it
 * through DialogUtil. There is no network call; everything shown comes from the intent.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.InsuranceQuoteAdapter;
import com.lorvomex.insurance.bean.InsuranceRelatedBean;
import com.lorvomex.insurance.bean.PayTransferBean;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.DialogUtil;

public class ChooseInsuredCompanyActivity extends BaseActivity {


    @BindView(R.id.insured_company_back_img)
    ImageView insured_company_back_img;

    @BindView(R.id.insured_company_listview)
    ListView insured_company_listview;

    private InsuranceRelatedBean insuranceRelatedBean;

    private PayTransferBean payTransferBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insured_company_activity);
        Intent intent = getIntent();
        insuranceRelatedBean = (InsuranceRelatedBean) intent.getSerializableExtra("InsuranceRelatedBean");
        payTransferBean = (PayTransferBean) intent.getSerializableExtra("PayTransferBean");
        showInsuredHintDialog();
        initAdapter();
    }

    private void initAdapter() {
        // A bean missing from the intent reaches the adapter as null.
        InsuranceQuoteAdapter adapter = new InsuranceQuoteAdapter(this, insuranceRelatedBean, payTransferBean);
        insured_company_listview.setAdapter(adapter);
    }

    private void showInsuredHintDialog() {
        View dialogView = LayoutInflater.from(ChooseInsuredCompanyActivity.this)
                .inflate(R.layout.insured_hint_dialog, null);
        // This view is looked up in the inflated dialog layout, not in the activity, so it is not
        // one of the bound fields.
        TextView know_tv = (TextView) dialogView.findViewById(R.id.insured_hint_knows_tv);
        know_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
            }
        });
        DialogUtil.showUpdateDialog(this, dialogView, false);
        // The back handler is attached inside the dialog setup, so the back button works only
        // because this method runs in onCreate. Moving the dialog call elsewhere would leave the
        // button without a handler.
        insured_company_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtil.overrideExitAnim(ChooseInsuredCompanyActivity.this);
            }
        });
    }


}
