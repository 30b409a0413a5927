/*
 * Holds the start ad screen's views: a VideoView, an AdPosterImageView, the logo image and its
 * RelativeLayout background, a volume image, the layout llAdJump2 and the advertiser text. inflate
 * makes the root without a parent, so the screen showing the ad adds it. The constructor finds
 * each field once by id.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.client.R;
import com.drabetro.client.view.advertisement.AdPosterImageView;

import xyz.doikki.videoplayer.player.VideoView;

/** Binding of start_ad_view.xml. */
public final class StartAdViewBinding extends InflatedBinding {
    public final ImageView ivAdVolume;
    public final ImageView ivLogo;
    public final AdPosterImageView ivPosterAutoRollImg;
    public final LinearLayout llAdJump2;
    public final RelativeLayout rlLogoBg;
    public final TextView tvAdvertiser;
    public final VideoView videoView;

    private StartAdViewBinding(View root) {
        super(root);
        ivAdVolume = root.findViewById(R.id.ivAdVolume);
        ivLogo = root.findViewById(R.id.ivLogo);
        ivPosterAutoRollImg = root.findViewById(R.id.ivPosterAutoRollImg);
        llAdJump2 = root.findViewById(R.id.llAdJump2);
        rlLogoBg = root.findViewById(R.id.rlLogoBg);
        tvAdvertiser = root.findViewById(R.id.tvAdvertiser);
        // Like the other fields, this is null when the layout has no view with this id.
        videoView = root.findViewById(R.id.videoView);
    }

    public static StartAdViewBinding inflate(LayoutInflater inflater) {
        return new StartAdViewBinding(inflater.inflate(R.layout.start_ad_view, null, false));
    }
}
