/* Stand-in for the closed Sohu Cyan (ChangYan) comment SDK's SubmitResp (not the real one): the answer to a posted comment; error_code -1 means it was kept but holds sensitive words. */
package com.sohu.cyan.android.sdk.http.response;

import java.io.Serializable;

public class SubmitResp implements Serializable {

    private static final long serialVersionUID = 1L;
    public int error_code;
}
