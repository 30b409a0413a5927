package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * Small helpers on views.
 */
public class ViewUtil {

    /**
     * Makes the view answer touches up to extra px beyond each of its sides, through a touch
     * delegate on its parent. The area is measured once the parent has laid out; a view without a
     * parent is left as it is.
     */
    public static void setTouchDelegate(final View view, final int extra) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.left -= extra;
                bounds.top -= extra;
                bounds.right += extra;
                bounds.bottom += extra;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /** Sets the view's width and height (px). */
    public static void setLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /** Lets a one-line text that is too long scroll by itself. */
    public static void setMarqueeText(TextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
    }

    /** Shows the view sliding in from above. */
    public static void EntryFromTop(Context context, View view) {
        slide(view, View.VISIBLE, -1, 0);
    }

    /** Hides the view sliding out upwards. */
    public static void LeaveFromTop(Context context, View view) {
        slide(view, View.GONE, 0, -1);
    }

    /** Shows the view sliding in from below. */
    public static void EntryFromButtom(Context context, View view) {
        slide(view, View.VISIBLE, 1, 0);
    }

    /** Hides the view sliding out downwards. */
    public static void LeaveFromButtom(Context context, View view) {
        slide(view, View.GONE, 0, 1);
    }

    private static void slide(View view, int visibility, float fromY, float toY) {
        if (view.getVisibility() == visibility) {
            return;
        }
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        view.setVisibility(visibility);
        view.startAnimation(animation);
    }
}
