// Stand-in for com.tu.crop's CropHelper: builds the camera and gallery intents and hands a copy of the picked image (a file:// Uri) to the CropHandler, without a crop step.
package com.tu.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropHelper {
    public static final int REQUEST_GALLERY = 126;
    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;

    public static Intent buildCaptureIntent(Uri uri) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    public static Intent buildGalleryIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (handler == null || (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA)) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCropCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        CropParams params = handler.getCropParams();
        Uri source = requestCode == REQUEST_CAMERA ? params.uri : data == null ? null : data.getData();
        try {
            InputStream in = "file".equals(source.getScheme()) ? new FileInputStream(source.getPath())
                    : handler.getContext().getContentResolver().openInputStream(source);
            File out = new File(handler.getContext().getCacheDir(), "crop_" + System.nanoTime() + ".jpg");
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    os.write(buf, 0, n);
                }
            } finally {
                in.close();
                os.close();
            }
            params.cropResult = Uri.fromFile(out);
        } catch (Exception e) {
            handler.onCropFailed(String.valueOf(e));
            return;
        }
        handler.onPhotoCropped(params.cropResult);
    }

    public static boolean clearCachedCropFile(Uri uri) {
        return uri != null && "file".equals(uri.getScheme()) && new File(uri.getPath()).delete();
    }
}
