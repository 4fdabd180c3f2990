/*
 * Offers a bottom dialog to capture or pick an image by one of two routes. init prepares an empty
 * jpg in FilePaths.INSURANCE_DIR and configures the TakePhoto instance for compression and image
 * correction. It then sends camera or document picks to that file, optionally cropped to screen
 * width by width times scale. initNewDialog instead opens IDCardCamera for a page type, and
 * onActivityResult forwards a picked URI back to IDCardCamera with that same type; this route
 * casts context to Activity.
 */
package com.lorvomex.insurance.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.http.FilePaths;

import java.io.File;
import java.io.IOException;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.idcardcamera.camera.IDCardCamera;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TakePhotoOptions;

public class TakePhotoUtil {
    private Context context;
    private File file;
    private Uri imageUri;
    private TakePhoto takePhoto;
    private int width;
    private int height;
    private int pagerType;
    //默认是宽度的55%
    private double scale = 0.55;

    public TakePhotoUtil(Context context, TakePhoto takePhoto) {
        this.context = context;
        this.takePhoto = takePhoto;
    }

    public void init(String fileName, boolean withCrop) {
        width = CommonUtil.getScreenWidth(context);
        // For example, a screen 1080 pixels wide gives height (int)(1080 * 0.55) = 594.
        height = (int) (width * scale);

        File fileDir = new File(FilePaths.INSURANCE_DIR);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        file = new File(fileDir, fileName + ".jpg");
        // Any earlier file of that name is removed and a fresh empty one is created, so each init
        // overwrites the previous image. A failed create is only printed, and the URI is still
        // built.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A file URI for the target, passed to every TakePhoto call below.
        imageUri = Uri.fromFile(file);
        configTakePhoto();

        View dialogView = LayoutInflater.from(context).inflate(R.layout.choose_img_dialog_layout, null);
        TextView takePhotoTv = (TextView) dialogView.findViewById(R.id.take_photo_tv);
        TextView chooseAlbumTv = (TextView) dialogView.findViewById(R.id.choose_album_tv);
        TextView cancelTv = (TextView) dialogView.findViewById(R.id.cancel_tv);

        takePhotoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // withCrop decides whether the result is cropped to width by height.
                if (withCrop) {
                    takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                } else {
                    takePhoto.onPickFromCapture(imageUri);
                }
            }
        });

        chooseAlbumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (withCrop) {
                    takePhoto.onPickFromDocumentsWithCrop(imageUri, getCropOptions());
                } else {
                    takePhoto.onPickFromDocuments(imageUri);
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.dismissDialog();
            }
        });

        DialogUtil.showBottomDialog(context, dialogView);
    }

    /**
     * 新打开相机界面
     **/
    public void initNewDialog(final int pagerType) {
        // Stored for onActivityResult, which reuses it when the picked image comes back.
        this.pagerType = pagerType;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.choose_img_dialog_layout, null);
        TextView takePhotoTv = (TextView) dialogView.findViewById(R.id.take_photo_tv);
        TextView chooseAlbumTv = (TextView) dialogView.findViewById(R.id.choose_album_tv);
        TextView cancelTv = (TextView) dialogView.findViewById(R.id.cancel_tv);
        takePhotoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开相机
                IDCardCamera.create((Activity) context).openPhoto(pagerType, 1);
            }
        });

        chooseAlbumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开相册
                IDCardCamera.create((Activity) context).openPhoto(pagerType, 2);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.dismissDialog();
            }
        });
        DialogUtil.showBottomDialog(context, dialogView);
    }

    /**
     * 返回相册选择的图片
     **/
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked; any result carrying data is forwarded, using
        // the pagerType set by initNewDialog.
        if (data != null) {
            //获取到图片
            Uri uri = data.getData();
            IDCardCamera.create((Activity) context).intentCamera(pagerType, 2, uri);
        }
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    /**
     * Turns off withOwnGallery, turns on setCorrectImage, and enables compression with
     * setMaxSize(50 * 1024), which is 51200, and enableReserveRaw(true).
     */
    public void configTakePhoto() {
        CompressConfig compressConfig;
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).enableReserveRaw(true).create();
        takePhoto.onEnableCompress(compressConfig, false);
    }

    /**
     * Sets withOwnCrop off and crops to the width and height computed in init; if init has not run
     * yet, both are 0.
     */
    public CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(false);
        builder.setOutputX(width).setOutputY(height);
        return builder.create();
    }
}
