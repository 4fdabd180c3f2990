/*
 * Collects an applicant's name, phone, ID number, ID validity date and bank account for an
 * insurance order, then posts them to applySign. The "type" intent extra picks the mode. With 1,
 * the form is edited: it is prefilled from OrderInfoDataBean, the ID-photo check is skipped, and
 * the page closes with RESULT_OK on success. With any other value, the order comes from
 * PayTransferBean, an ID photo upload through OnlineSigningActivity is required, and
 * SignUploadActivity opens on success. The bank list is fetched on the first tap and kept in
 * bankList, while bankCode holds the code that matches the shown bank name.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.BankListAdapter;
import com.lorvomex.insurance.bean.BankListBean;
import com.lorvomex.insurance.bean.DataPhotoTransferBean;
import com.lorvomex.insurance.bean.DataReviewBean;
import com.lorvomex.insurance.bean.OrderInfoDataBean;
import com.lorvomex.insurance.bean.PayTransferBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.DatePickerDialog;
import com.lorvomex.insurance.utils.DateFormatUtil;
import com.lorvomex.insurance.utils.DialogUtil;
import com.lorvomex.insurance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DataReviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields are assigned by DataReviewActivity_ViewBinding and must be bound before
     * setListeners runs in onCreate, because setListeners dereferences them.
     */
    @BindView(R.id.review_back_img)
    ImageView review_back_img;
    /**
     * This text also works as the upload flag. validateInput compares it with already_commit_str,
     * and onActivityResult writes that string only after the upload page returns RESULT_OK.
     */
    @BindView(R.id.idcard_upload_tv)
    TextView idcard_upload_tv;
    @BindView(R.id.apply_name_et)
    EditText apply_name_et;
    @BindView(R.id.contact_type_et)
    EditText contact_type_et;
    @BindView(R.id.apply_idcard_et)
    EditText apply_idcard_et;
    /**
     * This shows either the date chosen in datePicker or the prompt text, and validateInput treats
     * the prompt the same as an empty field.
     */
    @BindView(R.id.idcard_validity_tv)
    TextView idcard_validity_tv;
    /**
     * This shows the chosen bank name. Tapping it opens the bank chooser, and its text is sent as
     * personbankname.
     */
    @BindView(R.id.account_number_tv)
    TextView account_number_tv;
    @BindView(R.id.bank_card_number_et)
    EditText bank_card_number_et;
    @BindView(R.id.commit_review_tv)
    TextView commit_review_tv;

    /**
     * In edit mode fillForm hides this layout, which leaves the upload row out of view.
     */
    @BindView(R.id.idcard_layout)
    RelativeLayout idcard_layout;

    @BindView(R.id.protocol_layout)
    RelativeLayout protocol_layout;

    /**
     * This is built in setListeners. Its callback writes the chosen date string straight into
     * idcard_validity_tv.
     */
    private DatePickerDialog datePicker;

    /**
     * This is the edit-mode data source. fillForm reads its orderinfo, and submitReview takes
     * order_id from it when reviewType is 1.
     */
    private OrderInfoDataBean orderInfo;

    /**
     * This gives the order id in the non-edit flow, and the name and ID number for the protocol
     * page. When it is null, tapping the protocol does nothing.
     */
    private PayTransferBean payTransfer;

    /**
     * Photo data returned by the upload page is kept here so it can be handed back the next time
     * the upload page opens.
     */
    private DataPhotoTransferBean photoTransfer;


    //以下是从服务器接收银行卡信息
    private ArrayList<BankListBean> bankList = new ArrayList<>();
    /**
     * This is sent as personbankcode. It is set either by fillForm or by a pick in the bank
     * dialog, so it stays in step with account_number_tv.
     */
    private String bankCode;
    /**
     * Taken from the "type" extra and defaulting to 0. Only the value 1 switches on edit mode.
     */
    private int reviewType;

    /**
     * This runs only in edit mode. If orderInfo, orderinfo or usercarinfo is null it returns
     * before changing anything, so the form stays blank and the ID and protocol rows stay visible.
     */
    private void fillForm() {
        if (orderInfo == null) {
            return;
        }
        if (orderInfo.orderinfo == null) {
            return;
        }
        if (orderInfo.usercarinfo == null) {
            return;
        }
        // The ID upload and protocol rows are hidden because validateInput skips the upload check
        // in this mode.
        idcard_layout.setVisibility(View.GONE);
        protocol_layout.setVisibility(View.GONE);
        apply_name_et.setText(orderInfo.orderinfo.applyer);
        contact_type_et.setText(orderInfo.orderinfo.phonenum);
        apply_idcard_et.setText(orderInfo.orderinfo.idcardno);
        idcard_validity_tv.setText(orderInfo.orderinfo.validity);
        account_number_tv.setText(orderInfo.orderinfo.personbankname);
        bank_card_number_et.setText(orderInfo.orderinfo.personbankaccountid);
        // The stored bank code is copied as well, so resubmitting without opening the bank dialog
        // still sends a code that matches the prefilled bank name.
        bankCode = orderInfo.orderinfo.personbankcode;
    }


    /**
     * This routes taps on six views to onClick and creates the date picker. It must run after the
     * views are bound.
     */
    private void setListeners() {
        review_back_img.setOnClickListener(this);
        idcard_upload_tv.setOnClickListener(this);
        idcard_validity_tv.setOnClickListener(this);
        protocol_layout.setOnClickListener(this);
        commit_review_tv.setOnClickListener(this);
        account_number_tv.setOnClickListener(this);
        datePicker = new DatePickerDialog(this);
        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String dateStr) {
                idcard_validity_tv.setText(dateStr);
            }
        });
    }

    /**
     * Fetches the bank list. The success callback refills bankList and opens the dialog, and a
     * failure shows the server message only when it is not empty.
     */
    private void loadBankList() {
        RetrofitClient.getInstance().getApiService()
                .getBankList()
                .compose(SchedulerTransformer.<ArrayList<BankListBean>>create())
                .subscribe(new ResponseObserver<ArrayList<BankListBean>>() {
                    @Override
                    public void onSuccess(ArrayList<BankListBean> bankListBeans) {
                        // The list is refilled in place because the dialog adapter is built over
                        // this same list object.
                        if (bankList.size() > 0) {
                            bankList.clear();
                        }
                        // If the server returns an empty list, the dialog shows nothing and the
                        // next tap fetches again, since onClick only fetches when bankList is
                        // empty.
                        bankList.addAll(bankListBeans);
                        showBankDialog();
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        if (!CommonUtil.isTextNull(message)) {
                            ToastUtil.showToast(DataReviewActivity.this, message);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Each call inflates a new bottom dialog over the cached bankList. The back arrow closes it
     * without changing the current choice.
     */
    private void showBankDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.choose_bank_dialog_layout, null);
        ImageView back = dialogView.findViewById(R.id.bank_dialog_back_img);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.dismissDialog();
            }
        });
        ListView listView = dialogView.findViewById(R.id.bank_dialog_listview);
        listView.setAdapter(new BankListAdapter(DataReviewActivity.this, bankList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes bankList directly, which is valid because the adapter is
                // backed by the same list. The name and code are written together.
                account_number_tv.setText(bankList.get(position).bankname);
                bankCode = bankList.get(position).bankcode;
                DialogUtil.dismissDialog();
            }
        });
        DialogUtil.showBottomDialog(this, dialogView);
    }


    /**
     * The checks run top to bottom, and the first one that fails sets the only toast that is
     * shown. For example, if both the name and the phone are empty, the user sees only the name
     * prompt.
     */
    private boolean validateInput() {
        String msg = "";
        // The upload check applies only outside edit mode. It passes once the upload label reads
        // already_commit_str.
        if (!(reviewType == 1) && !idcard_upload_tv.getText().toString().equals(getResources().getString(R.string.already_commit_str))) {
            msg = getResources().getString(R.string.please_upload_idcard_data_str);
        } else if (CommonUtil.isTextNull(apply_name_et.getText().toString())) {
            msg = getResources().getString(R.string.please_input_apply_name_str);
        } else if (CommonUtil.isTextNull(contact_type_et.getText().toString())) {
            msg = getResources().getString(R.string.please_bank_reserve_bank_phone_str);
        } else if (CommonUtil.isTextNull(apply_idcard_et.getText().toString())) {
            msg = getResources().getString(R.string.please_input_apply_idcard_str);
        } else if (CommonUtil.isTextNull(idcard_validity_tv.getText().toString()) || idcard_validity_tv.getText().toString().equals(getResources().getString(R.string.please_choose_idcard_validity_str))) {
            msg = getResources().getString(R.string.please_choose_idcard_validity_str);
        } else if (CommonUtil.isTextNull(account_number_tv.getText().toString())) {
            msg = getResources().getString(R.string.please_choose_account_number_str);
        } else if (CommonUtil.isTextNull(bank_card_number_et.getText().toString())) {
            msg = getResources().getString(R.string.please_input_apply_bank_card_number_str);
        } else {
            return true;
        }
        ToastUtil.showToast(this, msg);
        return false;
    }

    /**
     * Builds the form map from the current view text and posts it. The success callback depends on
     * reviewType.
     */
    private void submitReview() {
        Map<String, String> params = new HashMap<>();
        // In edit mode the order id comes from orderInfo, and otherwise from payTransfer. If
        // neither source applies, order_id is left out of the map.
        if (reviewType == 1 && orderInfo != null && orderInfo.orderinfo != null) {
            params.put("order_id", orderInfo.orderinfo.order_id);
        } else if (payTransfer != null) {
            params.put("order_id", payTransfer.order_id);
        }
        params.put("applyer", apply_name_et.getText().toString());
        params.put("phonenum", contact_type_et.getText().toString());
        params.put("idcardno", apply_idcard_et.getText().toString());
        params.put("validity", idcard_validity_tv.getText().toString());
        params.put("personbankname", account_number_tv.getText().toString());
        params.put("personbankcode", bankCode);
        params.put("personbankaccountid", bank_card_number_et.getText().toString());
        RetrofitClient.getInstance().getApiService()
                .applySign(params)
                .compose(SchedulerTransformer.<DataReviewBean>create())
                .subscribe(new ResponseObserver<DataReviewBean>() {
                    @Override
                    public void onSuccess(DataReviewBean dataReviewBean) {
                        // In edit mode the caller receives RESULT_OK and this page closes.
                        if (reviewType == 1) {
                            setResult(RESULT_OK);
                            finish();
                            CommonUtil.overrideExitAnim(DataReviewActivity.this);
                        } else {
                            Intent intent = new Intent(DataReviewActivity.this, SignUploadActivity.class);
                            intent.putExtra("order_id", payTransfer.order_id);
                            startActivity(intent);
                            CommonUtil.overrideSkipAnim(DataReviewActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {

                        if (!CommonUtil.isTextNull(message)) {
                            ToastUtil.showToast(DataReviewActivity.this, message);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 295: request code of the ID card photo upload page
        if (requestCode == 295 && resultCode == RESULT_OK) {
            // Marks the upload as done, and this text is what validateInput later checks.
            idcard_upload_tv.setText(getResources().getString(R.string.already_commit_str));
            if (data != null) {
                // The returned photo data replaces any earlier data only when an intent comes
                // back.
                photoTransfer = (DataPhotoTransferBean) data.getSerializableExtra("DataPhotoTransferBean");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.review_back_img:
                finish();
                CommonUtil.overrideExitAnim(this);
                break;
            case R.id.idcard_upload_tv:
                Intent photoIntent = new Intent(this, OnlineSigningActivity.class);
                // Type 1 and the order id are passed so the upload page knows the context. Any
                // earlier photos go along so they can be shown again.
                photoIntent.putExtra("type", 1);
                // Without the transfer (edit mode) the order id is the one the caller handed in.
                photoIntent.putExtra("order_id", payTransfer != null ? payTransfer.order_id : getIntent().getStringExtra("order_id"));
                if (photoTransfer != null) {
                    photoIntent.putExtra("DataPhotoTransferBean", photoTransfer);
                }
                // 295 is the request code that onActivityResult waits for.
                startActivityForResult(photoIntent, 295);
                CommonUtil.overrideSkipAnim(this);
                break;
            case R.id.idcard_validity_tv:
                datePicker.show();
                break;
            case R.id.protocol_layout:
                // The protocol page needs the applicant name and ID number from payTransfer, so
                // nothing happens without it.
                if (payTransfer == null) {
                    return;
                }
                Intent intent = new Intent(this, H5Activity.class);
                // If date formatting throws, signDate stays empty and the page still opens.
                String signDate = "";
                try {
                    signDate = DateFormatUtil.formatYear(new Date());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The query carries payTransfer's idname and idcardno plus today's formatted date
                // for the contract page.
                intent.putExtra("imgUrl", "https://www.insurer.example/contract/page3.html?clientName=" + payTransfer.idname + "&clientID=" + payTransfer.idcardno + "&signDate=" + signDate);
                intent.putExtra("title", getResources().getString(R.string.warranty_service_protocol_str));
                startActivity(intent);
                CommonUtil.overrideSkipAnim(this);
                break;
            case R.id.account_number_tv:
                // The first tap fetches the list. Later taps reuse the cached list until a fetch
                // returns an empty list.
                if (bankList.size() == 0) {
                    loadBankList();
                } else {
                    showBankDialog();
                }
                break;
            case R.id.commit_review_tv:
                // submitReview runs only after every field has passed validateInput.
                if (validateInput()) {
                    submitReview();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_review_activity);
        // Both beans are optional extras. Which one is used depends on reviewType, which is read
        // next.
        payTransfer = (PayTransferBean) getIntent().getSerializableExtra("PayTransferBean");
        orderInfo = (OrderInfoDataBean) getIntent().getSerializableExtra("OrderInfoDataBean");
        reviewType = getIntent().getIntExtra("type", 0);
        setListeners();
        // fillForm is called only in edit mode. In the new flow the form starts empty.
        if (reviewType == 1) {
            fillForm();
        }
    }
}
