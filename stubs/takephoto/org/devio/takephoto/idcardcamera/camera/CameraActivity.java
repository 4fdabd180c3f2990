/*
 * Stand-in for the IDCardCamera framed ID-card camera (no registry serves it): only the surface
 * that the app calls. The camera is a device: CameraActivity hands the shot to the system camera.
 */
package org.devio.takephoto.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * With an image Uri (from the album) it copies the image into its own file; without one it has the
 * system camera write that file. Then it returns IDCardCamera.RESULT_CODE with the file's path.
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1003;

    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getExternalFilesDir("idcard");
        dir.mkdirs();
        imageFile = new File(dir, "idcard_" + getIntent().getIntExtra("type", 0) + "_" + System.currentTimeMillis() + ".jpg");
        Uri picked = getIntent().getData();
        if (picked != null) {
            try (InputStream in = getContentResolver().openInputStream(picked);
                 OutputStream out = new FileOutputStream(imageFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                finishWithImage();
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
            return;
        }
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFile);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && imageFile.length() > 0) {
            finishWithImage();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void finishWithImage() {
        setResult(IDCardCamera.RESULT_CODE, new Intent().putExtra(IDCardCamera.IMAGE_PATH, imageFile.getPath()));
        finish();
    }
}
