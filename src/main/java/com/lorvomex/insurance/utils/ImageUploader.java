/*
 * Uploads one file as a multipart request and shows a progress dialog while it is sent. The caller
 * sets the type, the file path, the car number or order id where the type needs one, and a
 * listener, and then calls upload. The request always carries four text parts (type, user_id,
 * usercarid, order_id), and type decides which of them hold a value while the rest are sent empty.
 * Progress callbacks from the request body drive UploadProgressHelper, and on either outcome the
 * dialog is dismissed before the listener runs or a toast appears.
 */
package com.lorvomex.insurance.utils;

import android.content.Context;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.DataNullBean;
import com.lorvomex.insurance.callback.SelectionCallback;
import com.lorvomex.insurance.http.ProgressRequestBody;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploader {

    private Context context;

    public ImageUploader(Context context) {
        this.context = context;
        // One progress helper is created per uploader and reused for every upload.
        progress = new UploadProgressHelper(this.context);
    }

    private UploadProgressHelper progress;

    /**
     * Shows the progress dialog as a side effect, so it appears as soon as the body is built,
     * before the request is subscribed. The body is typed image/jpeg whatever the file's
     * extension.
     */
    private RequestBody createProgressBody(File file) {
        DialogUtil.showUpdateDialog(context, progress.createView(), false);
        return new ProgressRequestBody(file, "image/jpeg", new SelectionCallback() {
            int lastProgress = 0;

            @Override
            public void onProgress(int percent) {
                // Passes on a percentage only when it differs from the last one, so repeated
                // callbacks at the same value don't update the bar again.
                if (lastProgress != percent) {
                    lastProgress = percent;
                    progress.setProgress(percent);
                }
            }
        });
    }

    public void upload() {
        // Returns silently, with no dialog or callback, when type or filePath is blank or "null".
        if (CommonUtil.isTextNull(type)) {
            return;
        }
        if (CommonUtil.isTextNull(filePath)) {
            return;
        }
        MediaType jpeg = MediaType.parse("image/jpeg");
        MediaType plain = MediaType.parse("text/plain");
        Map<String, RequestBody> mapBody = new HashMap<>();
        RequestBody typeBody = RequestBody.create(plain, type);
        // user_id holds the stored login id only for the license, ID-card and head-image types.
        // Every other type sends an empty value.
        RequestBody userBody = RequestBody.create(plain, type.equals("original_license")
                || type.equals("vice_license") || type.equals("idcardfront")
                || type.equals("idcardback") || type.equals("headimg") ?
                UserPrefs.getInstance(context, UserPrefs.PREF_NAME).getString("sp_login_user_id", "") : "");
        // usercarid is filled only for the two license types.
        RequestBody carBody = RequestBody.create(plain, type.equals("original_license")
                || type.equals("vice_license") ? carNo : "");
        // order_id is filled only for the order ID-card, signature and bank-card types.
        RequestBody orderIdBody = RequestBody.create(plain, type.equals("orderidcardfront")
                || type.equals("orderidcardback") || type.equals("contractsign")
                || type.equals("intentionsign") || type.equals("impowersign")
                || type.equals("orderidcardhand") || type.equals("orderbankcard") ? orderId : "");

        mapBody.put("type", typeBody);
        mapBody.put("user_id", userBody);
        mapBody.put("usercarid", carBody);
        mapBody.put("order_id", orderIdBody);

        File file = new File(filePath);
        RequestBody requestBody = createProgressBody(file);
        // The file goes in the part named "upload" under its own file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload", file.getName(), requestBody);
        RetrofitClient.getInstance().getApiService().uploadFile(mapBody, part)
                .compose(SchedulerTransformer.create())
                .subscribe(new ResponseObserver<ArrayList<DataNullBean>>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        // Dismisses the dialog first, then shows the server's message, or the
                        // localized retry text when that message is blank. The listener is not
                        // called on failure.
                        DialogUtil.dismissDialog();
                        if (!CommonUtil.isTextNull(msg)) {
                            ToastUtil.showToast(context, msg);
                        } else {
                            ToastUtil.showToast(context, context.getResources().getString(R.string.upload_img_error_again_str));
                        }
                    }

                    @Override
                    public void onSuccess(ArrayList<DataNullBean> dataNullBeen) {
                        DialogUtil.dismissDialog();
                        // The listener is called without a null check, so it must be set before
                        // upload. The result passed here is always true.
                        listener.onUploaded(true);
                    }
                });
    }

    public OnUploadListener listener;

    public interface OnUploadListener {
        void onUploaded(boolean result);
    }

    public void setListener(OnUploadListener listener) {
        this.listener = listener;
    }

    private String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String type;

    public void setType(String type) {
        this.type = type;
    }

    private String carNo;

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }


    private String orderId;
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
