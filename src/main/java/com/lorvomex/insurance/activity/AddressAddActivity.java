/*
 * Lets the user add a new delivery address, or edit or delete an existing one, depending on the
 * integer "type" extra and the serialized PostAddressListBean extra. onCreate reads both extras
 * before initView wires the click listeners, the region picker and the text watchers. initView
 * calls fillFields last, so prefilled text already triggers the save-button refresh. validateInput
 * is shared by the save click, which shows a toast for the first missing field, and by
 * updateSaveButton, which silently swaps the button background. Add, edit and delete each send one
 * request through RetrofitClient and, on success, return RESULT_OK and close the screen.
 */
package com.lorvomex.insurance.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.DataNullBean;
import com.lorvomex.insurance.bean.PostAddressListBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.AddressPicker;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;
import com.lorvomex.insurance.view.MyScrollView;

import java.util.ArrayList;

public class AddressAddActivity extends BaseActivity {
    @BindView(R.id.address_add_back_img)
    ImageView address_add_back_img;
    @BindView(R.id.address_add_title_right_tv)
    TextView address_add_title_right_tv;

    @BindView(R.id.address_scroll)
    MyScrollView address_scroll;
    @BindView(R.id.receive_people_et)
    EditText receive_people_et;
    @BindView(R.id.contact_phone_et)
    EditText contact_phone_et;
    @BindView(R.id.receive_address_tv)
    TextView receive_address_tv;
    @BindView(R.id.receive_address_detail_et)
    EditText receive_address_detail_et;
    @BindView(R.id.address_save_tv)
    TextView address_save_tv;
    @BindView(R.id.email_et)
    EditText email_et;

    private AddressPicker addressPicker;
    /**
     * Mode read from the "type" extra: 0 adds and 1 edits an existing address. Any other value
     * makes both the title-right button and the save button send no request.
     */
    private int type=0;//新增
    /**
     * Address being edited, read only when type is 1; its id, username, phone, email and addr are
     * used there, so edit mode needs this extra to be present.
     */
    private PostAddressListBean addressBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_add_activity);

        type=getIntent().getIntExtra("type",0);

        addressBean=(PostAddressListBean)getIntent().getSerializableExtra("PostAddressListBean");

        initView();
    }

    private void initView(){

        address_scroll.setIsCanZoom(false);

        address_add_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtil.overrideExitAnim(AddressAddActivity.this);
            }
        });
        address_add_title_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In add mode the title-right button cancels and in edit mode it deletes, matching
                // the label that fillFields sets.
                if(type==0){
                    finish();
                    CommonUtil.overrideExitAnim(AddressAddActivity.this);
                }else if(type==1){
                    deleteAddress();
                }
            }
        });

        receive_address_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addressPicker is assigned later in initView, but initView finishes inside
                // onCreate before any click can be dispatched, so it is set by the time this runs.
                addressPicker.show();
            }
        });

        address_save_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true makes validateInput show a toast for the first missing field; a
                // request is sent only when every field passes.
                if(validateInput(true)){
                    if(type==0)addAddress();
                    else if(type==1)editAddress();
                }
            }
        });

        addressPicker = new AddressPicker(this);

        addressPicker.setOnAddressSelectListener(new AddressPicker.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(String province, String city, String area) {

                // The joined text, e.g. "Guangdong-Shenzhen-Nanshan", holds the hyphens that
                // validateInput checks for, and add and edit send it as the first three address
                // parts.
                receive_address_tv.setTextColor(ContextCompat.getColor(AddressAddActivity.this,
                        R.color.title_tv_color));
                receive_address_tv.setText(province+"-"+city+"-"+area);
                // Setting the region text passes through no text watcher, so the button state is
                // refreshed here directly.
                updateSaveButton();
            }
        });

        // Each of the four editable fields re-runs the silent validation on every change, so the
        // save button background tracks whether the form is complete.
        receive_people_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contact_phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        receive_address_detail_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        email_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Called after all the watchers are attached, so the setText calls in edit mode also
        // refresh the save button.
        fillFields();
    }

    /**
     * Sets the title-right label and, in edit mode, copies the bean's fields into the form. The
     * detail text is set after the region, so its watcher sees the region already filled and the
     * save button ends in the right state.
     */
    private void fillFields(){
        if(type==1){
            address_add_title_right_tv.setText(getResources().getString(R.string.delete_str));
            receive_people_et.setText(addressBean.username);
            contact_phone_et.setText(addressBean.phone);
            email_et.setText(addressBean.email);
            // The stored addr is expected in the four-part form written by add and edit. For
            // example, "Guangdong-Shenzhen-Nanshan-Room 5" splits into four parts: the first three
            // become the region text and the last becomes the detail. Any other part count, such
            // as a detail that contains a hyphen, leaves both the region and the detail unfilled.
            String[] addressArr=addressBean.addr.split("-");
            if(addressArr!=null&&addressArr.length==4){
                receive_address_tv.setTextColor(ContextCompat.getColor(AddressAddActivity.this,
                        R.color.title_tv_color));
                receive_address_tv.setText(addressArr[0]+"-"+addressArr[1]+"-"+addressArr[2]);
                receive_address_detail_et.setText(addressArr[3]);
            }
        }else{
            address_add_title_right_tv.setText(getResources().getString(R.string.cancel_str));
        }
    }

    /**
     * Checks the fields in a fixed order (receiver, phone, email, region, detail) and stops at the
     * first one that fails, so at most one toast shows per tap. With isShowTip false it only
     * reports the result.
     */
    private boolean validateInput(boolean isShowTip){
        if(CommonUtil.isTextNull(receive_people_et.getText().toString())){
            if(isShowTip)ToastUtil.showToast(AddressAddActivity.this,
                    getResources().getString(R.string.please_input_receive_people_str));
            return false;
        }else if(CommonUtil.isTextNull(contact_phone_et.getText().toString())){
            if(isShowTip)ToastUtil.showToast(AddressAddActivity.this,
                    getResources().getString(R.string.please_input_contact_phone_str));
            return false;
        }else if(CommonUtil.isTextNull(email_et.getText().toString())){
            if(isShowTip)ToastUtil.showToast(AddressAddActivity.this,
                    getResources().getString(R.string.please_input_email_str));
            return false;
        }else if(!receive_address_tv.getText().toString().contains("-")){
            if(isShowTip)ToastUtil.showToast(AddressAddActivity.this,
                    getResources().getString(R.string.please_choose_receive_address_str));
            return false;
        }else if(CommonUtil.isTextNull(receive_address_detail_et.getText().toString())){
            if(isShowTip)ToastUtil.showToast(AddressAddActivity.this,
                    getResources().getString(R.string.input_detail_address_str));
            return false;
        }else {
            return true;
        }
    }

    /**
     * Only the background changes and the button stays clickable; a tap validates again and shows
     * a toast if something is missing.
     */
    private void updateSaveButton(){
        if(validateInput(false)){
            address_save_tv.setBackgroundResource(R.drawable.next_step_bg_shape);
        }else{
            address_save_tv.setBackgroundResource(R.drawable.next_step_normal_shape);
        }
    }

    //新增收货地址
    private void addAddress(){
        // The address is sent as the region text plus a hyphen plus the detail, the same four-part
        // form that fillFields splits when editing. The user id is read from preferences under
        // sp_login_user_id and is empty if none is stored.
        RetrofitClient.getInstance().getApiService().addAddress(
                UserPrefs.getInstance(this,UserPrefs.PREF_NAME).getString("sp_login_user_id",""),
                receive_people_et.getText().toString(),contact_phone_et.getText().toString(),
                receive_address_tv.getText().toString()+"-"+receive_address_detail_et.getText().toString(),
                email_et.getText().toString()).compose(SchedulerTransformer.create())
                .subscribe(new ResponseObserver<ArrayList<DataNullBean>>() {
                    @Override
                    public void onSuccess(ArrayList<DataNullBean> dataNullBeans) {
                        // setResult is called before finish so that the result reaches the caller.
                        setResult(RESULT_OK);
                        finish();
                        CommonUtil.overrideExitAnim(AddressAddActivity.this);
                    }

                    @Override
                    public void onFailure(String msg, Throwable throwable) {
                        // A failure with an empty message is dropped without a toast; the screen
                        // stays open either way so the user can retry.
                        if(!CommonUtil.isTextNull(msg))ToastUtil.showToast(AddressAddActivity.this,msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    //编辑收货地址
    private void editAddress(){
        // Same payload as addAddress plus the bean's id turned into a string, so addressBean must
        // be set, as edit mode requires.
        RetrofitClient.getInstance().getApiService().updateAddress("" + addressBean.id,UserPrefs.
                getInstance(this,UserPrefs.PREF_NAME).getString("sp_login_user_id",""),
                receive_people_et.getText().toString(),contact_phone_et.getText().toString(),
                receive_address_tv.getText().toString()+"-"+receive_address_detail_et.getText().toString(),
                email_et.getText().toString()).compose(SchedulerTransformer.create())
                .subscribe(new ResponseObserver<ArrayList<DataNullBean>>() {
                    @Override
                    public void onSuccess(ArrayList<DataNullBean> dataNullBeans) {
                        setResult(RESULT_OK);
                        finish();
                        CommonUtil.overrideExitAnim(AddressAddActivity.this);
                    }

                    @Override
                    public void onFailure(String msg, Throwable throwable) {
                        if(!CommonUtil.isTextNull(msg))ToastUtil.showToast(AddressAddActivity.this,msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    //删除收货地址
    private void deleteAddress(){
        // Deletes by id alone and is reached only from the title-right button in edit mode.
        RetrofitClient.getInstance().getApiService().deleteAddress("" + addressBean.id)
                .compose(SchedulerTransformer.create())
                .subscribe(new ResponseObserver<ArrayList<DataNullBean>>() {
                    @Override
                    public void onSuccess(ArrayList<DataNullBean> dataNullBeans) {
                        // Add, edit and delete all return RESULT_OK with no data, so the caller
                        // cannot tell from the result which one happened.
                        setResult(RESULT_OK);
                        finish();
                        CommonUtil.overrideExitAnim(AddressAddActivity.this);
                    }

                    @Override
                    public void onFailure(String msg, Throwable throwable) {
                        if(!CommonUtil.isTextNull(msg))ToastUtil.showToast(AddressAddActivity.this,msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}
