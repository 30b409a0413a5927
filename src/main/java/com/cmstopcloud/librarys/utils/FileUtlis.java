package com.cmstopcloud.librarys.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's media folders. Paths are sd_card + one of the localFildPath folders + file name; both
 * are set by initFile, which must run before anything reads them (AppConfig copies them once).
 */
public class FileUtlis {

    public static String sd_card = "";
    public static String localFildPathImage = "/image/";
    public static String localFildPathAudio = "/audio/";
    public static String localFildPathVideo = "/video/";

    /**
     * Points sd_card at the app's private external files folder (the internal one when there is
     * no external storage) and makes the image, audio and video folders in it.
     */
    public static void initFile(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null || !(root.isDirectory() || root.mkdirs())) {
            root = context.getFilesDir();
        }
        sd_card = root.getAbsolutePath();
        new File(sd_card + localFildPathImage).mkdirs();
        new File(sd_card + localFildPathAudio).mkdirs();
        new File(sd_card + localFildPathVideo).mkdirs();
    }
}
