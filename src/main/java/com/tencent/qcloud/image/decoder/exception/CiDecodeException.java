/*
 * Reports a failed decode of a still image, carrying the format, the decoder's result code or the
 * underlying cause, data size, original size, and either the decoded width and height or a region
 * with a sample value. The code and cause constructors each come in a full-image and a region
 * form, and the forms taking a message delegate to these before setting decodeResultMessage.
 * getMessage lists every field, one per line, for logs.
 */
package com.tencent.qcloud.image.decoder.exception;

/**
 * 静态图解码异常
 */
public final class CiDecodeException extends RuntimeException {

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
    /**
     * Set only by the full-image constructors; the region constructors leave both at 0.
     */
    private int decodeWidth;
    private int decodeHeight;

    /**
     * -1 marks that no region was given, which is the case for the full-image constructors; width,
     * height and sample then stay 0.
     */
    private int rectedX = -1;
    private int rectedY = -1;
    private int rectedWidth;
    private int rectedHeight;
    private int rectedSample;

    private String decodeResultMessage;

    public CiDecodeException(String type, int decodeResultCode, String decodeResultMessage,
                             long dataSize, int decodeWidth, int decodeHeight, int originalWidth, int originalHeight) {
        // Chaining sets the code, sizes and decoded size first, then the message; without a
        // message form it stays null.
        this(type, decodeResultCode, dataSize, decodeWidth, decodeHeight, originalWidth, originalHeight);
        this.decodeResultMessage = decodeResultMessage;
    }

    public CiDecodeException(String type, Throwable cause, String decodeResultMessage,
                             long dataSize, int decodeWidth, int decodeHeight, int originalWidth, int originalHeight) {
        this(type, cause, dataSize, decodeWidth, decodeHeight, originalWidth, originalHeight);
        this.decodeResultMessage = decodeResultMessage;
    }


    /**
     * Full-image form with a result code: the region keeps its defaults.
     */
    public CiDecodeException(String type, int decodeResultCode,
                             long dataSize, int decodeWidth, int decodeHeight, int originalWidth, int originalHeight) {
        this.type = type;
        this.decodeResultCode = decodeResultCode;
        this.dataSize = dataSize;
        this.decodeWidth = decodeWidth;
        this.decodeHeight = decodeHeight;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
    }

    /**
     * super(cause) records the cause for getCause; decodeResultCode stays 0.
     */
    public CiDecodeException(String type, Throwable cause,
                             long dataSize, int decodeWidth, int decodeHeight, int originalWidth, int originalHeight) {
        super(cause);
        this.type = type;
        this.dataSize = dataSize;
        this.decodeWidth = decodeWidth;
        this.decodeHeight = decodeHeight;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
    }


    /**
     * Region form with a result code; decodeWidth and decodeHeight stay 0.
     */
    public CiDecodeException(String type, int decodeResultCode, long dataSize,
                             int originalWidth, int originalHeight,
                             int rectedX, int rectedY, int rectedWidth, int rectedHeight, int rectedSample) {
        this.type = type;
        this.decodeResultCode = decodeResultCode;
        this.dataSize = dataSize;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.rectedX = rectedX;
        this.rectedY = rectedY;
        this.rectedWidth = rectedWidth;
        this.rectedHeight = rectedHeight;
        this.rectedSample = rectedSample;
    }

    public CiDecodeException(String type, int decodeResultCode, String decodeResultMessage, long dataSize,
                             int originalWidth, int originalHeight,
                             int rectedX, int rectedY, int rectedWidth, int rectedHeight, int rectedSample) {
        // Delegates to the region form above, then adds the message.
        this(type, decodeResultCode, dataSize, originalWidth, originalHeight, rectedX, rectedY, rectedWidth,
                rectedHeight, rectedSample);
        this.decodeResultMessage = decodeResultMessage;
    }

    /**
     * Region form with a cause; decodeResultCode stays 0.
     */
    public CiDecodeException(String type, Throwable cause, long dataSize,
                             int originalWidth, int originalHeight,
                             int rectedX, int rectedY, int rectedWidth, int rectedHeight, int rectedSample) {
        super(cause);
        this.type = type;
        this.dataSize = dataSize;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.rectedX = rectedX;
        this.rectedY = rectedY;
        this.rectedWidth = rectedWidth;
        this.rectedHeight = rectedHeight;
        this.rectedSample = rectedSample;
    }

    public CiDecodeException(String type, Throwable cause, String decodeResultMessage, long dataSize,
                             int originalWidth, int originalHeight,
                             int rectedX, int rectedY, int rectedWidth, int rectedHeight, int rectedSample) {
        // Delegates to the cause region form, then adds the message.
        this(type, cause, dataSize, originalWidth, originalHeight, rectedX, rectedY, rectedWidth,
                rectedHeight, rectedSample);
        this.decodeResultMessage = decodeResultMessage;
    }

    @Override
    public String getMessage() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Decode failed: \n")
                .append("type : ").append(type).append("\n");

        Throwable cause = getCause();
        // Cause lines are added only when a cause was passed; all other fields are always written,
        // so a region failure prints decodeWidth : 0 and a full-image failure prints rectedX : -1.
        if (cause != null) {
            stringBuilder.append("causeName : ").append(cause.getClass().getName()).append("\n")
                    .append("causeMessage : ").append(cause.getMessage()).append("\n");
        }
        stringBuilder.append("decodeResultCode : ").append(decodeResultCode).append("\n")
                .append("decodeResultMessage : ").append(decodeResultMessage).append("\n")
                .append("dataSize : ").append(dataSize).append("\n")
                .append("decodeWidth : ").append(decodeWidth).append("\n")
                .append("decodeHeight : ").append(decodeHeight).append("\n")
                .append("originalWidth : ").append(originalWidth).append("\n")
                .append("originalHeight : ").append(originalHeight).append("\n")
                .append("rectedX : ").append(rectedX).append("\n")
                .append("rectedY : ").append(rectedY).append("\n")
                .append("rectedWidth : ").append(rectedWidth).append("\n")
                .append("rectedHeight : ").append(rectedHeight).append("\n")
                .append("rectedSample : ").append(rectedSample).append("\n");
        return stringBuilder.toString();
    }
}
