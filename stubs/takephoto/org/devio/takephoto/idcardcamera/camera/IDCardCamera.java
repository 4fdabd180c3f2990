/*
 * Stand-in for the IDCardCamera framed ID-card camera (no registry serves it): only the surface
 * that the app calls. The camera is a device: CameraActivity hands the shot to the system camera.
 */
package org.devio.takephoto.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * openPhoto(type, 1) opens the camera with request code type; openPhoto(type, 2) opens the album
 * with request code 19, and the caller hands the picked image back through intentCamera. Either
 * way the photo comes back with RESULT_CODE and a path that getImagePath reads.
 */
public class IDCardCamera {
    public static final int RESULT_CODE = 17;
    public static final int ALBUM_REQUEST_CODE = 19;
    static final String IMAGE_PATH = "image_path";

    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    public void openPhoto(int type, int mode) {
        if (mode == 2) {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), ALBUM_REQUEST_CODE);
        } else {
            intentCamera(type, mode, null);
        }
    }

    public void intentCamera(int type, int mode, Uri uri) {
        Intent intent = new Intent(activity, CameraActivity.class).putExtra("type", type).setData(uri);
        activity.startActivityForResult(intent, type);
    }

    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }
}
