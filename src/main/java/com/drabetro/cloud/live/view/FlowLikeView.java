/*
 * Spawns icons that float up from the bottom center of the layout and then vanish. addFlowLike
 * adds an ImageView child and chains two animations: a 150 ms fade and horizontal grow, then a
 * 3000 ms ride along a random cubic Bezier curve while alpha and both scales shrink. The child is
 * removed when the chain ends. Path coordinates come from the size cached in onSizeChanged and the
 * child height summed in onMeasure, so icons should only be added after layout.
 */
package com.drabetro.cloud.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FlowLikeView extends RelativeLayout {
    /**
     * Pool an icon is picked from at random; initIcons puts one drawable in it, and that
     * drawable's size is used for every icon.
     */
    private List<Drawable> icons;
    /**
     * A single LayoutParams instance, sized to the first drawable and centered horizontally, is
     * set on every added icon.
     */
    private RelativeLayout.LayoutParams iconParams;

    private int iconWidth;
    private int iconHeight;
    private int viewWidth;
    private int viewHeight;
    /**
     * Total measured height of the children; the flow path starts this far above the bottom edge.
     */
    private int childrenHeight;
    private Random random;

    public FlowLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIcons();
    }

    /**
     * x lies up to 149 px left of center and y in the top 1/multiple of the view. For a 1080 x
     * 1600 view and multiple 2, x is in 391..540 and y in 0..799. Random.nextInt throws on a bound
     * of zero, so viewHeight / multiple must be positive.
     */
    private PointF randomStartPoint(int multiple) {
        PointF p = new PointF();
        p.x = viewWidth / 2 - random.nextInt(150);
        p.y = random.nextInt(viewHeight / multiple);
        return p;
    }

    private ValueAnimator createFlowAnimator(View target) {
        // Start is just above the child area, centered for the icon width; end is the top edge, up
        // to 149 px either side of center. With width 1080, a 100 x 90 icon, height 1600 and no
        // children, the icon goes from (490, 1510) to (540 ± 0..149, 0). The first control point
        // may lie at any height, the second only in the upper half.
        ValueAnimator flowAnimator = ValueAnimator.ofObject(new BezierEvaluator(randomStartPoint(1), randomStartPoint(2)),
                new PointF((viewWidth - iconWidth) / 2, (viewHeight - childrenHeight) - iconHeight),
                new PointF((viewWidth / 2) + (random.nextBoolean() ? 1 : -1) * random.nextInt(150), 0));
        flowAnimator.setDuration(3000);
        // The animated value is a PointF, so this listener applies it and the fading to the view
        // on each frame.
        flowAnimator.addUpdateListener(new FlowUpdateListener(target));
        flowAnimator.setTarget(target);
        return flowAnimator;
    }

    private Drawable getIconDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    private AnimatorSet createFadeScaleAnimator(View target) {
        // Alpha and scaleX start at 0, so the icon grows in from nothing; scaleY is not animated
        // in this stage.
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(target, "alpha", 0, 1.0f);
        ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(target, "scaleX", 0, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeAnim, scaleAnim);
        animatorSet.setDuration(150);
        animatorSet.setTarget(target);
        return animatorSet;
    }

    private void initIcons() {
        icons = new ArrayList<>();
        icons.add(getIconDrawable(R.drawable.love_icon));

        iconWidth = icons.get(0).getIntrinsicWidth();
        iconHeight = icons.get(0).getIntrinsicHeight();

        iconParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        iconParams.addRule(CENTER_HORIZONTAL);

        random = new Random();
    }

    private void startFlowAnimation(View target) {
        AnimatorSet animatorSet = createFadeScaleAnimator(target);
        ValueAnimator flowAnimator = createFlowAnimator(target);

        AnimatorSet flowAnimSet = new AnimatorSet();
        flowAnimSet.setTarget(target);
        // Sequential play keeps the flow's fading updates from overlapping the fade-in, which
        // brings alpha and scaleX back to 1 first.
        flowAnimSet.playSequentially(animatorSet, flowAnimator);
        // The listener is on the whole set, so the child is removed only after the flow stage ends
        // and children do not pile up.
        flowAnimSet.addListener(new AnimationEndRemover(target));
        flowAnimSet.start();
    }

    public void addFlowLike() {
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(icons.get(random.nextInt(icons.size())));
        iv.setLayoutParams(iconParams);
        addView(iv);
        startFlowAnimation(iv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only computed while the total is zero or less; once children with height have been
        // measured, the value stays fixed.
        if (childrenHeight <= 0) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                childrenHeight += child.getMeasuredHeight();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    // Cubic Bezier path from the start value to the end value through two control points.
    private class BezierEvaluator implements TypeEvaluator<PointF> {
        private PointF startPoint;
        private PointF endPoint;

        public BezierEvaluator(PointF startPoint, PointF endPoint) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            float x = (1 - t);
            PointF p = new PointF();
            p.x = (float) Math.pow(x, 3) * startValue.x
                    + 3 * (float) Math.pow(x, 2) * t * startPoint.x
                    + 3 * x * t * t * endPoint.x
                    + (float) Math.pow(t, 3) * endValue.x;

            p.y = (float) Math.pow(x, 3) * startValue.y
                    + 3 * (float) Math.pow(x, 2) * t * startPoint.y
                    + 3 * x * t * t * endPoint.y
                    + (float) Math.pow(t, 3) * endValue.y;

            return p;
        }
    }

    private class AnimationEndRemover extends AnimatorListenerAdapter {

        private View target;

        public AnimationEndRemover(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(target);
        }
    }

    private class FlowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        public FlowUpdateListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF p = (PointF) animation.getAnimatedValue();
            ViewCompat.setX(target, p.x);
            ViewCompat.setY(target, p.y);
            // Fading falls linearly with progress: at fraction 0.25 alpha and both scales are
            // 0.75, and at the end they are 0, just before removal.
            ViewCompat.setAlpha(target, 1 - animation.getAnimatedFraction());
            ViewCompat.setScaleX(target, 1 - animation.getAnimatedFraction());
            ViewCompat.setScaleY(target, 1 - animation.getAnimatedFraction());
        }
    }
}
