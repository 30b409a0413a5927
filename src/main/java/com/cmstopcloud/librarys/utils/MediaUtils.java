package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.entities.UploadFileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Camera capture and the shrinking of photos before upload (into a "bak" folder beside the app's
 * images).
 */
public class MediaUtils {

    private static final int MAX_SIDE = 1280;

    private static File bakFolder() {
        return new File(AppConfig.IMAGE_FLODER_PATH, "bak");
    }

    public static void startCamera(Activity activity, int requestCode, String fileName) {
        File file = new File(AppConfig.IMAGE_FLODER_PATH, fileName);
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
    }

    /** Makes the new photo known to the gallery. */
    public static void afterCamera(Activity activity, String path) {
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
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
