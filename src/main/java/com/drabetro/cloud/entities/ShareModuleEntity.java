/*
 * Describes one option entry identified by an int type. The constructor maps each of the nine type
 * constants to the drawable and string resource ids the entry shows. isCollected is a public flag
 * that stays false until a caller sets it. The fields are public and mutable, so callers may
 * change them after construction.
 */
package com.drabetro.cloud.entities;

import com.wondertek.cj_yun.R;

public class ShareModuleEntity {

    public static final int WECHAT = 1;
    public static final int FRIEND_CIRCLE = 2;
    public static final int WEIBO = 3;
    public static final int QQ = 4;
    public static final int QZONE = 5;
    public static final int LINK = 6;
    public static final int COLLECT = 7;
    public static final int POSTER = 8;
    public static final int REPORT = 9;

    /**
     * Android resource ids taken from the generated R class.
     */
    public int drawableId;
    public int textId;
    public int type;
    public boolean isCollected;

    /**
     * A type outside 1 to 9 gets a fallback drawable and leaves textId at 0, so no text resource
     * is set for it. Each listed type sets both ids.
     */
    public ShareModuleEntity(int type) {
        this.type = type;
        switch (type) {
            case WECHAT:
                drawableId = R.drawable.five_wechat;
                textId = R.string.wechat;
                break;
            case FRIEND_CIRCLE:
                drawableId = R.drawable.five_friend_circle;
                textId = R.string.friend_circle;
                break;
            case WEIBO:
                drawableId = R.drawable.five_weibo;
                textId = R.string.weibo;
                break;
            case QQ:
                drawableId = R.drawable.five_qq;
                textId = R.string.qq;
                break;
            case QZONE:
                drawableId = R.drawable.five_qq_zone;
                textId = R.string.qzone;
                break;
            case LINK:
                drawableId = R.drawable.five_link;
                textId = R.string.copy_link;
                break;
            case COLLECT:
                drawableId = R.drawable.five_collect;
                textId = R.string.collect;
                break;
            case POSTER:
                drawableId = R.drawable.five_poster;
                textId = R.string.create_poster;
                break;
            case REPORT:
                drawableId = R.drawable.five_report;
                textId = R.string.report;
                break;
            default:
                drawableId = R.drawable.shape_share_circle_border;
                break;
        }
    }
}
