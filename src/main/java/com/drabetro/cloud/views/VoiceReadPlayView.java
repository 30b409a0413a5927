package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.service.VoiceReadService;

import de.greenrobot.event.EventBus;

/**
 * The read-aloud control of the older article screen (DetailNewsItemActivity): the floating
 * AudioVoiceControlView bound to the screen's item. It shows while VoiceReadService reads that
 * item (told by the service's show and hide events, and checked again by refresh once the page
 * has loaded), and folds to its play button while the page is scrolled under it.
 */
public class VoiceReadPlayView extends AudioVoiceControlView implements ArticleWebView.DispatchTouchListener {

    private NewItem item;

    public VoiceReadPlayView(Context context) {
        super(context);
    }

    public VoiceReadPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceReadPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Binds the control to the screen's item and to the page it is read from. */
    public void bind(NewItem item, ArticleWebView webView) {
        this.item = item;
        setType(TYPE_VOICE_READ);
        // the title would open the screen that already shows the item
        setEnableClick(false);
        if (webView != null) {
            webView.setDispatchTouchListener(this);
        }
        refresh();
    }

    /** Shows the control while the service reads the bound item, hides it otherwise. */
    public void refresh() {
        if (item != null && VoiceReadService.isRunning && item.equals(VoiceReadService.currentItem)) {
            setEntity(new EBAudioVoiceVisiEntity(2, item));
            if (getVisibility() != VISIBLE) {
                show();
            }
        } else {
            setVisibility(GONE);
        }
    }

    /** The service's event: status 2 shows the control for the item read, 1 hides it. */
    public void onVoiceVisibility(EBAudioVoiceVisiEntity entity) {
        if (entity.status == 2 && item != null && item.equals(entity.newItem)) {
            setEntity(entity);
            show();
        } else if (entity.status == 1) {
            setVisibility(GONE);
        }
    }

    @Override
    public boolean onDispatchTouch(MotionEvent event) {
        if (getVisibility() == VISIBLE && event.getAction() == MotionEvent.ACTION_MOVE) {
            setExpanded(false);
        }
        // the page still gets every touch
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // the control's own state event is registered by the super class; unregistered with it
        EventBus.getDefault().register(this, "onVoiceVisibility", EBAudioVoiceVisiEntity.class);
    }
}
