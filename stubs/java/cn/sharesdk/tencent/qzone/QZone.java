/*
 * Stand-in for ShareSDK (closed SDK): the QZone platform, whose client is not installed here.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
