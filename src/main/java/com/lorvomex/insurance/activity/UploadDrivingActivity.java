/*
 * Collects front and back photos of a vehicle licence and uploads them one after the other for the
 * car of the order passed in the intent. Photo capture starts with photoUtil.initNewDialog(3) for
 * the front or (4) for the back. Results arrive through onActivityResult or cropResult, which
 * store a path per side and show that side's delete button. The upload button validates both paths
 * and uploads the front. The front's completion posts a message that starts the back upload, and
 * the back's completion closes the screen with RESULT_OK. Images already on the order are shown
 * first, and with type 1 both must be replaced before upload.
 */
package com.lorvomex.insurance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.OrderInfoDataBean;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.DialogUtil;
import com.lorvomex.insurance.utils.ImageLoaderUtil;
import com.lorvomex.insurance.utils.ImageUploader;
import com.lorvomex.insurance.utils.TakePhotoUtil;
import com.lorvomex.insurance.utils.ToastUtil;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.idcardcamera.camera.IDCardCamera;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class UploadDrivingActivity extends BaseActivity implements View.OnClickListener,
        TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.replenish_stuff_back_img)
    ImageView replenish_stuff_back_img;
    @BindView(R.id.immidite_upload_tv)
    TextView immidite_upload_tv;

    @BindView(R.id.driving_positive_layout)
    RelativeLayout driving_positive_layout;
    @BindView(R.id.driving_positive_img)
    ImageView driving_positive_img;
    @BindView(R.id.driving_positive_delete_bt)
    ImageView driving_positive_delete_bt;

    @BindView(R.id.driving_negative_layout)
    RelativeLayout driving_negative_layout;
    @BindView(R.id.driving_negative_img)
    ImageView driving_negative_img;

    @BindView(R.id.driving_negative_delete_bt)
    ImageView driving_negative_delete_bt;

    /**
     * Created lazily by getTakePhoto and wrapped by TakePhotoInvocationHandler so permission
     * checks go through invoke. onCreate calls getTakePhoto first, so the field is set before
     * setupViews passes it to TakePhotoUtil.
     */
    private TakePhoto takePhoto;

    private TakePhotoUtil photoUtil;
    /**
     * Stored by invoke only when a permission check has to wait, so onRequestPermissionsResult can
     * complete that pending call.
     */
    private InvokeParam invokeParam;

    /**
     * Intent extra, 0 if absent. The value 1 makes validateImages reject images that are unchanged
     * from the order.
     */
    private int type;
    private OrderInfoDataBean orderInfo;
    private ImageUploader positiveUploader;
    private ImageUploader negativeUploader;

    /**
     * Holds either a file name already on the order, set by loadExistingImages, or a local path
     * from a camera or crop result. Empty means there is no image for that side, and the uploader
     * receives whichever form is stored.
     */
    private String positivePath = "";
    private String negativePath = "";

    /**
     * A missing order or missing car info leaves both slots empty. Each side loads independently,
     * so one existing image can show without the other. The stored paths are the order's own file
     * names, which validateImages compares against for type 1.
     */
    private void loadExistingImages() {

        if (orderInfo == null) {
            return;
        }

        if (orderInfo.usercarinfo == null) {
            return;
        }

        if (!CommonUtil.isTextNull(orderInfo.usercarinfo.img_origin)) {
            String imageUrl = "http://www.carinsure.example/img/license/" + orderInfo.usercarinfo.img_origin;
            ImageLoaderUtil.loadDefaultImage(this, imageUrl, driving_positive_img);
            driving_positive_delete_bt.setVisibility(View.VISIBLE);
            positivePath = orderInfo.usercarinfo.img_origin;
        }

        if (!CommonUtil.isTextNull(orderInfo.usercarinfo.img_vice)) {
            String imageUrl = "http://www.carinsure.example/img/license/" + orderInfo.usercarinfo.img_vice;
            ImageLoaderUtil.loadDefaultImage(this, imageUrl, driving_negative_img);
            driving_negative_delete_bt.setVisibility(View.VISIBLE);
            negativePath = orderInfo.usercarinfo.img_vice;
        }
    }

    private void setupViews() {

        // 删除遗留的图片
        CommonUtil.deleteFileByName("driving_positive_photo");
        CommonUtil.deleteFileByName("driving_negative_photo");

        // Reads the takePhoto field directly, so getTakePhoto must already have run; onCreate does
        // that before calling this method.
        photoUtil = new TakePhotoUtil(this, takePhoto);

        CommonUtil.setImageRatio(this, driving_positive_img);
        CommonUtil.setImageRatio(this, driving_negative_img);
        CommonUtil.setLayoutRatio(this, driving_positive_layout);
        CommonUtil.setLayoutRatio(this, driving_negative_layout);

        replenish_stuff_back_img.setOnClickListener(this);
        immidite_upload_tv.setOnClickListener(this);
        driving_positive_img.setOnClickListener(this);
        driving_positive_delete_bt.setOnClickListener(this);
        driving_negative_img.setOnClickListener(this);
        driving_negative_delete_bt.setOnClickListener(this);


        // Each side has its own uploader and listener. Completion is routed through
        // messageHandler, which turns the front's finish into the back's start.
        positiveUploader = new ImageUploader(this);
        positiveUploader.setListener(new ImageUploader.OnUploadListener() {
            @Override
            public void onUploaded(boolean result) {

                messageHandler.sendEmptyMessage(281);
            }
        });

        negativeUploader = new ImageUploader(this);
        negativeUploader.setListener(new ImageUploader.OnUploadListener() {
            @Override
            public void onUploaded(boolean result) {

                messageHandler.sendEmptyMessage(288);
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so both
     * message codes are handled on that thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 281 starts the back upload; its listener sends 288, which closes the activity.
                case 281:

                    negativeUploader.setType("vice_license");
                    // The back goes to the same car as the front and, like it, is sent with an
                    // empty order id.
                    negativeUploader.setCarNo(orderInfo.orderinfo.usercarid);
                    negativeUploader.setFilePath(negativePath);
                    negativeUploader.setOrderId("");
                    negativeUploader.upload();
                    break;
                case 288:

                    setResult(Activity.RESULT_OK);
                    finish();
                    CommonUtil.overrideExitAnim(UploadDrivingActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Checks run in order: front, back, then, for type 1 only, unchanged images. The first failure
     * shows a toast and returns false. Example: with type 1, if the front still equals img_origin
     * and the back still equals img_vice, only the front message appears. A freshly taken photo
     * stores a local path, which differs from the order's file name, so retaking passes.
     */
    private boolean validateImages() {

        if (CommonUtil.isTextNull(positivePath)) {

            ToastUtil.showToast(this, getResources().getString(R.string.please_upload_driving_positive_str));
            return false;
        } else if (CommonUtil.isTextNull(negativePath)) {

            ToastUtil.showToast(this, getResources().getString(R.string.please_upload_driving_negative_str));
            return false;
        } else {

            if (type == 1) {

                if (positivePath.equals(orderInfo.usercarinfo.img_origin)) {

                    ToastUtil.showToast(this, getResources().getString(R.string.again_shooting_driving_positive_str));
                    return false;
                } else if (negativePath.equals(orderInfo.usercarinfo.img_vice)) {

                    ToastUtil.showToast(this, getResources().getString(R.string.again_shooting_driving_negative_str));
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant results to a permission type and passes it, with the invokeParam
        // saved by invoke, to handlePermissionsResult so the pending TakePhoto call can be
        // resolved.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }

        return takePhoto;
    }

    // TakeResultListener 回调
    @Override
    public void takeSuccess(TResult result) {

    }

    /**
     * Like takeSuccess, failures and cancels are ignored; images arrive only through cropResult
     * and onActivityResult.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void cropResult(String imagePath) {

        // Dismisses the picker dialog first, then routes by file name. driving_positive_photo
        // fills the front slot and driving_negative_photo fills the back; any other name is
        // ignored. These are the same names that setupViews and the delete buttons remove.
        DialogUtil.dismissDialog();

        String fileName = CommonUtil.getFileNameFromPath(imagePath);
        if (fileName.equals("driving_positive_photo")) {
            ImageLoaderUtil.loadImageNoCache(this, imagePath, driving_positive_img);
            driving_positive_delete_bt.setVisibility(View.VISIBLE);
            positivePath = imagePath;
        } else if (CommonUtil.getFileNameFromPath(imagePath).equals("driving_negative_photo")) {
            ImageLoaderUtil.loadImageNoCache(this, imagePath, driving_negative_img);
            driving_negative_delete_bt.setVisibility(View.VISIBLE);
            negativePath = imagePath;
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Returns the check result to TakePhoto's invocation handler. Only WAIT keeps the
        // parameter for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }

        return type;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its state next to the activity's, which pairs with the
        // getTakePhoto().onCreate restore in onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 消除对话框
        DialogUtil.dismissDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so TakePhoto restores its state and exists before setupViews
        // hands the field to TakePhotoUtil.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.replenish_stuff_activity);

        // Null when the extra is absent; loadExistingImages then returns early.
        orderInfo = (OrderInfoDataBean) getIntent().getSerializableExtra("OrderInfoDataBean");
        type = getIntent().getIntExtra("type", 0);

        setupViews();        // 设置样式
        // Runs after setupViews so existing images replace the placeholders and reveal their
        // delete buttons.
        loadExistingImages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将回调传入TakePhoto
        getTakePhoto().onActivityResult(requestCode, resultCode, data);

        // The album request also goes to photoUtil, in addition to TakePhoto.
        if (requestCode == IDCardCamera.ALBUM_REQUEST_CODE) {
            photoUtil.onActivityResult(requestCode, resultCode, data);
        }

        // A camera result is recognised by resultCode alone and then sorted by requestCode: 3
        // fills the front, 4 fills the back, and other codes are ignored. An empty path still
        // dismisses the dialog but changes nothing else.
        if (resultCode == IDCardCamera.RESULT_CODE) {
            String imgPath = IDCardCamera.getImagePath(data);

            // 消除对话框
            DialogUtil.dismissDialog();

            if (!CommonUtil.isTextNull(imgPath)) {

                if (requestCode == 3) {
                    ImageLoaderUtil.loadImageNoCache(this, imgPath, driving_positive_img);
                    driving_positive_delete_bt.setVisibility(View.VISIBLE);
                    positivePath = imgPath;
                } else if (requestCode == 4) {
                    ImageLoaderUtil.loadImageNoCache(this, imgPath, driving_negative_img);
                    driving_negative_delete_bt.setVisibility(View.VISIBLE);
                    negativePath = imgPath;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //完善资料
            case R.id.replenish_stuff_back_img:

                finish();
                CommonUtil.overrideExitAnim(this);
                break;

            case R.id.immidite_upload_tv:

                if (validateImages()) {
                    positiveUploader.setType("original_license");
                    // Without the order there is no car; the server then refuses the upload.
                    positiveUploader.setCarNo(orderInfo == null ? "" : orderInfo.orderinfo.usercarid);
                    positiveUploader.setFilePath(positivePath);
                    positiveUploader.setOrderId("");
                    positiveUploader.upload();
                }
                break;

            // 行驶证正面
            case R.id.driving_positive_img:
                // A visible delete button means this side already holds an image, so taps do
                // nothing until it is deleted. Request code 3 is the one onActivityResult maps to
                // the front.
                if (driving_positive_delete_bt.getVisibility() == View.GONE) {
                    photoUtil.initNewDialog(3);
                }
                break;

            case R.id.driving_positive_delete_bt:
                // Restores the placeholder and clears the path so validateImages fails for this
                // side. It also deletes the local file under the name cropResult recognises for
                // the front.
                driving_positive_img.setImageResource(R.drawable.driving_positive_img);
                driving_positive_delete_bt.setVisibility(View.GONE);
                positivePath = "";

                CommonUtil.deleteFileByName("driving_positive_photo");
                break;

            // 行驶证反面
            case R.id.driving_negative_img:
                if (driving_negative_delete_bt.getVisibility() == View.GONE) {
                    photoUtil.initNewDialog(4);
                }
                break;

            case R.id.driving_negative_delete_bt:
                // Mirrors the front delete for the back slot, using the back's placeholder and
                // file name.
                driving_negative_img.setImageResource(R.drawable.driving_negative_img);
                driving_negative_delete_bt.setVisibility(View.GONE);
                negativePath = "";

                CommonUtil.deleteFileByName("driving_negative_photo");
                break;
            default:
                break;
        }
    }
}
