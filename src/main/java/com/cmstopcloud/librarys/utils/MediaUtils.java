package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.drabetro.cloud.base.AppConfig;

import java.io.File;

/**
 * Taking photos with the device's camera into the app's image folder.
 */
public class MediaUtils {

    /**
     * Opens the camera for requestCode; the photo is written to AppConfig.IMAGE_FLODER_PATH +
     * fileName.
     */
    public static void startCamera(Activity activity, int requestCode, String fileName) {
        File file = new File(AppConfig.IMAGE_FLODER_PATH + fileName);
        file.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(activity, AppConfig.FILE_PROVIDER, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Makes a photo the camera wrote known to the media store, so galleries list it.
     */
    public static void afterCamera(Activity activity, String path) {
        if (new File(path).exists()) {
            MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
        }
    }
}
