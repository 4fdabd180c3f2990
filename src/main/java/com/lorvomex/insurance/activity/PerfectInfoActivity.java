/*
 * Collects details of a vehicle and its owner before an insurance plan is chosen: front and back
 * licence photos, frame and engine numbers, car model, a registration date, an optional transfer
 * date, the car owner and the insured person. Text edits, date picks, the model choice and camera
 * results rerun checkInput with toasts off to recolor the submit button. Pressing that button
 * reruns the same checks with toasts and, if they pass, posts the form to addUserCar. The
 * usercarid in the reply then drives the handler through three steps in order: front image upload
 * (260), back image upload (261), then opening ChooseInsurancePlanActivity (262). Photos come back
 * through onActivityResult or cropResult and end up in drivingPositivePath and
 * drivingNegativePath.
 */
package com.lorvomex.insurance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.CarTransferBean;
import com.lorvomex.insurance.bean.PayTransferBean;
import com.lorvomex.insurance.bean.PerfectInfoBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CallPhoneHelper;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.DatePickerDialog;
import com.lorvomex.insurance.utils.DialogUtil;
import com.lorvomex.insurance.utils.ImageLoaderUtil;
import com.lorvomex.insurance.utils.ImageUploader;
import com.lorvomex.insurance.utils.TakePhotoUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;
import com.lorvomex.insurance.view.InputTransformationMethod;
import com.lorvomex.insurance.view.MyScrollView;

import java.util.HashMap;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.idcardcamera.camera.IDCardCamera;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class PerfectInfoActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.perfect_back_img)
    ImageView perfect_back_img;
    @BindView(R.id.perfect_callphone_img)
    ImageView perfect_callphone_img;
    @BindView(R.id.perfect_scroll)
    MyScrollView perfect_scroll;
    @BindView(R.id.driving_positive_img)
    ImageView driving_positive_img;
    @BindView(R.id.driving_negative_img)
    ImageView driving_negative_img;
    @BindView(R.id.driving_positive_delete_bt)
    ImageView driving_positive_delete_bt;
    @BindView(R.id.driving_negative_delete_bt)
    ImageView driving_negative_delete_bt;
    @BindView(R.id.frame_number_et)
    EditText frame_number_et;
    @BindView(R.id.engine_number_et)
    EditText engine_number_et;
    @BindView(R.id.car_model_tv)
    TextView car_model_tv;
    @BindView(R.id.register_date_tv)
    TextView register_date_tv;
    @BindView(R.id.whether_transfer_switch)
    Switch whether_transfer_switch;
    @BindView(R.id.transfer_date_layout)
    RelativeLayout transfer_date_layout;
    @BindView(R.id.transder_date_tv)
    TextView transder_date_tv;
    @BindView(R.id.car_owner_name_et)
    EditText car_owner_name_et;
    @BindView(R.id.car_owner_idcard_et)
    EditText car_owner_idcard_et;
    @BindView(R.id.car_owner_consitent_switch)
    Switch car_owner_consitent_switch;
    @BindView(R.id.owner_name_et)
    EditText owner_name_et;
    @BindView(R.id.idcard_number_et)
    EditText idcard_number_et;
    @BindView(R.id.choose_insurance_tv)
    TextView choose_insurance_tv;
    @BindView(R.id.insured_layout)
    LinearLayout insured_layout;

    /**
     * Created lazily by getTakePhoto. onCreate calls that getter before initViews, so
     * takePhotoUtil receives a non-null instance.
     */
    private TakePhoto takePhoto;
    /**
     * Set only while a permission request is pending (see invoke), so onRequestPermissionsResult
     * can pass it back to PermissionManager.
     */
    private InvokeParam invokeParam;
    private TakePhotoUtil takePhotoUtil;
    CallPhoneHelper callPhoneHelper;
    private DatePickerDialog registerDatePicker;
    private DatePickerDialog transferDatePicker;

    /**
     * Read from the launching intent extras "plateStr" and "city", and null if an extra is absent.
     * Both are forwarded unchanged to the server and to the next screen.
     */
    private String plateNumber;
    /**
     * An empty string means no photo for that side. Camera or crop results set it, the delete
     * buttons clear it, and checkInput tests it.
     */
    private String drivingPositivePath = "";
    private String drivingNegativePath = "";
    /**
     * Filled from the model picker result (request 259). checkInput refuses to submit while it is
     * null.
     */
    private CarTransferBean carTransfer;

    private String city;

    private ImageUploader originalLicenseUploader;
    private ImageUploader viceLicenseUploader;

    /**
     * Reply stored by submitInfo. Its usercarid links both uploads and the next screen to the
     * saved car, so handler cases 260 to 262 are only posted after it is set.
     */
    private PerfectInfoBean perfectInfo;

    /**
     * Runs the steps after submission on the main thread. Each step is posted only when the one
     * before it finishes, so the front upload, the back upload and navigation happen strictly in
     * that order.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 260://上传行驶证正面
                    originalLicenseUploader.setType("original_license");
                    originalLicenseUploader.setCarNo(perfectInfo.usercarid);
                    originalLicenseUploader.setFilePath(drivingPositivePath);
                    originalLicenseUploader.setOrderId("");
                    // When this upload finishes, the listener set in initViews posts 261.
                    originalLicenseUploader.upload();
                    break;
                case 261://上传行驶证副面
                    viceLicenseUploader.setType("vice_license");
                    viceLicenseUploader.setCarNo(perfectInfo.usercarid);
                    viceLicenseUploader.setFilePath(drivingNegativePath);
                    viceLicenseUploader.setOrderId("");
                    viceLicenseUploader.upload();
                    break;
                case 262:
                    // The PayTransferBean is attached only if a model bean exists; checkInput
                    // already required one before submitting.
                    Intent intent = new Intent(PerfectInfoActivity.this, ChooseInsurancePlanActivity.class);
                    if (carTransfer != null) {
                        PayTransferBean payTransfer = new PayTransferBean();
                        payTransfer.carPrice = carTransfer.carPrice;
                        payTransfer.usercarid = perfectInfo.usercarid;
                        payTransfer.city = city;
                        payTransfer.licensePlate = plateNumber;
                        // The VIN is uppercased here just as in submitInfo, so both carry the same
                        // value. The insured person's name and id, not the car owner's, are passed
                        // on.
                        payTransfer.vin = frame_number_et.getText().toString().toUpperCase();
                        payTransfer.idname = owner_name_et.getText().toString();
                        payTransfer.idcardno = idcard_number_et.getText().toString();
                        intent.putExtra("PayTransferBean", payTransfer);
                    }
                    startActivity(intent);
                    CommonUtil.overrideSkipAnim(PerfectInfoActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its saved state before super.onCreate, and this call also creates the
        // takePhoto field that initViews reads.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfect_info_activity);
        Intent intent = getIntent();
        plateNumber = intent.getStringExtra("plateStr");
        city = intent.getStringExtra("city");
        initViews();
    }

    private void initViews() {
        // Starts with no stored licence photos. These file names are the ones cropResult matches
        // and the delete buttons remove.
        CommonUtil.deleteFileByName("driving_positive_photo");
        CommonUtil.deleteFileByName("driving_negative_photo");
        takePhotoUtil = new TakePhotoUtil(this, takePhoto);
        perfect_back_img.setOnClickListener(this);
        perfect_callphone_img.setOnClickListener(this);
        perfect_scroll.setIsCanZoom(false);
        CommonUtil.setImageRatio(this, driving_positive_img);
        driving_positive_img.setOnClickListener(this);
        driving_negative_img.setOnClickListener(this);
        CommonUtil.setImageRatio(this, driving_negative_img);
        car_model_tv.setOnClickListener(this);
        register_date_tv.setOnClickListener(this);
        transder_date_tv.setOnClickListener(this);
        choose_insurance_tv.setOnClickListener(this);

        driving_positive_delete_bt.setOnClickListener(this);
        driving_negative_delete_bt.setOnClickListener(this);

        // Turning the switch on shows the transfer date picker at once and reveals its row.
        // Turning it off only hides the row: the label keeps its text, but submitInfo then sends
        // an empty change_time.
        whether_transfer_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    transferDatePicker.show();
                    transfer_date_layout.setVisibility(View.VISIBLE);
                }else{
                    transfer_date_layout.setVisibility(View.GONE);
                }
            }
        });

        callPhoneHelper = new CallPhoneHelper(this);
        registerDatePicker = new DatePickerDialog(this);
        // After a pick, the label switches to the normal text color and the button state is
        // checked again, because checkInput compares this label's text with its placeholder.
        registerDatePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String date) {
                register_date_tv.setText(date);
                register_date_tv.setTextColor(ContextCompat.getColor(PerfectInfoActivity.this, R.color.title_tv_color));
                updateChooseButton();
            }
        });
        transferDatePicker = new DatePickerDialog(this);
        transferDatePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String date) {
                transder_date_tv.setText(date);
                transder_date_tv.setTextColor(ContextCompat.getColor(PerfectInfoActivity.this, R.color.title_tv_color));
                updateChooseButton();
            }
        });
        InputTransformationMethod inputMethod = new InputTransformationMethod();
        frame_number_et.setTransformationMethod(inputMethod);
        engine_number_et.setTransformationMethod(inputMethod);

        // The two uploads form a chain: when the front image finishes, 261 is posted; when the
        // back image finishes, 262 is posted.
        originalLicenseUploader = new ImageUploader(this);
        originalLicenseUploader.setListener(new ImageUploader.OnUploadListener() {
            @Override
            public void onUploaded(boolean flag) {
                handler.sendEmptyMessage(261);
            }
        });
        viceLicenseUploader = new ImageUploader(this);
        viceLicenseUploader.setListener(new ImageUploader.OnUploadListener() {
            @Override
            public void onUploaded(boolean flag) {
                handler.sendEmptyMessage(262);
            }
        });
        // Turning the switch on copies the car owner name and id into the insured fields and hides
        // the insured section. If either owner field is empty, a toast is shown and the switch is
        // reset, which fires this listener again with false and makes the section visible again.
        car_owner_consitent_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(CommonUtil.isTextNull(car_owner_name_et.getText().toString())||
                            CommonUtil.isTextNull(car_owner_idcard_et.getText().toString())){
                        ToastUtil.showToast(PerfectInfoActivity.this, getResources().getString(R.string.please_input_car_data_str));
                        car_owner_consitent_switch.setChecked(false);
                    }else{
                        owner_name_et.setText(car_owner_name_et.getText().toString());
                        idcard_number_et.setText(car_owner_idcard_et.getText().toString());
                        insured_layout.setVisibility(View.GONE);
                    }
                }else{
                    insured_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        // This watcher and the five below it recolor the submit button on every text change
        // through updateChooseButton; their before and after hooks are empty.
        frame_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateChooseButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        engine_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateChooseButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        car_owner_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateChooseButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        car_owner_idcard_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateChooseButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        owner_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateChooseButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        idcard_number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateChooseButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its own state into the bundle before super saves the rest, so
        // getTakePhoto().onCreate can restore it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.perfect_back_img:
                finish();
                CommonUtil.overrideExitAnim(this);
                break;
            case R.id.perfect_callphone_img:
                callPhoneHelper.showCallDialog();
                break;
            // Deleting a side restores the placeholder drawable, hides the delete button, clears
            // the path and removes the stored file. The hidden delete button then lets a tap on
            // the image open the picker again.
            case R.id.driving_positive_delete_bt:
                driving_positive_img.setImageResource(R.drawable.driving_positive_img);
                driving_positive_delete_bt.setVisibility(View.GONE);
                drivingPositivePath = "";
                CommonUtil.deleteFileByName("driving_positive_photo");
                break;
            case R.id.driving_negative_delete_bt:
                driving_negative_img.setImageResource(R.drawable.driving_negative_img);
                driving_negative_delete_bt.setVisibility(View.GONE);
                drivingNegativePath = "";
                CommonUtil.deleteFileByName("driving_negative_photo");
                break;
            case R.id.driving_positive_img:
                // A capture dialog opens only while no photo is shown, that is, while the delete
                // button is hidden. The values 3 and 4 are the request codes onActivityResult
                // tests to send the result to the front or back image.
                if (driving_positive_delete_bt.getVisibility() == View.GONE)
                    takePhotoUtil.initNewDialog(3);
                break;
            case R.id.driving_negative_img:
                if (driving_negative_delete_bt.getVisibility() == View.GONE)
                    takePhotoUtil.initNewDialog(4);
                break;
            case R.id.car_model_tv:
                // onActivityResult matches request code 259 to read the chosen model.
                startActivityForResult(new Intent(PerfectInfoActivity.this, ModelOneGradeActivity.class), 259);
                CommonUtil.overrideSkipAnim(this);
                break;
            case R.id.register_date_tv:
                registerDatePicker.show();
                break;
            case R.id.transder_date_tv:
                transferDatePicker.show();
                break;
            case R.id.choose_insurance_tv:
                // Runs the same checks as the button color, but with toasts, so the user is told
                // the first missing item.
                if (checkInput(true)) {
                    submitInfo();
                }
                break;
        }
    }

    /**
     * Runs the checks in a fixed order and returns at the first failure, so at most one toast
     * appears, for the earliest gap: photos, frame number, model, engine number, dates, car owner,
     * insured person, then the consistency rule. It returns true only if every check passes.
     */
    private boolean checkInput(boolean isShowTip) {
        if (CommonUtil.isTextNull(drivingPositivePath)) {
            if(isShowTip){
                ToastUtil.showToast(PerfectInfoActivity.this, getResources().getString(R.string.please_upload_driving_positive_str));
            }
            return false;
        }
        if (CommonUtil.isTextNull(drivingNegativePath)) {
            if(isShowTip){
                ToastUtil.showToast(PerfectInfoActivity.this, getResources().getString(R.string.please_upload_driving_negative_str));
            }
            return false;
        }
        if (CommonUtil.isTextNull(frame_number_et.getText().toString())) {
            if(isShowTip){
                ToastUtil.showToast(PerfectInfoActivity.this, getResources().getString(R.string.please_input_frame_number_str));
            }
            return false;
        }
        // The frame number must be exactly 17 characters. For example, 16 or 18 characters fail
        // here even though the empty check above passed.
        if (frame_number_et.getText().toString().length() != 17) {
            if(isShowTip){
                ToastUtil.showToast(PerfectInfoActivity.this, getResources().getString(R.string.please_input_complete_vin_str));
            }
            return false;
        }
        if (carTransfer == null) {
            if(isShowTip){
                ToastUtil.showToast(PerfectInfoActivity.this, getResources().getString(R.string.please_choose_car_model_string));
            }
            return false;
        }
        if (CommonUtil.isTextNull(engine_number_et.getText().toString())) {
            if(isShowTip){
                ToastUtil.showToast(PerfectInfoActivity.this, getResources().getString(R.string.please_input_correct_engine_number_str));
            }
            return false;
        }
        // A date that was never picked is detected because the label still shows its placeholder
        // text. This literal must therefore match the layout's initial string exactly.
        if (register_date_tv.getText().toString().equals("选择注册日期")) {
            if(isShowTip){
                ToastUtil.showToast(PerfectInfoActivity.this, getResources().getString(R.string.please_choose_register_date_str));
            }
            return false;
        }
        // The transfer date is required only while the transfer switch is on.
        if (whether_transfer_switch.isChecked() && transder_date_tv.getText().toString().equals("选择过户日期")) {
            if(isShowTip){
                ToastUtil.showToast(PerfectInfoActivity.this, getResources().getString(R.string.please_choose_transder_date_str));
            }
            return false;
        }
        if (CommonUtil.isTextNull(car_owner_name_et.getText().toString())) {
            if(isShowTip){
                ToastUtil.showToast(PerfectInfoActivity.this, getResources().getString(R.string.please_input_owner_str));
            }
            return false;
        }
        if (CommonUtil.isTextNull(car_owner_idcard_et.getText().toString())) {
            if(isShowTip){
                ToastUtil.showToast(PerfectInfoActivity.this, getResources().getString(R.string.please_input_car_owner_idcard_str));
            }
            return false;
        }
        if (CommonUtil.isTextNull(owner_name_et.getText().toString())) {
            if(isShowTip){
                ToastUtil.showToast(PerfectInfoActivity.this, getResources().getString(R.string.idcard_consistent_str));
            }
            return false;
        }
        if (CommonUtil.isTextNull(idcard_number_et.getText().toString())) {
            if(isShowTip){
                ToastUtil.showToast(PerfectInfoActivity.this, getResources().getString(R.string.please_input_idcard_number_str));
            }
            return false;
        }
        // With the consistency switch on, the insured name and id must still equal the owner's.
        // For example, changing the owner name after turning the switch on makes the fields
        // differ, and submission is refused.
        if (car_owner_consitent_switch.isChecked()) {
            if (!(car_owner_name_et.getText().toString().equals(owner_name_et.getText().toString()) &&
                    car_owner_idcard_et.getText().toString().equals(idcard_number_et.getText().toString()))) {
                if(isShowTip){
                    ToastUtil.showToast(PerfectInfoActivity.this, getResources().getString(R.string.insured_data_not_consistent_str));
                }
                return false;
            }
        }
        return true;
    }

    /**
     * A red background marks a form that passes every check and green one that does not. Tips are
     * off, so typing shows no toasts.
     */
    private void updateChooseButton(){
        if(checkInput(false)){
            choose_insurance_tv.setBackgroundResource(R.drawable.red_bottom_bg_img);
        }else{
            choose_insurance_tv.setBackgroundResource(R.drawable.green_bottom_bg_img);
        }
    }

    /**
     * Sends every value as a string. user_id falls back to an empty string when no login id is
     * stored. The frame and engine numbers are uppercased, and the car owner and insured person
     * are taken from their separate fields.
     */
    private void submitInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserPrefs.getInstance(this, UserPrefs.PREF_NAME).getString("sp_login_user_id", ""));
        params.put("carowner", car_owner_name_et.getText().toString());
        params.put("idcardno", car_owner_idcard_et.getText().toString());
        params.put("vin", frame_number_et.getText().toString().toUpperCase());
        params.put("plate", plateNumber);
        params.put("enginenum", engine_number_et.getText().toString().toUpperCase());
        // The model fields are left out if no model bean exists; checkInput has already required
        // one.
        if (carTransfer != null) {
            params.put("brand", carTransfer.carBrand);
            params.put("carseries", carTransfer.carSeries);
            params.put("model", carTransfer.carModel);
            params.put("guide_price", carTransfer.carPrice);
        }
        params.put("register_time", register_date_tv.getText().toString());
        // Example: with the switch off, the request sends is_change "0" and change_time "",
        // whatever text the transfer label still shows.
        if (whether_transfer_switch.isChecked()) {
            params.put("is_change", "1");
            params.put("change_time", transder_date_tv.getText().toString());
        } else {
            params.put("is_change", "0");
            params.put("change_time", "");
        }
        params.put("insinsurant", owner_name_et.getText().toString());
        params.put("insinsurantid", idcard_number_et.getText().toString());
        // On success the reply is stored and the upload chain starts with 260. On failure the
        // message is toasted only when it is not empty.
        RetrofitClient.getInstance().getApiService().addUserCar(params).compose(SchedulerTransformer.create()).subscribe(new ResponseObserver<PerfectInfoBean>() {
            @Override
            public void onSuccess(PerfectInfoBean bean) {
                perfectInfo = bean;
                handler.sendEmptyMessage(260);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                if (!CommonUtil.isTextNull(message)) {
                    ToastUtil.showToast(PerfectInfoActivity.this, message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Creates the TakePhotoImpl on first use, with results reported to this activity.
     * TakePhotoInvocationHandler wraps it so its calls pass through invoke for the permission
     * check. Later calls return the same instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Nothing is done here; captured images are handled in onActivityResult and cropResult.
     */
    @Override
    public void takeSuccess(TResult result) {

    }

    /**
     * A failed take only shows the message TakePhoto supplies.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void takeCancel() {

    }

    /**
     * Passes the grant result, together with the call that invoke saved, to PermissionManager so
     * the held TakePhoto call can continue or be refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Sends each result to one branch, tested in this order: the model picker (259 with
     * RESULT_OK), an album pick handed to takePhotoUtil, an IDCardCamera capture recognised by its
     * result code, and anything else to TakePhoto. super runs in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 259 && resultCode == Activity.RESULT_OK) {
            // The branch expects intent data with RESULT_OK. The label color changes even if no
            // bean came back, but its text changes only when one did.
            carTransfer = (CarTransferBean) data.getSerializableExtra("carTransferBean");
            car_model_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
            if (carTransfer != null) {
                car_model_tv.setText(carTransfer.carResult);
            }
            updateChooseButton();
        } else if (requestCode == IDCardCamera.ALBUM_REQUEST_CODE) {
            takePhotoUtil.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == IDCardCamera.RESULT_CODE) {//拍摄纠正照片或者摄像头拍摄后返回的结果
            // Example: a capture started with code 3 fills the front image and 4 fills the back.
            // An empty path changes neither image, but the dialog is still dismissed and the
            // button is still updated.
            String filePath = IDCardCamera.getImagePath(data);
            DialogUtil.dismissDialog();
            if (!CommonUtil.isTextNull(filePath)) {
                if (requestCode == 3) {
                    ImageLoaderUtil.loadImageNoCache(PerfectInfoActivity.this, filePath, driving_positive_img);
                    driving_positive_delete_bt.setVisibility(View.VISIBLE);
                    drivingPositivePath = filePath;
                } else if (requestCode == 4) {
                    ImageLoaderUtil.loadImageNoCache(PerfectInfoActivity.this, filePath, driving_negative_img);
                    driving_negative_delete_bt.setVisibility(View.VISIBLE);
                    drivingNegativePath = filePath;
                }
            }
            updateChooseButton();
        } else {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Assigns a cropped image to a side by its file name, using the same names cleared in
     * initViews. A path with any other name only closes the dialog.
     */
    @Override
    public void cropResult(String filePath) {
        DialogUtil.dismissDialog();
        if (CommonUtil.getFileNameFromPath(filePath).equals("driving_positive_photo")) {
            ImageLoaderUtil.loadImageNoCache(PerfectInfoActivity.this, filePath, driving_positive_img);
            driving_positive_delete_bt.setVisibility(View.VISIBLE);
            drivingPositivePath = filePath;
        } else if (CommonUtil.getFileNameFromPath(filePath).equals("driving_negative_photo")) {
            ImageLoaderUtil.loadImageNoCache(PerfectInfoActivity.this, filePath, driving_negative_img);
            driving_negative_delete_bt.setVisibility(View.VISIBLE);
            drivingNegativePath = filePath;
        }
    }
}
