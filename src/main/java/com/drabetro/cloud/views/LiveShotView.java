/*
 * Holds the camera addresses in urls, in step with the child TextViews, and current indexes both.
 * setLiveDetail rebuilds the list and the buttons and keeps the selection by address. A tap goes
 * through choose, which moves current, repaints through mark and reports the new address to the
 * callback. Rebuilding never calls the callback, even when the selection falls back to the first
 * camera.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.LiveCommonEntity;
import com.drabetro.cloud.entities.LiveDetailItem;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cameras of a live, one button each (stream while live, recording in the replay); the chosen
 * one is marked, and a tap on another tells the callback its address.
 */
public class LiveShotView extends LinearLayout {

    private ShotCallback callback;
    private final List<String> urls = new ArrayList<>();
    private int current;

    public LiveShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(ShotCallback callback) {
        this.callback = callback;
    }

    /** Lists the live's cameras; the chosen one stays chosen while the live still has it. */
    public void setLiveDetail(LiveDetailItem detail) {
        // Status 3 or 6 takes the stream list and its m3u8 address; any other status takes the
        // recording list and its video address. detail must not be null.
        boolean live = detail.getStatus() == 3 || detail.getStatus() == 6;
        List<LiveCommonEntity> shots = live ? detail.getStream() : detail.getVideo();
        // This is read before urls is cleared, or it would be lost. Example: the chosen address
        // belonged to the second camera and is third in the new list, so current becomes 2. If no
        // camera matches, current stays 0.
        String chosen = getCurrentShotUrl();
        urls.clear();
        removeAllViews();
        current = 0;
        for (int i = 0; shots != null && i < shots.size(); i++) {
            String url = live ? shots.get(i).getM3u8() : shots.get(i).getVideo();
            if (url != null && url.equals(chosen)) {
                current = i;
            }
            urls.add(url);
            TextView shot = new TextView(getContext());
            shot.setGravity(Gravity.CENTER);
            shot.setText(shots.get(i).getTitle());
            final int index = i;
            shot.setOnClickListener(v -> choose(index));
            addView(shot, new LayoutParams(getResources().getDimensionPixelSize(R.dimen.DIMEN_80DP),
                    getResources().getDimensionPixelSize(R.dimen.DIMEN_45DP)));
        }
        mark();
    }

    public String getCurrentShotUrl() {
        // Null when there are no cameras.
        return current < urls.size() ? urls.get(current) : null;
    }

    private void choose(int index) {
        // Tapping the camera already chosen does nothing and sends no callback.
        if (index == current) {
            return;
        }
        current = index;
        mark();
        if (callback != null) {
            callback.onLiveUrlChanged(urls.get(index));
        }
    }

    private void mark() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(getResources().getColor(i == current ? R.color.color_c80404 : R.color.color_66000000));
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(R.color.color_ffffff));
        }
    }

    public interface ShotCallback {
        void onLiveUrlChanged(String url);
    }
}
