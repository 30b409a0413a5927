/* Stand-in for the closed Sohu Cyan (ChangYan) comment SDK's TopicLoadResp: a comment topic's id and its comment count. */
package com.sohu.cyan.android.sdk.http.response;

import java.io.Serializable;

public class TopicLoadResp implements Serializable {

    private static final long serialVersionUID = 1L;
    public long topic_id;
    public int cmt_sum;
}
