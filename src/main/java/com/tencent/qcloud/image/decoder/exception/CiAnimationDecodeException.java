/*
 * Reports a failed decode of one frame of an animated image, carrying the format, the decoder's
 * result code or the underlying cause, data size, frame index and count, original size and
 * optionally a region with a sample value. Constructors take either a result code or a cause; the
 * versions with a message delegate to the shorter ones and then set decodeResultMessage.
 * getMessage turns all fields into a line-per-field report for logs.
 */
package com.tencent.qcloud.image.decoder.exception;

/**
 * 动图解码异常
 */
public final class CiAnimationDecodeException extends RuntimeException {

    /**
     * Format names meant for the type field.
     */
    public static final String CI_DECODE_TYPE_TPG = "TPG";
    public static final String CI_DECODE_TYPE_AVIF = "AVIF";

    private static final long serialVersionUID = 1L;

    private final String type;
    private int decodeResultCode;
    private final long dataSize;
    private final int originalWidth;
    private final int originalHeight;
    private final int index;
    private final int count;

    /**
     * -1 marks that no region was given; the region width, height and sample stay 0 in that case.
     */
    private int rectedX = -1;
    private int rectedY = -1;
    private int rectedWidth;
    private int rectedHeight;
    private int rectedSample;

    private String decodeResultMessage;

    public CiAnimationDecodeException(String type, int decodeResultCode, String decodeResultMessage,
                                      long dataSize, int index, int count, int originalWidth, int originalHeight) {
        // Chained so the message is set after the code and sizes; the region fields keep their
        // defaults.
        this(type, decodeResultCode, dataSize, index, count, originalWidth, originalHeight);
        this.decodeResultMessage = decodeResultMessage;
    }

    public CiAnimationDecodeException(String type, Throwable cause, String decodeResultMessage,
                                      long dataSize, int index, int count, int originalWidth, int originalHeight) {
        this(type, cause, dataSize, index, count, originalWidth, originalHeight);
        this.decodeResultMessage = decodeResultMessage;
    }

    /**
     * No region or message: rectedX and rectedY stay -1 and decodeResultMessage stays null, which
     * getMessage prints as null.
     */
    public CiAnimationDecodeException(String type, int decodeResultCode, long dataSize,
                                      int index, int count, int originalWidth, int originalHeight) {
        this.type = type;
        this.decodeResultCode = decodeResultCode;
        this.dataSize = dataSize;
        this.index = index;
        this.count = count;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
    }

    /**
     * Code plus region, with no message and no cause.
     */
    public CiAnimationDecodeException(String type, int decodeResultCode, long dataSize,
                                      int index, int count, int originalWidth, int originalHeight,
                                      int rectedX, int rectedY, int rectedWidth, int rectedHeight, int rectedSample) {
        this.type = type;
        this.decodeResultCode = decodeResultCode;
        this.dataSize = dataSize;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.index = index;
        this.count = count;
        this.rectedX = rectedX;
        this.rectedY = rectedY;
        this.rectedWidth = rectedWidth;
        this.rectedHeight = rectedHeight;
        this.rectedSample = rectedSample;
    }

    /**
     * super(cause) records the cause for getCause; decodeResultCode is not set and stays 0.
     */
    public CiAnimationDecodeException(String type, Throwable cause, long dataSize,
                                      int index, int count, int originalWidth, int originalHeight) {
        super(cause);
        this.type = type;
        this.dataSize = dataSize;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.index = index;
        this.count = count;
    }

    /**
     * Cause plus region; decodeResultCode stays 0 and decodeResultMessage stays null.
     */
    public CiAnimationDecodeException(String type, Throwable cause, long dataSize,
                                      int index, int count, int originalWidth, int originalHeight,
                                      int rectedX, int rectedY, int rectedWidth, int rectedHeight, int rectedSample) {
        super(cause);
        this.type = type;
        this.dataSize = dataSize;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.index = index;
        this.count = count;
        this.rectedX = rectedX;
        this.rectedY = rectedY;
        this.rectedWidth = rectedWidth;
        this.rectedHeight = rectedHeight;
        this.rectedSample = rectedSample;
    }

    @Override
    public String getMessage() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Decode animation failed: \n")
                .append("type : ").append(type).append("\n");

        Throwable cause = getCause();
        // Cause lines appear only for the cause constructors; the rest of the report is always
        // written, defaults included, e.g. rectedX : -1 when no region was set.
        if (cause != null) {
            stringBuilder.append("causeName : ").append(cause.getClass().getName()).append("\n")
                    .append("causeMessage : ").append(cause.getMessage()).append("\n");
        }
        stringBuilder.append("decodeResultCode : ").append(decodeResultCode).append("\n")
                .append("decodeResultMessage : ").append(decodeResultMessage).append("\n")
                .append("dataSize : ").append(dataSize).append("\n")
                .append("originalWidth : ").append(originalWidth).append("\n")
                .append("originalHeight : ").append(originalHeight).append("\n")
                .append("index : ").append(index).append("\n")
                .append("count : ").append(count).append("\n")
                .append("rectedX : ").append(rectedX).append("\n")
                .append("rectedY : ").append(rectedY).append("\n")
                .append("rectedWidth : ").append(rectedWidth).append("\n")
                .append("rectedHeight : ").append(rectedHeight).append("\n")
                .append("rectedSample : ").append(rectedSample).append("\n");
        return stringBuilder.toString();
    }
}
