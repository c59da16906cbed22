package com.baidu.ocr.sdk.model;

/**
 * Part of the stand-in for the Baidu OCR SDK: a recognition reply, as JSON text.
 */
public class OcrResponseResult {
    private final String jsonRes;

    public OcrResponseResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
