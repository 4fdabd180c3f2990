/*
 * Collects the front and back photos of an ID card plus the holder's name and number, then submits
 * them in a fixed chain. The chain runs front upload, back upload, name and number submission, a
 * fresh user-info load, saving to UserPrefs, and finishing with RESULT_OK. Each step starts from
 * the previous step's callback through handler messages 278, 279 and 280. Photos arrive through
 * cropResult or through the ID card camera's result in onActivityResult, and each sets frontPath
 * or backPath and shows that side's delete button. When UserPrefs already holds both image names,
 * the screen becomes a read-only view of the saved data.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.GetUserInfoBean;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.DialogUtil;
import com.lorvomex.insurance.utils.ImageLoaderUtil;
import com.lorvomex.insurance.utils.ImageUploader;
import com.lorvomex.insurance.utils.LoginSubmitter;
import com.lorvomex.insurance.utils.TakePhotoUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserInfoLoader;
import com.lorvomex.insurance.utils.UserPrefs;
import com.lorvomex.insurance.view.MyScrollView;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.idcardcamera.camera.IDCardCamera;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class UploadIdCardActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.idcard_back_img)
    ImageView idcard_back_img;
    @BindView(R.id.idcard_save_tv)
    TextView idcard_save_tv;
    @BindView(R.id.idcard_scroll)
    MyScrollView idcard_scroll;
    @BindView(R.id.idcard_positive_img)
    ImageView idcard_positive_img;
    @BindView(R.id.idcard_positive_delete_bt)
    ImageView idcard_positive_delete_bt;
    @BindView(R.id.idcard_negative_img)
    ImageView idcard_negative_img;
    @BindView(R.id.idcard_negative_delete_bt)
    ImageView idcard_negative_delete_bt;
    @BindView(R.id.idcard_name_et)
    EditText idcard_name_et;
    @BindView(R.id.idcard_number_et)
    EditText idcard_number_et;
    @BindView(R.id.upload_idcard_hint_tv)
    TextView upload_idcard_hint_tv;
    @BindView(R.id.upload_idcard_title_tv)
    TextView upload_idcard_title_tv;
    @BindView(R.id.upload_idcard_top_hint_tv)
    TextView upload_idcard_top_hint_tv;
    @BindView(R.id.upload_img_layout)
    LinearLayout upload_img_layout;
    /**
     * Created lazily by getTakePhoto, which onCreate calls before initViews hands the instance to
     * TakePhotoUtil.
     */
    private TakePhoto takePhoto;
    private TakePhotoUtil takePhotoUtil;
    /**
     * The TakePhoto call that invoke saves while a permission answer is awaited.
     * onRequestPermissionsResult passes it back to PermissionManager.
     */
    private InvokeParam invokeParam;
    /**
     * Local paths of the chosen photos. They are set by cropResult or onActivityResult, reset by
     * the delete buttons, and checked by validateInputs before any upload starts.
     */
    private String frontPath = "";
    private String backPath = "";
    private ImageUploader frontUploader;
    private ImageUploader backUploader;
    private LoginSubmitter infoSubmitter;
    private UserInfoLoader userInfoLoader;


    /**
     * Acts only when both saved image names are present, and then locks the form. The save button
     * is hidden but keeps its space (INVISIBLE), the images load from the server by their saved
     * names and stop accepting clicks, and the text fields show the saved name and number without
     * taking focus.
     */
    private void fillSavedInfo() {
        UserPrefs userPrefs = UserPrefs.getInstance(this, UserPrefs.PREF_NAME);
        if (!CommonUtil.isTextNull(userPrefs.getString("sp_img_front", "")) &&
                !CommonUtil.isTextNull(userPrefs.getString("sp_img_back", ""))) {
            idcard_save_tv.setVisibility(View.INVISIBLE);
            idcard_positive_delete_bt.setVisibility(View.GONE);
            idcard_positive_delete_bt.setVisibility(View.GONE);
            ImageLoaderUtil.loadDefaultImage(this, "http://www.insurance-app.example/img/user/" + userPrefs.getString("sp_img_front", ""), idcard_positive_img);
            idcard_positive_img.setFocusable(false);
            idcard_positive_img.setClickable(false);
            ImageLoaderUtil.loadDefaultImage(this, "http://www.insurance-app.example/img/user/" + userPrefs.getString("sp_img_back", ""), idcard_negative_img);
            idcard_negative_img.setClickable(false);
            idcard_negative_img.setFocusable(false);
            idcard_name_et.setText(userPrefs.getString("sp_username", ""));
            idcard_name_et.setFocusable(false);
            idcard_number_et.setText(userPrefs.getString("sp_idcardno", ""));
            idcard_number_et.setFocusable(false);
            upload_idcard_hint_tv.setVisibility(View.GONE);
            upload_idcard_title_tv.setText(getResources().getString(R.string.already_real_vertifi_str));
            // The cast requires the hint's parent to be a LinearLayout. The hint's height is cut
            // to 8dp with no margins, so while hidden it leaves only a small gap.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) upload_idcard_top_hint_tv.getLayoutParams();
            layoutParams.height = CommonUtil.dp2px(this, 8.0F);
            layoutParams.weight = -1;
            layoutParams.setMargins(0, 0, 0, 0);
            upload_idcard_top_hint_tv.setLayoutParams(layoutParams);
            upload_idcard_top_hint_tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Created on the main thread during construction, so each step posted here runs on that thread
     * whichever thread the uploader and loader callbacks use.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by the front uploader's callback. backUploader is configured like the front
                // one but with type idcardback and backPath as its file.
                case 278:
                    backUploader.setType("idcardback");
                    backUploader.setCarNo("");
                    backUploader.setFilePath(backPath);
                    backUploader.setOrderId("");
                    backUploader.upload();
                    break;
                // Sent by the back uploader's callback. Name and number are read from the fields
                // at this moment, so edits made during the uploads are included.
                case 279:
                    infoSubmitter.setUsername(idcard_name_et.getText().toString());
                    infoSubmitter.setIdCardNo(idcard_number_et.getText().toString());
                    infoSubmitter.submit();
                    break;
                // Sent only after UserPrefs has been updated, so the caller receiving RESULT_OK
                // can read the new values.
                case 280:
                    UploadIdCardActivity.this.setResult(RESULT_OK);
                    UploadIdCardActivity.this.finish();
                    CommonUtil.overrideExitAnim(UploadIdCardActivity.this);
                    break;
            }
        }
    };

    private void initViews() {
        // Clears photos left under these file names, which are the same names cropResult matches
        // on, so an earlier file is not shown as a new capture.
        CommonUtil.deleteFileByName("upload_idcard_positive_photo");
        CommonUtil.deleteFileByName("upload_idcard_negative_photo");
        takePhotoUtil = new TakePhotoUtil(this, takePhoto);
        idcard_scroll.setIsCanZoom(false);
        idcard_back_img.setOnClickListener(this);
        idcard_save_tv.setOnClickListener(this);
        idcard_positive_img.setOnClickListener(this);
        idcard_positive_delete_bt.setOnClickListener(this);
        idcard_negative_img.setOnClickListener(this);
        idcard_negative_delete_bt.setOnClickListener(this);
        CommonUtil.setImageRatio(this, idcard_positive_img);
        CommonUtil.setImageRatio(this, idcard_negative_img);
        frontUploader = new ImageUploader(this);
        // The front upload's callback hands off to the handler instead of starting the back upload
        // itself.
        frontUploader.setListener(new ImageUploader.OnUploadListener() {
            @Override
            public void onUploaded(boolean result) {
                handler.sendEmptyMessage(278);
            }
        });
        backUploader = new ImageUploader(this);
        backUploader.setListener(new ImageUploader.OnUploadListener() {
            @Override
            public void onUploaded(boolean result) {
                handler.sendEmptyMessage(279);
            }
        });
        infoSubmitter = new LoginSubmitter(this);
        infoSubmitter.setListener(new LoginSubmitter.OnResultListener() {
            @Override
            public void onResult(boolean result) {
                // userInfoLoader is assigned a few lines below. This listener reads the field only
                // when the callback fires, which is after initViews has finished.
                userInfoLoader.loadUserInfo();
            }
        });
        userInfoLoader = new UserInfoLoader(this);
        userInfoLoader.setListener(new UserInfoLoader.OnUserInfoListener() {
            @Override
            public void onUserInfoLoaded(GetUserInfoBean data) {
                UserPrefs userPrefs = UserPrefs.getInstance(UploadIdCardActivity.this, UserPrefs.PREF_NAME);
                userPrefs.putString("sp_username", idcard_name_et.getText().toString());
                userPrefs.putString("sp_idcardno", idcard_number_et.getText().toString());
                userPrefs.putString("sp_img_front", data.img_front);
                userPrefs.putString("sp_img_back", data.img_back);
                handler.sendEmptyMessage(280);
            }
        });
    }

    /**
     * Checks front photo, back photo, name and number in that order, and shows a toast only for
     * the first missing item. The save button starts the upload only on true.
     */
    private boolean validateInputs() {
        if (CommonUtil.isTextNull(frontPath)) {
            ToastUtil.showToast(UploadIdCardActivity.this, getResources().getString(R.string.please_upload_idcard_positive_str));
            return false;
        } else if (CommonUtil.isTextNull(backPath)) {
            ToastUtil.showToast(UploadIdCardActivity.this, getResources().getString(R.string.please_upload_idcard_negative_str));
            return false;
        } else if (CommonUtil.isTextNull(idcard_name_et.getText().toString())) {
            ToastUtil.showToast(UploadIdCardActivity.this, getResources().getString(R.string.please_input_owner_str));
            return false;
        } else if (CommonUtil.isTextNull(idcard_number_et.getText().toString())) {
            ToastUtil.showToast(UploadIdCardActivity.this, getResources().getString(R.string.please_input_idcard_number_string));
            return false;
        } else {
            return true;
        }
    }

    /**
     * TakePhotoImpl is wrapped by TakePhotoInvocationHandler with this activity as its
     * InvokeListener, so its calls pass through invoke for a permission check.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto; //以后拿TakePhoto实例,都从此处走
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.idcard_back_img:
                UploadIdCardActivity.this.finish();
                CommonUtil.overrideExitAnim(UploadIdCardActivity.this);
                break;
            case R.id.idcard_positive_img:
                // The picker opens only while the delete button is hidden, that is, while no photo
                // is set for that side. A chosen photo must be deleted before it can be replaced.
                if (idcard_positive_delete_bt.getVisibility() == View.GONE) {
                    takePhotoUtil.initNewDialog(1);
                }
                break;
            case R.id.idcard_negative_img:
                if (idcard_negative_delete_bt.getVisibility() == View.GONE) {
                    takePhotoUtil.initNewDialog(2);
                }
                break;
            // Deleting restores the placeholder, removes the saved file and empties the path, so
            // validateInputs rejects the form again.
            case R.id.idcard_positive_delete_bt:
                idcard_positive_img.setImageResource(R.drawable.idcard_positive_img);
                idcard_positive_delete_bt.setVisibility(View.GONE);
                CommonUtil.deleteFileByName("upload_idcard_positive_photo");
                frontPath = "";
                break;
            case R.id.idcard_negative_delete_bt:
                idcard_negative_img.setImageResource(R.drawable.idcard_negative_img);
                idcard_negative_delete_bt.setVisibility(View.GONE);
                CommonUtil.deleteFileByName("upload_idcard_negative_photo");
                backPath = "";
                break;
            case R.id.idcard_save_tv:
                if (validateInputs()){
                    frontUploader.setType("idcardfront");
                    frontUploader.setCarNo("");
                    frontUploader.setFilePath(frontPath);
                    frontUploader.setOrderId("");
                    frontUploader.upload();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // takePhoto must exist before initViews passes it to TakePhotoUtil, so it is created
        // first.
        getTakePhoto().onCreate(savedInstanceState); //保证一定要在Activity的onCreate()方法中执行getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_idcard_activity);
        initViews();
        // Must follow initViews. setOnClickListener makes the images clickable, and
        // fillSavedInfo's setClickable(false) only holds when it runs afterwards.
        fillSavedInfo();
    }

    @Override
    public void takeSuccess(TResult result) {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its own state into the same bundle before the activity's state is
        // saved.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void cropResult(String resultPath) {
        DialogUtil.dismissDialog();
        // The output's file name decides the side. Any other name is ignored, though the dialog
        // has already been dismissed.
        if (CommonUtil.getFileNameFromPath(resultPath).equals("upload_idcard_positive_photo")) {
            ImageLoaderUtil.loadImageNoCache(UploadIdCardActivity.this, resultPath, idcard_positive_img);
            idcard_positive_delete_bt.setVisibility(View.VISIBLE);
            frontPath = resultPath;
        } else if (CommonUtil.getFileNameFromPath(resultPath).equals("upload_idcard_negative_photo")) {
            ImageLoaderUtil.loadImageNoCache(UploadIdCardActivity.this, resultPath, idcard_negative_img);
            idcard_negative_delete_bt.setVisibility(View.VISIBLE);
            backPath = resultPath;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first, and album results are also handed to
        // takePhotoUtil.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IDCardCamera.ALBUM_REQUEST_CODE)
            takePhotoUtil.onActivityResult(requestCode, resultCode, data);
        // result of the ID card camera
        if (resultCode == IDCardCamera.RESULT_CODE) {
            String imagePath = IDCardCamera.getImagePath(data);
            DialogUtil.dismissDialog();
            // A camera result with an empty path changes nothing beyond dismissing the dialog.
            // requestCode 1 fills the front and 2 the back, the same numbers onClick passes to
            // initNewDialog, and any other code is ignored.
            if (!CommonUtil.isTextNull(imagePath)) {
                if (requestCode == 1) {
                    ImageLoaderUtil.loadImageNoCache(UploadIdCardActivity.this, imagePath, idcard_positive_img);
                    idcard_positive_delete_bt.setVisibility(View.VISIBLE);
                    frontPath = imagePath;
                } else if (requestCode == 2) {
                    ImageLoaderUtil.loadImageNoCache(UploadIdCardActivity.this, imagePath, idcard_negative_img);
                    idcard_negative_delete_bt.setVisibility(View.VISIBLE);
                    backPath = imagePath;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Only a WAIT result stores invokeParam, so onRequestPermissionsResult can resume the call
        // once the user answers. Every type is still returned to the caller.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
