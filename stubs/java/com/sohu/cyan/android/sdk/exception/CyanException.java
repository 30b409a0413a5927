/* Stand-in for the closed Sohu Cyan (ChangYan) comment SDK's CyanException (not the real one): why a comment request failed, as a code and a message. */
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {

    private static final long serialVersionUID = 1L;

    /** The user is not signed in to the comment service. */
    public static final int CE_NOT_LOGIN = 10207;

    public int error_code;
    public String error_msg;

    public CyanException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.error_code = errorCode;
        this.error_msg = errorMsg;
    }
}
