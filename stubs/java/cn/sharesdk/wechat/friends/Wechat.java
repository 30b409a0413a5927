/*
 * Stand-in for ShareSDK (closed SDK): the Wechat platform, whose client is not installed here.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
