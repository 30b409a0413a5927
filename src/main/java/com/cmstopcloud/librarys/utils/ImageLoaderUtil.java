package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps loaded pictures as files in the app's image folder.
 */
public class ImageLoaderUtil {

    /**
     * Writes the bitmap as a PNG named fileName into the image folder (FileUtlis), replacing an
     * older file of that name, and returns the file.
     */
    public static File saveBitmapToFile(Context context, Bitmap bitmap, String fileName) throws IOException {
        if (FileUtlis.sd_card == null || FileUtlis.sd_card.isEmpty()) {
            FileUtlis.initFile(context);
        }
        File folder = new File(FileUtlis.sd_card + FileUtlis.localFildPathImage);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File file = new File(folder, fileName);
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            out.close();
        }
        return file;
    }
}
