/*
 * Shows, for an order passed in through the intent, whether each of six kinds of material is not
 * uploaded, not passed or submitted, lets the user reopen each upload screen, and then resubmits
 * the order. onCreate reads the order and calls refreshUploadStatus. That method paints each
 * status text in three passes: first from the order fields, then from the reject_explain codes,
 * then from the local uploaded flags, so each later pass overrides the earlier ones. Each child
 * screen is started for a result with its own request code. onActivityResult sets the matching
 * flag and reloads the order list, whose matching entry replaces orderInfoData and triggers
 * another repaint. The submit call is made only after isAllUploaded finds every status text equal
 * to the submitted string.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.OrderInfoDataBean;
import com.lorvomex.insurance.bean.UpdateZiTypeBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;

import java.util.ArrayList;

// 重新上传资料
public class AnewUploadDataActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.anew_data_back_img)
    ImageView       anew_data_back_img;
    /**
     * Each status TextView also holds the state that matters: isAllUploaded compares its displayed
     * text, and tapping it opens the upload screen for that section.
     */
    @BindView(R.id.driving_photo_value_tv)
    TextView        driving_photo_value_tv;
    @BindView(R.id.idcard_photo_value_tv)
    TextView        idcard_photo_value_tv;
    @BindView(R.id.bank_card_photo_value_tv)
    TextView        bank_card_photo_value_tv;
    @BindView(R.id.idcard_handheld_value_tv)
    TextView        idcard_handheld_value_tv;
    @BindView(R.id.apply_sign_value_tv)
    TextView        apply_sign_value_tv;
    @BindView(R.id.apply_info_value_tv)
    TextView        apply_info_value_tv;
    @BindView(R.id.anew_reject_info_tv)
    TextView        anew_reject_info_tv;            // 失败原因
    @BindView(R.id.anew_upload_tv)
    TextView        anew_upload_tv;
    /**
     * Order being reworked. It is read from the intent in onCreate and replaced by the matching
     * server copy after each successful child upload.
     */
    private OrderInfoDataBean orderInfoData;
    /**
     * The six flags are set only in onActivityResult and never cleared in this class. Once a
     * section returns RESULT_OK, it shows as submitted on every later repaint, whatever the order
     * fields or reject codes say.
     */
    private boolean           idcardPhotoUploaded;      // 身份证照片是否已上传
    private boolean           idcardHandheldUploaded;   // 手持身份证照片是否已上传
    private boolean           drivingPhotoUploaded;     // 行驶证照片是否已上传
    private boolean           signatureUploaded;        // 签名是否已上传
    private boolean           bankCardUploaded;         // 银行卡照片是否已上传
    private boolean           applyInfoUploaded;        // 投保人信息是否已上传

    /**
     * 刷新已上传资料
     */
    private void refreshUploadStatus() {
        // If any of these three parts is missing, the views keep their layout defaults and the
        // submit button background is left unchanged.
        if (orderInfoData == null) {
            return;
        }
        if (orderInfoData.usercarinfo == null) {
            return;
        }
        if (orderInfoData.orderinfo == null) {
            return;
        }

        // 失败原因
        if (CommonUtil.isTextNull(orderInfoData.orderinfo.reject_info)) {
            anew_reject_info_tv.setVisibility(View.GONE);
        } else {
            anew_reject_info_tv.setVisibility(View.VISIBLE);
            anew_reject_info_tv.setText(orderInfoData.orderinfo.reject_info);
        }

        // 驾照及行驶证
        if (CommonUtil.isTextNull(orderInfoData.usercarinfo.img_origin) || CommonUtil.isTextNull(orderInfoData.usercarinfo.img_vice)) {
            driving_photo_value_tv.setText(getResources().getString(R.string.not_upload_str));
            driving_photo_value_tv.setTextColor(ContextCompat.getColor(this, R.color.more_car_service_color));
        } else {
            driving_photo_value_tv.setText(getResources().getString(R.string.already_commit_str));
            driving_photo_value_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
        }

        // 身份证照片
        if (CommonUtil.isTextNull(orderInfoData.orderinfo.img_front) || CommonUtil.isTextNull(orderInfoData.orderinfo.img_back)) {
            idcard_photo_value_tv.setText(getResources().getString(R.string.not_upload_str));
            idcard_photo_value_tv.setTextColor(ContextCompat.getColor(this, R.color.more_car_service_color));
        } else {
            idcard_photo_value_tv.setText(getResources().getString(R.string.already_commit_str));
            idcard_photo_value_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
        }

        // 银行卡照片
        if (CommonUtil.isTextNull(orderInfoData.orderinfo.img_bankcard)) {
            bank_card_photo_value_tv.setText(getResources().getString(R.string.not_upload_str));
            bank_card_photo_value_tv.setTextColor(ContextCompat.getColor(this, R.color.more_car_service_color));
        } else {
            bank_card_photo_value_tv.setText(getResources().getString(R.string.already_commit_str));
            bank_card_photo_value_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
        }

        // 手持身份证照片
        if (CommonUtil.isTextNull(orderInfoData.orderinfo.img_handheld)) {
            idcard_handheld_value_tv.setText(getResources().getString(R.string.not_upload_str));
            idcard_handheld_value_tv.setTextColor(ContextCompat.getColor(this, R.color.more_car_service_color));
        } else {
            idcard_handheld_value_tv.setText(getResources().getString(R.string.already_commit_str));
            idcard_handheld_value_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
        }

        // 签名照片
        if (CommonUtil.isTextNull(orderInfoData.orderinfo.signature)) {
            apply_sign_value_tv.setText(getResources().getString(R.string.not_upload_str));
            apply_sign_value_tv.setTextColor(ContextCompat.getColor(this, R.color.more_car_service_color));
        } else {
            apply_sign_value_tv.setText(getResources().getString(R.string.already_commit_str));
            apply_sign_value_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
        }

        // 投保人信息
        if (CommonUtil.isTextNull(orderInfoData.orderinfo.personbankaccountid)) {
            apply_info_value_tv.setText(getResources().getString(R.string.not_upload_str));
            apply_info_value_tv.setTextColor(ContextCompat.getColor(this, R.color.more_car_service_color));
        } else {
            apply_info_value_tv.setText(getResources().getString(R.string.already_commit_str));
            apply_info_value_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
        }

        // reject_explain is a comma-separated list of section codes. For example, "1,5" marks the
        // driving and bank card sections as not passed, overriding the submitted text set above.
        // These codes are separate from the type extras and request codes used in onClick: 3 is
        // the signature and 4 is the handheld photo here.
        if (!CommonUtil.isTextNull(orderInfoData.orderinfo.reject_explain)) {
            String[] array;
            if (orderInfoData.orderinfo.reject_explain.contains(",")) {
                array = orderInfoData.orderinfo.reject_explain.split(",");
            } else {
                array = new String[]{orderInfoData.orderinfo.reject_explain};
            }
            // Items are matched exactly with no trimming, so " 5" or any unknown code leaves the
            // views as they are.
            for (int i = 0; i < array.length; i++) {
                String status = array[i];
                switch (status) {
                    case "1":   // 行驶证
                        driving_photo_value_tv.setText(getResources().getString(R.string.not_pass_str));
                        driving_photo_value_tv.setTextColor(ContextCompat.getColor(this, R.color.more_car_service_color));
                        break;

                    case "2":   // 身份证照片
                        idcard_photo_value_tv.setText(getResources().getString(R.string.not_pass_str));
                        idcard_photo_value_tv.setTextColor(ContextCompat.getColor(this, R.color.more_car_service_color));
                        break;

                    case "3":   // 签名
                        apply_sign_value_tv.setText(getResources().getString(R.string.not_pass_str));
                        apply_sign_value_tv.setTextColor(ContextCompat.getColor(this, R.color.more_car_service_color));
                        break;

                    case "4":   // 手持身份证
                        idcard_handheld_value_tv.setText(getResources().getString(R.string.not_pass_str));
                        idcard_handheld_value_tv.setTextColor(ContextCompat.getColor(this, R.color.more_car_service_color));
                        break;

                    case "5":   // 银行卡
                        bank_card_photo_value_tv.setText(getResources().getString(R.string.not_pass_str));
                        bank_card_photo_value_tv.setTextColor(ContextCompat.getColor(this, R.color.more_car_service_color));
                        break;

                    case "6":   // 投保人信息
                        apply_info_value_tv.setText(getResources().getString(R.string.not_pass_str));
                        apply_info_value_tv.setTextColor(ContextCompat.getColor(this, R.color.more_car_service_color));
                        break;
                }
            }
        }

        // The local flags are applied last, so a section re-uploaded on this screen reads as
        // submitted even when the reloaded order still lists it in reject_explain.
        if (drivingPhotoUploaded) {
            driving_photo_value_tv.setText(getResources().getString(R.string.already_commit_str));
            driving_photo_value_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
        }
        if (idcardPhotoUploaded) {
            idcard_photo_value_tv.setText(getResources().getString(R.string.already_commit_str));
            idcard_photo_value_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
        }
        if (bankCardUploaded) {
            bank_card_photo_value_tv.setText(getResources().getString(R.string.already_commit_str));
            bank_card_photo_value_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
        }
        if (idcardHandheldUploaded) {
            idcard_handheld_value_tv.setText(getResources().getString(R.string.already_commit_str));
            idcard_handheld_value_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
        }
        if (signatureUploaded) {
            apply_sign_value_tv.setText(getResources().getString(R.string.already_commit_str));
            apply_sign_value_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
        }
        if (applyInfoUploaded) {
            apply_info_value_tv.setText(getResources().getString(R.string.already_commit_str));
            apply_info_value_tv.setTextColor(ContextCompat.getColor(this, R.color.title_tv_color));
        }

        // The button background reflects readiness without toasting. A tap still goes through
        // isAllUploaded(true) before anything is sent.
        if (isAllUploaded(false)) {
            anew_upload_tv.setBackgroundResource(R.drawable.next_step_bg_shape);
        } else {
            anew_upload_tv.setBackgroundResource(R.drawable.next_step_normal_shape);
        }
    }

    /**
     * 打开上传资料页面
     *
     * @param clazz       需要跳转的activity
     * @param requestCode requestCode
     * @param type        类型：2-身份证照片；3-手持身份证照片；4-银行卡照片；其余为1
     */
    private void startUploadActivity(Class clazz, int requestCode, int type) {
        // The whole order is passed along with its order_id and a type. OnlineSigningActivity is
        // reused for the id card (2), the handheld photo (3) and the bank card (4), told apart by
        // that type. The request code decides which flag onActivityResult sets.
        Intent intent = new Intent(this, clazz);
        intent.putExtra("OrderInfoDataBean", orderInfoData);
        intent.putExtra("order_id", orderInfoData.orderinfo.order_id);
        intent.putExtra("type", type);
        startActivityForResult(intent, requestCode);
        CommonUtil.overrideSkipAnim(this);
    }

    /**
     * 判断是否已上传信息
     *
     * @param isToast 是否提示
     * @return 是否上传所有资料
     */
    private boolean isAllUploaded(boolean isToast) {
        // The check reads the displayed text, so whatever refreshUploadStatus painted decides the
        // result. Sections are checked in a fixed order: driving, id card, handheld, bank card,
        // signature, applicant. Only the first failing one is toasted, so if the id card and bank
        // card are both not passed, only the id card message appears.
        if (!driving_photo_value_tv.getText().toString().equals(getResources().getString(R.string.already_commit_str))) {
            if (isToast) {
                ToastUtil.showToast(this, getResources().getString(R.string.please_change_driving_str));
            }
            return false;
        }

        if (!idcard_photo_value_tv.getText().toString().equals(getResources().getString(R.string.already_commit_str))) {
            if (isToast) {
                ToastUtil.showToast(this, getResources().getString(R.string.please_change_idcard_str));
            }
            return false;
        }

        if (!idcard_handheld_value_tv.getText().toString().equals(getResources().getString(R.string.already_commit_str))) {
            if (isToast) {
                ToastUtil.showToast(this, getResources().getString(R.string.please_change_idcard_handheld_str));
            }
            return false;
        }

        if (!bank_card_photo_value_tv.getText().toString().equals(getResources().getString(R.string.already_commit_str))) {
            if (isToast) {
                ToastUtil.showToast(this, getResources().getString(R.string.please_change_bank_card_str));
            }
            return false;
        }

        if (!apply_sign_value_tv.getText().toString().equals(getResources().getString(R.string.already_commit_str))) {
            if (isToast) {
                ToastUtil.showToast(this, getResources().getString(R.string.please_change_sign_str));
            }
            return false;
        }

        if (!apply_info_value_tv.getText().toString().equals(getResources().getString(R.string.already_commit_str))) {
            if (isToast) {
                ToastUtil.showToast(this, getResources().getString(R.string.please_change_apply_people_info_str));
            }
            return false;
        }

        return true;
    }

    /**
     * Back, submit and all six status views route to the single onClick below.
     */
    private void bindClickListeners() {
        anew_data_back_img.setOnClickListener(this);
        driving_photo_value_tv.setOnClickListener(this);
        idcard_photo_value_tv.setOnClickListener(this);
        idcard_handheld_value_tv.setOnClickListener(this);
        apply_sign_value_tv.setOnClickListener(this);
        anew_upload_tv.setOnClickListener(this);
        bank_card_photo_value_tv.setOnClickListener(this);
        apply_info_value_tv.setOnClickListener(this);
    }

    /**
     * 列表获取成功后刷新当前显示的数据
     *
     * @param orderInfoList 列表数据
     */
    private void onOrderListLoaded(final ArrayList<OrderInfoDataBean> orderInfoList) {
        // A null list changes nothing and skips the repaint.
        if (orderInfoList != null) {
            for (OrderInfoDataBean dataBean : orderInfoList) {
                // The entry is matched by order_id. If no entry matches, the old orderInfoData is
                // kept but the view is still repainted, so the local flags still take effect.
                if (dataBean.orderinfo.order_id.equals(orderInfoData.orderinfo.order_id)) {
                    orderInfoData = dataBean;
                    break;
                }
            }

            refreshUploadStatus();
        }
    }

    // 提交上传的资料
    private void submitUploadData() {
        // Asks the server to accept the re-uploaded order by its order_id. On success the returned
        // bean is not read; the screen reports RESULT_OK and closes. On failure a message is
        // toasted only if the server gave one.
        RetrofitClient.getInstance().getApiService().reuploadOrder(orderInfoData.orderinfo.order_id).compose(SchedulerTransformer.<UpdateZiTypeBean>create()).subscribe(new ResponseObserver<UpdateZiTypeBean>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(UpdateZiTypeBean data) {
                setResult(RESULT_OK);
                finish();
                CommonUtil.overrideExitAnim(AnewUploadDataActivity.this);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (!CommonUtil.isTextNull(msg)) {
                    ToastUtil.showToast(AnewUploadDataActivity.this, msg);
                }
            }
        });
    }

    // 加载订单列表
    private void loadOrderList() {
        // Fetches the orders for the stored login user id, or for an empty string when none is
        // stored, with the fixed second argument "3". The list is handed to onOrderListLoaded on
        // success.
        RetrofitClient.getInstance().getApiService().getOrderInfo(UserPrefs.getInstance(this, UserPrefs.PREF_NAME).getString("sp_login_user_id", ""), "3")
                .compose(SchedulerTransformer.<ArrayList<OrderInfoDataBean>>create()).subscribe(new ResponseObserver<ArrayList<OrderInfoDataBean>>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ArrayList<OrderInfoDataBean> list) {
                onOrderListLoaded(list);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (!CommonUtil.isTextNull(msg)) {
                    ToastUtil.showToast(AnewUploadDataActivity.this, msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes must match the ones passed in onClick. A cancelled child screen sets no
        // flag and refreshes nothing.
        if (resultCode != RESULT_OK) return;
        // Code-to-flag map: 296 id card, 297 handheld, 304 driving, 305 signature, 312 bank card,
        // 313 applicant info. Any RESULT_OK, even with an unknown code, still triggers the reload
        // below.
        if (requestCode == 296)
            idcardPhotoUploaded = true;
        if (requestCode == 297)
            idcardHandheldUploaded = true;
        if (requestCode == 304)
            drivingPhotoUploaded = true;
        if (requestCode == 305)
            signatureUploaded = true;
        if (requestCode == 312)
            bankCardUploaded = true;
        if (requestCode == 313)
            applyInfoUploaded = true;

        // The repaint happens later, in the request's success callback, so the views are updated
        // only after fresh order fields arrive.
        loadOrderList();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.anew_data_back_img) {
            finish();
            CommonUtil.overrideExitAnim(this);

        } else if (id == R.id.driving_photo_value_tv) {
            startUploadActivity(UploadDrivingActivity.class, 304, 1);

        } else if (id == R.id.idcard_photo_value_tv) {
            // The id card, handheld and bank card sections share one screen, distinguished by
            // types 2, 3 and 4; the other sections pass 1.
            startUploadActivity(OnlineSigningActivity.class, 296, 2);
        } else if (id == R.id.bank_card_photo_value_tv) {
            startUploadActivity(OnlineSigningActivity.class, 312, 4);

        } else if (id == R.id.idcard_handheld_value_tv) {
            startUploadActivity(OnlineSigningActivity.class, 297, 3);

        } else if (id == R.id.apply_sign_value_tv) {
            startUploadActivity(SignUploadActivity.class, 305, 1);
        } else if (id == R.id.apply_info_value_tv) {
            startUploadActivity(DataReviewActivity.class, 313, 1);

        } else if (id == R.id.anew_upload_tv) {
            // Nothing is sent until all six sections read as submitted; otherwise the first
            // missing section is toasted.
            if (isAllUploaded(true)) {
                submitUploadData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anew_upload_data_activity);
        orderInfoData = (OrderInfoDataBean) getIntent().getSerializableExtra("OrderInfoDataBean");
        bindClickListeners();
        // Listeners are bound before the first paint. If the intent carried no order, the paint
        // returns early and the status views keep their layout text.
        refreshUploadStatus();
    }
}
