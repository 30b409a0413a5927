/*
 * Comment event: type is TYPE_COMMIT or TYPE_DELETE; the one-argument constructor leaves position
 * at 0.
 */
package com.drabetro.cloud.wuhu.group.entity;

public class EBCommentResult {
    public static final int TYPE_COMMIT = 1;
    public static final int TYPE_DELETE = 2;

    public int type, position;

    public EBCommentResult(int type) {
        this.type = type;
    }

    public EBCommentResult(int type, int position) {
        this.type = type;
        this.position = position;
    }
}
