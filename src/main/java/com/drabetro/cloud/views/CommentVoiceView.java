/*
 * A round voice-input button that switches between recording and paused on each tap, animating
 * while recording and reporting each change to an optional callback. The recording flag is flipped
 * before the branch, so taps alternate between start and pause, beginning with start. The
 * background is two stacked circles in the theme gradient.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.wondertek.cj_yun.R;

public class CommentVoiceView extends RelativeLayout implements View.OnClickListener {

    private ImageView voiceButton;
    private AnimationDrawable voiceAnimation;
    private boolean recording = false;
    private TextView inputStatusView;
    private TextView actionStatusView;
    private VoiceInputCallback callback;

    public CommentVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // A translucent outer circle with a solid inner circle inset on top
    private Drawable createBackground(Context context) {
        // The inner 100dp circle is inset 5dp on every side of the 110dp outer one. Since 110 - 2
        // * 5 = 100, it fills the remaining space exactly and leaves a 5dp translucent ring around
        // it.
        Resources resources = context.getResources();
        int outSize = resources.getDimensionPixelSize(R.dimen.DIMEN_110DP);
        int innerSize = resources.getDimensionPixelSize(R.dimen.DIMEN_100DP);
        int padding = resources.getDimensionPixelSize(R.dimen.DIMEN_5DP);
        int[] colors = TemplateManager.getGradientThemeColor(context);
        GradientDrawable outDrawable = ShapeUtils.createCircleGradientDrawable(outSize, outSize, colors, GradientDrawable.Orientation.LEFT_RIGHT);
        // An alpha of 51 out of 255 makes the outer ring about 20% opaque.
        outDrawable.setAlpha(51);
        GradientDrawable innerDrawable = ShapeUtils.createCircleGradientDrawable(innerSize, innerSize, colors, GradientDrawable.Orientation.LEFT_RIGHT);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{outDrawable, innerDrawable});
        // Index 1 is the inner circle; the outer layer stays unpadded.
        layerDrawable.setLayerInset(1, padding, padding, padding, padding);
        return layerDrawable;
    }

    private void initView(Context context) {
        RelativeLayout.inflate(context, R.layout.comment_voice_layout, this);
        findViewById(R.id.comment_voice_layout).setBackground(createBackground(context));
        voiceButton = (ImageView) findViewById(R.id.comment_voice);
        voiceButton.setOnClickListener(this);
        // Setting the animated background here also gives voiceAnimation a value before any call
        // to stopAnimation.
        voiceButton.setBackgroundResource(R.drawable.comment_voice_anim);
        voiceAnimation = (AnimationDrawable) voiceButton.getBackground();
        inputStatusView = (TextView) findViewById(R.id.comment_voice_input_status);
        actionStatusView = (TextView) findViewById(R.id.comment_voice_action_status);
    }

    private void startAnimation() {
        // stopAnimation swaps in a static drawable, so the animation list is set again and read
        // back; starting the old reference would animate a drawable that is no longer shown.
        voiceButton.setBackgroundResource(R.drawable.comment_voice_anim);
        voiceAnimation = (AnimationDrawable) voiceButton.getBackground();
        voiceAnimation.start();
        inputStatusView.setVisibility(VISIBLE);
        actionStatusView.setText(R.string.click_to_pause_voice_input);
    }

    public void stopAnimation() {
        inputStatusView.setVisibility(GONE);
        actionStatusView.setText(R.string.click_to_start_voice_input);
        // Stopped before the background is replaced, while the animation is still the attached
        // drawable.
        voiceAnimation.stop();
        voiceButton.setBackgroundResource(R.drawable.comment_voice);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.comment_voice) {
            recording = !recording;
            if (recording) {
                startAnimation();
                // The callback is optional; with none set, only the visual state changes.
                if (callback != null) {
                    callback.onVoiceInputStart();
                }
            } else {
                stopAnimation();
                if (callback != null) {
                    callback.onVoiceInputPause();
                }
            }
        }
    }

    public void setCommentViewCallback(VoiceInputCallback callback) {
        this.callback = callback;
    }

    public interface VoiceInputCallback {
        void onVoiceInputStart();

        void onVoiceInputPause();
    }

}
