/*
 * Stand-in for the TakePhoto photo picker (no registry serves it): only the surface that the app
 * calls. Camera and album go out as the system intents; see TakePhotoImpl.
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Capture sends ACTION_IMAGE_CAPTURE with the caller's file (shared through the app's FileProvider)
 * as EXTRA_OUTPUT, so the camera writes it; the album sends ACTION_GET_CONTENT and the picked image is copied into the caller's file.
 * Cropping hands the image back uncropped: cropResult, then takeSuccess, with the file's path.
 * Compression and the other options are kept but not applied.
 */
public class TakePhotoImpl implements TakePhoto {
    // Clear of the app's own request codes (1-6, 19, 256-313).
    static final int REQUEST_CAPTURE = 1001;
    static final int REQUEST_DOCUMENTS = 1002;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private boolean withCrop;
    private TakePhotoOptions takePhotoOptions;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        pick(outPutUri, false, captureIntent(outPutUri), REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        pick(outPutUri, true, captureIntent(outPutUri), REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromDocuments(Uri outPutUri) {
        pick(outPutUri, false, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_DOCUMENTS);
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        pick(outPutUri, true, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_DOCUMENTS);
    }

    private Intent captureIntent(Uri outPutUri) {
        Activity activity = contextWrap.getActivity();
        Uri shared = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(outPutUri.getPath()));
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, shared)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    private void pick(Uri outPutUri, boolean withCrop, Intent intent, int requestCode) {
        this.outPutUri = outPutUri;
        this.withCrop = withCrop;
        contextWrap.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // The showCompressDialog flag is ignored in this stub; in TakePhoto, passing true shows a
        // progress dialog while the image is being compressed.
        this.compressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            withCrop = savedInstanceState.getBoolean("withCrop");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putBoolean("withCrop", withCrop);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_DOCUMENTS) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        String path = outPutUri.getPath();
        if (requestCode == REQUEST_DOCUMENTS) {
            if (data == null || data.getData() == null) {
                listener.takeFail(new TResult(path), "没有获取到图片");
                return;
            }
            try {
                copy(data.getData(), new File(path));
            } catch (IOException e) {
                listener.takeFail(new TResult(path), e.getMessage());
                return;
            }
        }
        if (withCrop) {
            listener.cropResult(path);
        }
        listener.takeSuccess(new TResult(path));
    }

    private void copy(Uri from, File to) throws IOException {
        try (InputStream in = contextWrap.getActivity().getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
