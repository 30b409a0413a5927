/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, the bullet-comment renderer; not served):
 * only the members the app calls. It draws nothing but keeps what is added.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    /** A new danmaku of the type (1 scrolling right to left). */
    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku();
    }
}
