package com.baidu.ocr.sdk.model;

/**
 * Part of the stand-in for the Baidu OCR SDK: an ID card reply and the card's direction
 * (0 upright, 1 on its side).
 */
public class IDCardResult extends OcrResponseResult {
    private final int direction;

    public IDCardResult(String jsonRes, int direction) {
        super(jsonRes);
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }
}
