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
import java.util.ArrayList;
import java.util.List;

/**
 * Taking photos with the device's camera into the app's image folder, and making smaller copies of
 * a post's pictures before they are uploaded.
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
     * On a background thread, writes a JPEG copy of each picture at most MAX_SIDE pixels on its
     * longer side into the bak folder and sets it as the file's upload path; then sends `what` to
     * the handler. Videos and pictures that cannot be read are uploaded as they are.
     */
    public static void startTransformImageTask(List<UploadFileEntity> files, int what, Handler handler) {
        final List<UploadFileEntity> copy = new ArrayList<>(files);
        new Thread(() -> {
            File folder = bakFolder();
            folder.mkdirs();
            for (UploadFileEntity file : copy) {
                if (!"image".equals(file.getType())) {
                    continue;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                int side = Math.max(options.outWidth, options.outHeight);
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                while (side / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                if (bitmap == null) {
                    continue;
                }
                File out = new File(folder, System.currentTimeMillis() + "_" + file.getIndex() + ".jpg");
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)) {
                        file.setUploadPath(out.getPath());
                    }
                } catch (Exception ignored) {
                }
                bitmap.recycle();
            }
            handler.sendEmptyMessage(what);
        }).start();
    }

    /** Deletes the copies startTransformImageTask made. */
    public static void deleteBakFile() {
        File[] files = bakFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
