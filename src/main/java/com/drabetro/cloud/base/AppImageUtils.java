package com.drabetro.cloud.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.entities.SplashStartEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Pictures of the app itself that the start data names, such as its logo.
 */
public class AppImageUtils {

    /**
     * Shows the title until the start data's logo is loaded into logoView; the listener hears the
     * load and decides what to do with the picture. Without a logo only the title shows.
     */
    public static void displayAppLogo(Context context, ImageView logoView, TextView titleView, ImageLoadingListener listener) {
        titleView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
        SplashStartEntity start = AppData.getInstance().getSplashStartEntity(context);
        String logo = start == null || start.getConfig() == null ? null : start.getConfig().getLogo();
        if (TextUtils.isEmpty(logo) || !ImageLoader.getInstance().isInited()) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(logo, logoView, options, listener);
    }
}
