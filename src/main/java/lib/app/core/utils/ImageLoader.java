package lib.app.core.utils;

import android.content.Context;
import android.widget.ImageView;

import app.base.core.utils.ImageLoaderUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Loads a picture into a view, with a default picture until it comes.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView, int defaultRes, DisplayImageOptions options) {
        ImageLoaderUtils.displayImage(context, url, imageView, defaultRes, options);
    }
}
