/*
 * An image view the user can drag around the screen and tap or long-press. The touch listener
 * records the press point, moves the view on each move event through updatePosition, and clamps
 * the view between a top limit and the screen bottom. On release it counts the gesture as a press
 * only when the finger stayed within touchSlop on both axes, and picks a long click after 500ms or
 * a click before that. dispatchTouchEvent stops the parent from intercepting, so a scrolling
 * parent cannot take the drag.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.shared.core.utils.StatusBarUtils2;
import app.core.common.util.DisplayUtils;

import com.wondertek.cj_yun.R;
import com.zt.player.CTUtils;

public class FloatAdrView extends AppCompatImageView {
    /**
     * This default is replaced in the constructor by 10dp and is used both as the press tolerance
     * and as the minimum step a drag must move.
     */
    private int touchSlop = 100;
    private float downX;
    private float downY;
    private float rawX;
    private float rawY;
    /**
     * Top limit for dragging; the constructor replaces this value with status bar height plus
     * 54dp, and setDistanceY can replace it again.
     */
    private int distanceY = getResources().getDimensionPixelSize(R.dimen.DIMEN_44DP); //距离顶部的距离
    private Context context;
    private float downRawX;
    private float downRawY;
    private long downTime;
    /**
     * When true, 54dp is kept free at the bottom of the screen while dragging.
     */
    public boolean moment;

    public FloatAdrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatAdrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        distanceY = StatusBarUtils2.getStatusBarHeight(context) +
                getResources().getDimensionPixelSize(R.dimen.DIMEN_54DP);
        touchSlop = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        setOnTouchListener(touchListener);
    }

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            rawX = event.getRawX();
            // rawY is measured from below the status bar, while the raw down values keep
            // full-screen coordinates.
            rawY = event.getRawY() - CTUtils.getStatusBarHeight(context);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //确定初始位置
                    downTime = System.currentTimeMillis();
                    downX = event.getX();
                    downY = event.getY(); //y坐标起点，以父控件为起点
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    updatePosition();
                    break;
                case MotionEvent.ACTION_UP:
                    // Release is compared with the raw down point; a move of more than touchSlop
                    // on either axis ends the gesture without any click.
                    float deltaX = Math.abs(event.getRawX() - downRawX);
                    float deltaY = Math.abs(event.getRawY() - downRawY);
                    if (deltaX > touchSlop || deltaY > touchSlop) {
                        return true;
                    }
                    long endTime = System.currentTimeMillis();
                    if ((endTime - downTime) > 500) {
                        performLongClick();
                    } else {
                        performClick();
                    }
                    break;
            }
            // Returning true for every action keeps the rest of the gesture coming to this view.
            return true;
        }
    };

    /**
     * X is the raw finger x minus the touch offset inside the view, clamped to 0 through screen
     * width minus 50dp. Y is rawY minus distanceY, clamped to 0 through screen height minus
     * distanceY, bottomY and the view height. For example, with distanceY 200 and rawY 500, desY
     * is 300 if that is under maxY.
     */
    private void updatePosition() {
        float desX = 0;
        float desY = 0;

        int bottomY = 0; //悬浮球距离底部的距离
        if (moment) {
            bottomY = getResources().getDimensionPixelSize(R.dimen.DIMEN_54DP);
        }

        //处理x轴边界情况
        int maxX = DisplayUtils.getScreenWidth(context)
                - getResources().getDimensionPixelSize(R.dimen.DIMEN_50DP);
        int deltaX = (int) (rawX - downX);
        if (deltaX < 0) { //x轴最小
            desX = 0;
        } else if (deltaX < maxX) {  //x轴进行中（未碰到拐角）
            desX = deltaX;
        } else { //x轴最大
            desX = maxX;
        }

        //处理y轴边界情况
        int maxY = DisplayUtils.getScreenHeight(context) - distanceY - bottomY -  getHeight();
        int deltaY = (int) (rawY - distanceY);
        if(deltaY < 0){ //小于0为状态栏，y轴最小
            desY = 0;
        } else if(deltaY < maxY) {//y轴进行中
            desY = deltaY;
        }else { //y轴最大
            desY = maxY;
        }

        //偏移量过小不做处理
        if(Math.abs(getX() - desX) > touchSlop || Math.abs(getY() - desY) > touchSlop)
        {
            setX(desX);
            setY(desY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Only later moves use the new limit; the current position is left as it is.
     */
    public void setDistanceY(int distanceY) {
        this.distanceY = distanceY;
    }
}
