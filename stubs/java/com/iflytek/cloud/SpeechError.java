/* Stand-in for the closed iFlytek speech SDK's SpeechError (not the real one): an error code and its description. */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    /** No speech engine is installed on this device. */
    public static final int ERROR_ENGINE_NOT_INSTALLED = 21001;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    /** The description, with the code appended when withCode is set. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "(错误码:" + errorCode + ")" : getMessage();
    }
}
