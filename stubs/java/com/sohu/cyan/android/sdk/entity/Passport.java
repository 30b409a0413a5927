/* Stand-in for the closed Sohu Cyan (ChangYan) comment SDK's Passport entity: a comment author's name and id. */
package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;

public class Passport implements Serializable {

    private static final long serialVersionUID = 1L;
    public String nickname;
    public long user_id;
}
