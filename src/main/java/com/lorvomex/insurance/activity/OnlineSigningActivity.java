/*
 * Lets the user capture up to four document photos for an order and upload them: ID card front, ID
 * card back, a hand-held ID photo and a bank card. The intent's type extra picks which slots show
 * and which must be filled. onCreate preloads earlier photos, either local paths from a
 * DataPhotoTransferBean (type 1) or server file names from OrderInfoDataBean (types 2 to 4).
 * Tapping an empty slot opens photoUtil's capture dialog, and onActivityResult stores the returned
 * path in that slot's URI field, which checkInputs then validates. Submitting starts one uploader;
 * each uploader's listener posts a message to handler, which starts the next upload in turn until
 * code 273 sets the result and finishes.
 */
package com.lorvomex.insurance.activity;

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
import com.lorvomex.insurance.bean.DataPhotoTransferBean;
import com.lorvomex.insurance.bean.OrderInfoDataBean;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.DialogUtil;
import com.lorvomex.insurance.utils.ImageLoaderUtil;
import com.lorvomex.insurance.utils.ImageUploader;
import com.lorvomex.insurance.utils.TakePhotoUtil;
import com.lorvomex.insurance.utils.ToastUtil;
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

public class OnlineSigningActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.signing_back_img)
    ImageView signing_back_img;

    @BindView(R.id.signing_scroll)
    MyScrollView signing_scroll;

    @BindView(R.id.idcard_positive_layout)
    RelativeLayout idcard_positive_layout;
    @BindView(R.id.idcard_positive_img)
    ImageView idcard_positive_img;
    @BindView(R.id.idcard_positive_delete_bt)
    ImageView idcard_positive_delete_bt;

    @BindView(R.id.idcard_negative_layout)
    RelativeLayout idcard_negative_layout;
    @BindView(R.id.idcard_negative_img)
    ImageView idcard_negative_img;
    @BindView(R.id.idcard_negative_delete_bt)
    ImageView idcard_negative_delete_bt;

    @BindView(R.id.idcard_handheld_layout)
    RelativeLayout idcard_handheld_layout;
    @BindView(R.id.idcard_handheld_img)
    ImageView idcard_handheld_img;
    @BindView(R.id.idcard_handheld_delete_bt)
    ImageView idcard_handheld_delete_bt;

    @BindView(R.id.bank_card_layout)
    RelativeLayout bank_card_layout;
    @BindView(R.id.bank_card_img)
    ImageView bank_card_img;
    @BindView(R.id.bank_card_delete_bt)
    ImageView bank_card_delete_bt;

    @BindView(R.id.online_signing_tv)
    TextView online_signing_tv;

    @BindView(R.id.data_head_tv)
    TextView data_head_tv;

    @BindView(R.id.data_bottom_tv)
    TextView data_bottom_tv;

    @BindView(R.id.online_title_tv)
    TextView online_title_tv;

    /**
     * Created lazily by getTakePhoto; it must already exist when initViews runs, because initViews
     * hands the field as it stands to TakePhotoUtil.
     */
    private TakePhoto takePhoto;
    /**
     * Kept while a permission check answers WAIT, so onRequestPermissionsResult can resume the
     * held call.
     */
    private InvokeParam invokeParam;
    private TakePhotoUtil photoUtil;
    /**
     * Current image of each slot: a local file path after capture or transfer, a server file name
     * in types 2 to 4, or empty when the slot is cleared. checkInputs, the uploaders and the type
     * 1 result all read these four fields.
     */
    private String positiveImageUri = "";
    private String negativeImageUri = "";
    private String handheldImageUri = "";
    private String bankCardImageUri = "";

    /**
     * One uploader per slot; the listener each gets in initViews decides which handler message
     * follows, so uploads run one after another, never in parallel.
     */
    private ImageUploader positiveUploader;
    private ImageUploader negativeUploader;
    private ImageUploader handheldUploader;
    private ImageUploader bankCardUploader;

    //1：全部资料，2：身份证正反面，3：手持身份证，4：银行卡
    private int type;
    /**
     * Order id from the intent, used as the upload target only in type 1.
     */
    private String orderId;
    /**
     * Existing order data, used in types 2 to 4 for the server images shown and for the upload
     * order id.
     */
    private OrderInfoDataBean orderInfo;
    /**
     * Photos passed in for type 1; when the chain completes it is filled with the four current
     * paths and returned to the caller.
     */
    private DataPhotoTransferBean photoTransfer;

    /**
     * Returns whether submitting may go ahead for the current type, showing a toast for the first
     * failing check only when isTips is true. Missing slots fail first; then any slot still equal
     * to the photo it was opened with fails, so every required photo must be newly taken. Example:
     * in type 3, handheldImageUri equal to orderinfo.img_handheld fails with the hand-held
     * re-upload toast; once a capture stores a new path, it passes.
     */
    private boolean checkInputs(boolean isTips) {
        if (type == 1 || type == 2) {
            if (CommonUtil.isTextNull(positiveImageUri)) {
                if (isTips) {
                    ToastUtil.showToast(this, getResources().getString(R.string.please_upload_idcard_positive_str));
                }
                return false;
            }

            if (CommonUtil.isTextNull(negativeImageUri)) {
                if (isTips) {
                    ToastUtil.showToast(this, getResources().getString(R.string.please_upload_idcard_negative_str));
                }
                return false;
            }
        }

        if (type == 1 || type == 3) {
            if (CommonUtil.isTextNull(handheldImageUri)) {
                if (isTips) {
                    ToastUtil.showToast(this, getResources().getString(R.string.please_upload_idcard_handheld_str));
                }
                return false;
            }
        }

        if (type == 1 || type == 4) {
            if (CommonUtil.isTextNull(bankCardImageUri)) {
                if (isTips) {
                    ToastUtil.showToast(this, getResources().getString(R.string.please_upload_bank_card_str));
                }
                return false;
            }
        }

        // In type 1, a slot still holding the path given in photoTransfer counts as not retaken.
        // Because showPhotos copies those same paths in, a screen reopened with all four filled
        // fails here until each photo is deleted and captured again.
        if (type == 1 && photoTransfer != null) {
            if (positiveImageUri.equals(photoTransfer.idcardPositiveFileUri)) {
                if (isTips) {
                    ToastUtil.showToast(this, getResources().getString(R.string.please_again_idcard_positive_upload_str));
                }
                return false;
            }

            if (negativeImageUri.equals(photoTransfer.idcardNegativeFilUri)) {
                if (isTips) {
                    ToastUtil.showToast(this, getResources().getString(R.string.please_again_idcard_negative_upload_str));
                }
                return false;
            }

            if (handheldImageUri.equals(photoTransfer.idcardHandHeldUri)) {
                if (isTips) {
                    ToastUtil.showToast(this, getResources().getString(R.string.please_again_idcard_handheld_upload_str));
                }
                return false;
            }

            if (bankCardImageUri.equals(photoTransfer.bankCardUri)) {
                if (isTips) {
                    ToastUtil.showToast(this, getResources().getString(R.string.please_again_upload_bank_card_str));
                }
                return false;
            }
        }

        // Types 2 to 4 compare against the server file names; missing order data fails with no
        // toast, even when isTips is true.
        if (type == 2 || type == 3 || type == 4) {
            if (orderInfo == null) {
                return false;
            }
            if (orderInfo.orderinfo == null) {
                return false;
            }
            if (type == 2) {
                if (positiveImageUri.equals(orderInfo.orderinfo.img_front)) {
                    if (isTips) {
                        ToastUtil.showToast(this, getResources().getString(R.string.please_again_idcard_positive_upload_str));
                    }
                    return false;
                }

                if (negativeImageUri.equals(orderInfo.orderinfo.img_back)) {
                    if (isTips) {
                        ToastUtil.showToast(this, getResources().getString(R.string.please_again_idcard_negative_upload_str));
                    }
                    return false;
                }
            } else if (type == 3) {
                if (handheldImageUri.equals(orderInfo.orderinfo.img_handheld)) {
                    if (isTips) {
                        ToastUtil.showToast(this, getResources().getString(R.string.please_again_idcard_handheld_upload_str));
                    }
                    return false;
                }
            } else if (type == 4) {
                if (bankCardImageUri.equals(orderInfo.orderinfo.img_bankcard)) {
                    if (isTips) {
                        ToastUtil.showToast(this, getResources().getString(R.string.please_again_upload_bank_card_str));
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fills slots from the intent data before any capture and, for types 2 to 4, hides the slots
     * that type does not use and sets the titles and hints. The URI fields get the same values
     * checkInputs later compares against, so these preloaded images never pass as new uploads.
     */
    private void showPhotos() {
        if (type == 1) {
            if (photoTransfer != null) {
                // Only non-empty transfer paths are loaded; an empty one keeps the placeholder
                // with its delete button untouched, so the slot stays open to capture.
                if (!CommonUtil.isTextNull(photoTransfer.idcardPositiveFileUri)) {
                    ImageLoaderUtil.loadImageNoCache(this, photoTransfer.idcardPositiveFileUri, idcard_positive_img);
                    idcard_positive_delete_bt.setVisibility(View.VISIBLE);
                    positiveImageUri = photoTransfer.idcardPositiveFileUri;
                }

                if (!CommonUtil.isTextNull(photoTransfer.idcardNegativeFilUri)) {
                    ImageLoaderUtil.loadImageNoCache(this, photoTransfer.idcardNegativeFilUri, idcard_negative_img);
                    idcard_negative_delete_bt.setVisibility(View.VISIBLE);
                    negativeImageUri = photoTransfer.idcardNegativeFilUri;
                }

                if (!CommonUtil.isTextNull(photoTransfer.idcardHandHeldUri)) {
                    ImageLoaderUtil.loadImageNoCache(this, photoTransfer.idcardHandHeldUri, idcard_handheld_img);
                    idcard_handheld_delete_bt.setVisibility(View.VISIBLE);
                    handheldImageUri = photoTransfer.idcardHandHeldUri;
                }

                if (!CommonUtil.isTextNull(photoTransfer.bankCardUri)) {
                    ImageLoaderUtil.loadImageNoCache(this, photoTransfer.bankCardUri, bank_card_img);
                    bank_card_delete_bt.setVisibility(View.VISIBLE);
                    bankCardImageUri = photoTransfer.bankCardUri;
                }
            }
        } else {
            // Without order data, types 2 to 4 keep the default layout and leave every slot empty.
            if (orderInfo == null) {
                return;
            }
            if (orderInfo.orderinfo == null) {
                return;
            }

            online_signing_tv.setText(getResources().getString(R.string.immidite_upload_str));
            if (type == 2) {
                //上传身份证正反面
                online_title_tv.setText(getResources().getString(R.string.idcard_upload_str));

                idcard_handheld_layout.setVisibility(View.GONE);
                bank_card_layout.setVisibility(View.GONE);

                // The view loads the full server address, but the field keeps only the file name,
                // which is the exact value checkInputs compares with img_front.
                ImageLoaderUtil.loadDefaultImage(this, "https://www.insurance-app.example/img/order/" + orderInfo.orderinfo.img_front, idcard_positive_img);
                // A visible delete button also stops a tap on the image from starting a capture
                // until this photo is removed (see onClick).
                idcard_positive_delete_bt.setVisibility(View.VISIBLE);
                positiveImageUri = orderInfo.orderinfo.img_front;

                ImageLoaderUtil.loadDefaultImage(this, "https://www.insurance-app.example/img/order/" + orderInfo.orderinfo.img_back, idcard_negative_img);
                idcard_negative_delete_bt.setVisibility(View.VISIBLE);
                negativeImageUri = orderInfo.orderinfo.img_back;
            } else if (type == 3) {
                //录入手持身份证
                idcard_positive_layout.setVisibility(View.GONE);
                idcard_negative_layout.setVisibility(View.GONE);
                bank_card_layout.setVisibility(View.GONE);

                online_title_tv.setText(getResources().getString(R.string.apply_handheld_photo_str));

                ImageLoaderUtil.loadDefaultImage(this, "https://www.insurance-app.example/img/order/" + orderInfo.orderinfo.img_handheld, idcard_handheld_img);
                idcard_handheld_delete_bt.setVisibility(View.VISIBLE);
                handheldImageUri = orderInfo.orderinfo.img_handheld;

                data_head_tv.setText(getResources().getString(R.string.please_upload_idcard_hand_photo_str));
                data_bottom_tv.setText(getResources().getString(R.string.iddata_just_review_secret_str));
            } else if (type == 4) {
                //录入银行卡
                idcard_positive_layout.setVisibility(View.GONE);
                idcard_negative_layout.setVisibility(View.GONE);
                idcard_handheld_layout.setVisibility(View.GONE);

                online_title_tv.setText(getResources().getString(R.string.apply_bank_card_str));

                ImageLoaderUtil.loadDefaultImage(this, "https://www.insurance-app.example/img/order/" + orderInfo.orderinfo.img_bankcard, bank_card_img);
                bank_card_delete_bt.setVisibility(View.VISIBLE);
                bankCardImageUri = orderInfo.orderinfo.img_bankcard;

                data_head_tv.setText(getResources().getString(R.string.please_upload_bank_card_photo_str));
                data_bottom_tv.setText(getResources().getString(R.string.bank_card_data_just_review_secret_str));
            }
        }
    }

    /**
     * Wires clicks, sizes the four images and builds the uploaders; it must run after getTakePhoto
     * has set the takePhoto field.
     */
    private void initViews() {
        photoUtil = new TakePhotoUtil(this, takePhoto);

        signing_scroll.setIsCanZoom(false);

        signing_back_img.setOnClickListener(this);
        idcard_positive_img.setOnClickListener(this);
        idcard_positive_delete_bt.setOnClickListener(this);
        idcard_negative_img.setOnClickListener(this);
        idcard_negative_delete_bt.setOnClickListener(this);
        online_signing_tv.setOnClickListener(this);
        idcard_handheld_img.setOnClickListener(this);
        idcard_handheld_delete_bt.setOnClickListener(this);
        bank_card_img.setOnClickListener(this);
        bank_card_delete_bt.setOnClickListener(this);

        CommonUtil.setImageRatio(this, idcard_positive_img);
        CommonUtil.setImageRatio(this, idcard_negative_img);
        CommonUtil.setImageRatio(this, idcard_handheld_img);
        CommonUtil.setImageRatio(this, bank_card_img);

        // The listeners form one upload chain per type: type 1 goes front, back, hand-held, bank
        // card, done; type 2 goes front, back, done; type 3 goes hand-held, done; type 4 goes bank
        // card, done.
        positiveUploader = new ImageUploader(this);
        positiveUploader.setListener(new ImageUploader.OnUploadListener() {
            @Override
            public void onUploaded(boolean isSuccess) {
                // The front is uploaded only in types 1 and 2, and both need the back next, so no
                // type check is needed here.
                handler.sendEmptyMessage(272);
            }
        });

        negativeUploader = new ImageUploader(this);
        negativeUploader.setListener(new ImageUploader.OnUploadListener() {
            @Override
            public void onUploaded(boolean isSuccess) {
                // Type 2 ends after the back side; type 1 moves on to the hand-held photo.
                if (type == 2) {
                    handler.sendEmptyMessage(273);
                } else if (type == 1) {
                    handler.sendEmptyMessage(294);
                }
            }
        });

        handheldUploader = new ImageUploader(this);
        handheldUploader.setListener(new ImageUploader.OnUploadListener() {
            @Override
            public void onUploaded(boolean isSuccess) {
                // Type 3 starts at the hand-held photo, so it finishes here; type 1 goes on to the
                // bank card.
                if (type == 1) {
                    handler.sendEmptyMessage(311);
                } else if (type == 3) {
                    handler.sendEmptyMessage(273);
                }
            }
        });

        bankCardUploader = new ImageUploader(this);
        bankCardUploader.setListener(new ImageUploader.OnUploadListener() {
            @Override
            public void onUploaded(boolean isSuccess) {
                // The bank card is the last step in each chain that includes it.
                handler.sendEmptyMessage(273);
            }
        });
    }

    //依次上传：272 身份证反面，294 手持身份证，311 银行卡，273 上传完成
    Handler handler = new Handler() {
        // Runs each chain step on the thread that created the activity, in response to the
        // uploader callbacks. Each upload case sets the server category name, an empty car number,
        // the slot's file path and the order id, taking the id from orderId in type 1 and from
        // orderInfo otherwise.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 272:
                    negativeUploader.setType("orderidcardback");
                    negativeUploader.setCarNo("");
                    negativeUploader.setFilePath(negativeImageUri);
                    if (type == 1) {
                        // An empty order id returns before uploading, so no later message is sent
                        // and the screen stays open.
                        if (CommonUtil.isTextNull(orderId)) {
                            return;
                        }
                        negativeUploader.setOrderId(orderId);
                    } else if (type == 2) {
                        if (orderInfo == null) {
                            return;
                        }
                        if (orderInfo.orderinfo == null) {
                            return;
                        }
                        negativeUploader.setOrderId(orderInfo.orderinfo.order_id);
                    }
                    negativeUploader.upload();
                    break;
                case 294:
                    handheldUploader.setType("orderidcardhand");
                    handheldUploader.setCarNo("");
                    handheldUploader.setFilePath(handheldImageUri);
                    if (type == 1) {
                        if (CommonUtil.isTextNull(orderId)) {
                            return;
                        }
                        handheldUploader.setOrderId(orderId);
                    } else if (type == 3) {
                        if (orderInfo == null) {
                            return;
                        }
                        if (orderInfo.orderinfo == null) {
                            return;
                        }
                        handheldUploader.setOrderId(orderInfo.orderinfo.order_id);
                    }
                    handheldUploader.upload();
                    break;
                case 311:
                    bankCardUploader.setType("orderbankcard");
                    bankCardUploader.setCarNo("");
                    bankCardUploader.setFilePath(bankCardImageUri);
                    if (type == 1) {
                        if (CommonUtil.isTextNull(orderId)) {
                            return;
                        }
                        bankCardUploader.setOrderId(orderId);
                    } else if (type == 4) {
                        if (orderInfo == null) {
                            return;
                        }
                        if (orderInfo.orderinfo == null) {
                            return;
                        }
                        bankCardUploader.setOrderId(orderInfo.orderinfo.order_id);
                    }
                    bankCardUploader.upload();
                    break;
                // Type 1 returns all four paths under the same extra key it was started with, so
                // the caller can reopen this screen with them; the other types only report
                // success.
                case 273:
                    if (type == 1) {
                        Intent intent = new Intent();
                        if (photoTransfer == null) {
                            photoTransfer = new DataPhotoTransferBean();
                        }
                        photoTransfer.idcardPositiveFileUri = positiveImageUri;
                        photoTransfer.idcardNegativeFilUri = negativeImageUri;
                        photoTransfer.idcardHandHeldUri = handheldImageUri;
                        photoTransfer.bankCardUri = bankCardImageUri;
                        intent.putExtra("DataPhotoTransferBean", photoTransfer);
                        setResult(RESULT_OK, intent);
                    } else {
                        setResult(RESULT_OK);
                    }

                    finish();
                    CommonUtil.overrideExitAnim(OnlineSigningActivity.this);
                    break;
            }
        }
    };

    /**
     * Wraps TakePhotoImpl in TakePhotoInvocationHandler's proxy, so its calls go through invoke
     * for permission checks; the instance is built once and then reused.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Captures are applied in onActivityResult from IDCardCamera results, so these TakePhoto
     * callbacks do nothing.
     */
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
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission the wrapped method needs; on WAIT the parameters are stored so the
        // call can be retried after the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first. photoUtil handles the album request only.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IDCardCamera.ALBUM_REQUEST_CODE) {
            photoUtil.onActivityResult(requestCode, resultCode, data);
        }

        // Only RESULT_CODE is read as an ID-card camera result. Request codes 1, 2, 5 and 6 are
        // the ones passed to photoUtil.initNewDialog in onClick. An empty path leaves the slots
        // unchanged but still refreshes the button style.
        if (resultCode == IDCardCamera.RESULT_CODE) {
            // The dialog is closed whether or not a path came back.
            String imgPath = IDCardCamera.getImagePath(data);
            DialogUtil.dismissDialog();
            if (!CommonUtil.isTextNull(imgPath)) {
                // Each branch shows the new image, reveals that slot's delete button and stores
                // the path for checking and upload.
                if (requestCode == 1) {
                    //拍摄身份证正面
                    ImageLoaderUtil.loadImageNoCache(this, imgPath, idcard_positive_img);
                    idcard_positive_delete_bt.setVisibility(View.VISIBLE);
                    positiveImageUri = imgPath;
                } else if (requestCode == 2) {
                    //拍摄身份证反面
                    ImageLoaderUtil.loadImageNoCache(this, imgPath, idcard_negative_img);
                    idcard_negative_delete_bt.setVisibility(View.VISIBLE);
                    negativeImageUri = imgPath;
                } else if (requestCode == 5) {
                    //拍摄手持身份证
                    ImageLoaderUtil.loadImageNoCache(this, imgPath, idcard_handheld_img);
                    idcard_handheld_delete_bt.setVisibility(View.VISIBLE);
                    handheldImageUri = imgPath;
                } else if (requestCode == 6) {
                    //拍摄银行卡
                    ImageLoaderUtil.loadImageNoCache(this, imgPath, bank_card_img);
                    bank_card_delete_bt.setVisibility(View.VISIBLE);
                    bankCardImageUri = imgPath;
                }
            }

            // Checks silently, with no toasts, only to set the submit button style. Example: in
            // type 4, a new bank card path differs from img_bankcard, so the active style is set.
            if(checkInputs(false)){
                online_signing_tv.setBackgroundResource(R.drawable.next_step_bg_shape);
            }else{
                online_signing_tv.setBackgroundResource(R.drawable.next_step_normal_shape);
            }
        }
    }

    /**
     * Crop results are not used on this screen.
     */
    @Override
    public void cropResult(String uri) {
    }

    /**
     * Tapping an image starts a capture only while that slot's delete button is hidden; the
     * request code given to initNewDialog comes back in onActivityResult to pick the slot. A
     * filled slot must be cleared with its delete button first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signing_back_img:
                finish();
                CommonUtil.overrideExitAnim(this);
                break;
            case R.id.idcard_positive_img:
                if (idcard_positive_delete_bt.getVisibility() == View.GONE) {
                    // Removes the file left by an earlier capture of this slot before a new one is
                    // taken.
                    CommonUtil.deleteFileByName("idcard_positive_photo");
                    photoUtil.initNewDialog(1);
                }
                break;
            case R.id.idcard_positive_delete_bt:
                // Deleting restores the placeholder and empties the field, so checkInputs fails
                // for this slot until a new photo is captured.
                idcard_positive_img.setImageResource(R.drawable.idcard_positive_img);
                idcard_positive_delete_bt.setVisibility(View.GONE);
                positiveImageUri = "";
                break;
            case R.id.idcard_negative_img:
                if (idcard_negative_delete_bt.getVisibility() == View.GONE) {
                    CommonUtil.deleteFileByName("idcard_negative_photo");
                    photoUtil.initNewDialog(2);
                }
                break;
            case R.id.idcard_negative_delete_bt:
                idcard_negative_img.setImageResource(R.drawable.idcard_negative_img);
                idcard_negative_delete_bt.setVisibility(View.GONE);
                negativeImageUri = "";
                break;
            case R.id.idcard_handheld_img:
                if (idcard_handheld_delete_bt.getVisibility() == View.GONE) {
                    CommonUtil.deleteFileByName("idcard_handheld_photo");
                    photoUtil.initNewDialog(5);
                }
                break;
            case R.id.idcard_handheld_delete_bt:
                idcard_handheld_img.setImageResource(R.drawable.hand_id_img);
                idcard_handheld_delete_bt.setVisibility(View.GONE);
                handheldImageUri = "";
                break;
            case R.id.bank_card_img:
                if (bank_card_delete_bt.getVisibility() == View.GONE) {
                    CommonUtil.deleteFileByName("bank_card_photo");
                    photoUtil.initNewDialog(6);
                }
                break;
            case R.id.bank_card_delete_bt:
                bank_card_img.setImageResource(R.drawable.bank_bg_img);
                bank_card_delete_bt.setVisibility(View.GONE);
                bankCardImageUri = "";
                break;
            case R.id.online_signing_tv:
                // Once the full check with toasts passes, types 4 and 3 upload their single photo
                // directly; types 1 and 2 start with the front and let the listeners chain the
                // rest.
                if (checkInputs(true)) {
                    if (type == 4) {
                        bankCardUploader.setType("orderbankcard");
                        bankCardUploader.setCarNo("");
                        bankCardUploader.setFilePath(bankCardImageUri);
                        // Missing order data returns with nothing uploaded and no message shown.
                        if (orderInfo == null) {
                            return;
                        }
                        if (orderInfo.orderinfo == null) {
                            return;
                        }
                        bankCardUploader.setOrderId(orderInfo.orderinfo.order_id);
                        bankCardUploader.upload();
                    } else if (type == 3) {
                        handheldUploader.setType("orderidcardhand");
                        handheldUploader.setCarNo("");
                        handheldUploader.setFilePath(handheldImageUri);
                        if (orderInfo == null) {
                            return;
                        }
                        if (orderInfo.orderinfo == null) {
                            return;
                        }
                        handheldUploader.setOrderId(orderInfo.orderinfo.order_id);
                        handheldUploader.upload();
                    } else {
                        positiveUploader.setType("orderidcardfront");
                        positiveUploader.setCarNo("");
                        positiveUploader.setFilePath(positiveImageUri);
                        if (type == 1) {
                            if (CommonUtil.isTextNull(orderId)) {
                                return;
                            }
                            positiveUploader.setOrderId(orderId);
                        } else if (type == 2) {
                            if (orderInfo == null) {
                                return;
                            }
                            if (orderInfo.orderinfo == null) {
                                return;
                            }
                            positiveUploader.setOrderId(orderInfo.orderinfo.order_id);
                        }
                        positiveUploader.upload();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and restored before super.onCreate, and initViews relies on it
        // already existing. The type extra is 0 when absent.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_signing_activity);
        type = getIntent().getIntExtra("type", 0);
        orderId = getIntent().getStringExtra("order_id");
        orderInfo = (OrderInfoDataBean) getIntent().getSerializableExtra("OrderInfoDataBean");
        photoTransfer = (DataPhotoTransferBean) getIntent().getSerializableExtra("DataPhotoTransferBean");
        // showPhotos runs after initViews so the bound views are wired before slots are filled.
        initViews();
        showPhotos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the raw result and passes it, with the stored invokeParam, to PermissionManager
        // to resume or drop the held call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its own state before the activity's state is saved.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
