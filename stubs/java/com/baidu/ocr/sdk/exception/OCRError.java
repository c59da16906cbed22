package com.baidu.ocr.sdk.exception;

/**
 * Part of the stand-in for the Baidu OCR SDK: a failed call, with its error code.
 */
public class OCRError extends Exception {
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
