package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.entities.UploadFileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Taking photos with the device's camera into the app's image folder, and shrinking photos before
 * upload (into a "bak" folder beside them).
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

    private static final int MAX_SIDE = 1280;

    private static File bakFolder() {
        return new File(AppConfig.IMAGE_FLODER_PATH, "bak");
    }

    /**
     * Scales every image of the list down to at most MAX_SIDE pixels a side into the bak folder
     * and points its entry at the copy; then sends message what to the handler.
     */
    public static void startTransformImageTask(final List<UploadFileEntity> files, final int what, final Handler handler) {
        new Thread(() -> {
            File folder = bakFolder();
            folder.mkdirs();
            for (UploadFileEntity file : files) {
                if (!"image".equals(file.getType())) {
                    continue;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                if (bitmap == null) {
                    continue;
                }
                File copy = new File(folder, new File(file.getPath()).getName());
                try (FileOutputStream out = new FileOutputStream(copy)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    file.setPath(copy.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            handler.sendEmptyMessage(what);
        }).start();
    }

    public static void deleteBakFile() {
        File[] files = bakFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
