/* Stand-in for the closed Sohu Cyan (ChangYan) comment SDK's Comment entity: the comment's id, author, text, place and supports. */
package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;

public class Comment implements Serializable {

    private static final long serialVersionUID = 1L;
    public long comment_id;
    public Passport passport;
    public String content;
    public String ip_location;
    public int support_count;
}
