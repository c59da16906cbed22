package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Part of the stand-in for the Baidu OCR SDK: how a call answers.
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
