package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.wondertek.cj_yun.R;

/**
 * Screen transitions by type number: 0 forward (the new screen comes in from the right), 1 back
 * (the screen leaves to the right), 7 a pop-up screen (it grows in when opened and fades out when
 * it closes). Other numbers keep the system's transition.
 */
public class AnimationUtil {

    private static final int FORWARD = 0;
    private static final int BACK = 1;
    private static final int POP_UP = 7;

    /**
     * Call right after startActivity or finish. A context that is no activity is left as it is.
     */
    public static void setActivityAnimation(Context context, int type) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        switch (type) {
            case FORWARD:
                activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                break;
            case BACK:
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case POP_UP:
                // Called after finish() the pop-up is the screen that leaves.
                if (activity.isFinishing()) {
                    activity.overridePendingTransition(0, android.R.anim.fade_out);
                } else {
                    activity.overridePendingTransition(R.anim.show_scale_anim, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the intent's screen from the context, then sets the transition.
     */
    public static void setActivityAnimation(Context context, Intent intent, int type) {
        if (context == null || intent == null) {
            return;
        }
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        setActivityAnimation(context, type);
    }

    /**
     * Shakes the view sideways a few times, to draw the eye to it.
     */
    public static void shake(View view) {
        if (view == null) {
            return;
        }
        float distance = 10 * view.getResources().getDisplayMetrics().density;
        TranslateAnimation animation = new TranslateAnimation(0, distance, 0, 0);
        animation.setInterpolator(new CycleInterpolator(4));
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
