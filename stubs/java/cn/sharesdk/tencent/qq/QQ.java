/*
 * Stand-in for ShareSDK (closed SDK): the QQ platform, whose client is not installed here.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
