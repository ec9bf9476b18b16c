// Stand-in for com.tu.crop's CropParams: where the camera writes and where the result was put.
package com.tu.crop;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class CropParams {
    public Uri uri;
    public String crop = "true";
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 300;
    public int outputY = 300;
    public Uri cropResult;

    public static CropParams initCropParams() {
        CropParams params = new CropParams();
        params.uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop_cache_file.jpg"));
        return params;
    }
}
