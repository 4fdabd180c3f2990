/*
 * Captures a handwritten signature on a SignView, saves it as an image and uploads it with an
 * ImageUploader for the order id passed in the intent. The intent's type selects how the screen
 * ends. With type 1, finishing the upload returns RESULT_OK to the caller and closes the screen.
 * With any other type, a notice dialog appears, and its button opens MainActivity and closes this
 * screen. The next-step handler depends on the uploader that setupListeners creates.
 */
package com.lorvomex.insurance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.DialogUtil;
import com.lorvomex.insurance.utils.ImageUploader;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.view.SignView;

public class SignUploadActivity extends BaseActivity {

    @BindView(R.id.sign_back_img)
    ImageView sign_back_img;
    @BindView(R.id.sign_again_tv)
    TextView sign_again_tv;
    @BindView(R.id.sign_view)
    SignView sign_view;
    @BindView(R.id.sign_next_step_tv)
    TextView sign_next_step_tv;

    /**
     * Intent extra, 0 when absent. Only the value 1 changes the button text and the path taken
     * after upload.
     */
    private int type;
    private String orderId;
    private ImageUploader uploader;

    private void updateNextStepText() {

        // Only type 1 relabels the button; other types keep the layout's text.
        if (type == 1) {
            sign_next_step_tv.setText(getResources().getString(R.string.immidite_upload_str));
        }
    }

    private void setupListeners(){

        sign_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtil.overrideExitAnim(SignUploadActivity.this);
            }
        });

        sign_again_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sign_view.clear();
            }
        });

        // Created once here and reused for every next-step tap. The listener set below receives
        // each completed upload.
        uploader = new ImageUploader(this);
        uploader.setListener(new ImageUploader.OnUploadListener() {
            @Override
            public void onUploaded(boolean result) {

                // The branch depends only on type, not on the result flag.
                if (type == 1) {
                    setResult(Activity.RESULT_OK);
                    finish();
                    CommonUtil.overrideExitAnim(SignUploadActivity.this);
                } else {
                    showUploadNotice();
                }
            }
        });

        sign_next_step_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An unsigned canvas only produces a prompt toast; nothing is saved or uploaded.
                if (!sign_view.isSigned()) {
                    ToastUtil.showToast(SignUploadActivity.this,getResources().getString(R.string.canvas_sign_str));
                    return;
                }

                // The signature is written to a file first because the uploader is given that
                // file's location from getSignFileUri. If saving returns false, the tap does
                // nothing further and shows no message.
                boolean result = sign_view.saveSignImage();

                if (result) {
                    // Signature uploads carry an empty car number and are tied to the order id
                    // from the intent, which is null if that extra was absent.
                    uploader.setType("impowersign");
                    uploader.setCarNo("");
                    uploader.setFilePath(sign_view.getSignFileUri());
                    uploader.setOrderId(orderId);
                    uploader.upload();
                }
            }
        });
    }

    private void showUploadNotice() {

        // Inflated without a parent; DialogUtil then shows it as the dialog content.
        View view = LayoutInflater.from(this).inflate(R.layout.insured_hint_dialog, null);
        TextView tv = (TextView)view.findViewById(R.id.insured_title_tv);
        tv.setText(getResources().getString(R.string.sign_data_upload_notice_str));

        TextView known = (TextView)view.findViewById(R.id.insured_hint_knows_tv);
        known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the dialog shown by DialogUtil before navigating to MainActivity.
                DialogUtil.dismissDialog();

                Intent it = new Intent(SignUploadActivity.this, MainActivity.class);
                startActivity(it);

                finish();
                CommonUtil.overrideSkipAnim(SignUploadActivity.this);
            }
        });

        DialogUtil.showUpdateDialog(this, view, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_upload_activity);

        // Both extras are read before setupListeners and updateNextStepText, which depend on them.
        type = getIntent().getIntExtra("type", 0);
        orderId = getIntent().getStringExtra("order_id");

        setupListeners();
        updateNextStepText();
    }
}
