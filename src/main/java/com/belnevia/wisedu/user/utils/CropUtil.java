/*
 * Prepares camera capture for a picture chooser. createTmpFile names a fresh JPEG file, and
 * openCamera hands it to the camera app through a FileProvider URI and starts the camera with
 * REQUEST_CAMERA.
 */
package com.belnevia.wisedu.user.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.module.basis.util.ui.UIUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 网页选图时拍照：照片存在应用自己的图片目录，经 FileProvider 交给相机
 */
public class CropUtil {
    /** OverviewServiceActivity.onActivityResult 处理的请求码 */
    public static final int REQUEST_CAMERA = 10000;

    public static File createTmpFile() {
        Context context = UIUtils.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The name has one-second resolution, so two calls within the same second produce the same
        // file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        return new File(dir, "IMG_" + timeStamp + ".jpg");
    }

    public static void openCamera(Activity activity, File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", output));
        // Write permission lets the camera app write the photo into the file through that URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }
}
