/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, the bullet-comment renderer; not served):
 * only the members the app calls. It draws nothing but keeps what is added.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {

    protected abstract IDanmakus parse();

    public IDanmakus getDanmakus() {
        return parse();
    }
}
