package com.drabetro.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class FileUtils {

    /**
     * Copies the stream into the file at filePath, making its folder; the stream is closed.
     */
    public static void writeFile(InputStream inputStream, String filePath) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The chunk of the file that starts at offset, at most blockSize bytes; null past its end.
     */
    public static byte[] getBlock(long offset, File file, int blockSize) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            if (offset >= raf.length()) {
                return null;
            }
            byte[] block = new byte[blockSize];
            raf.seek(offset);
            int read = raf.read(block);
            return read == blockSize ? block : Arrays.copyOf(block, read);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * True when this is a fresh install, false when the app was updated over an older version.
     */
    public static boolean isFirstInstall(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
