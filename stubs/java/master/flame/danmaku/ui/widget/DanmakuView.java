/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, the bullet-comment renderer; not served):
 * only the members the app calls. It draws nothing but keeps what is added.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Unlike the library, which parses and draws on its own worker thread, prepare here parses on the
 * caller's thread and nothing is drawn.
 */
public class DanmakuView extends View {

    private DrawHandler.Callback callback;
    private IDanmakus danmakus;
    private boolean started;
    private boolean paused;
    private long startTime;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** Takes the parser's danmakus and tells the callback it is prepared. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        danmakus = parser.getDanmakus();
        post(() -> {
            if (callback != null && danmakus != null) {
                callback.prepared();
            }
        });
    }

    public boolean isPrepared() {
        return danmakus != null;
    }

    public void start() {
        started = true;
        paused = false;
        startTime = SystemClock.uptimeMillis();
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void release() {
        danmakus = null;
        started = false;
    }

    /**
     * The time runs on through pauses, unlike the library's timer, which stands still while
     * paused.
     */
    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startTime : 0;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmakus != null) {
            danmakus.addItem(danmaku);
        }
    }
}
