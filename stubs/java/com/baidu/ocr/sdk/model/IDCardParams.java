package com.baidu.ocr.sdk.model;

/**
 * Part of the stand-in for the Baidu OCR SDK: an ID card request, the image and the card's side.
 * Direction detection, image quality and risk detection are options that the stand-in's cloud
 * does not use.
 */
public class IDCardParams extends OcrRequestParams {
    public static final String ID_CARD_SIDE_FRONT = "front";
    public static final String ID_CARD_SIDE_BACK = "back";

    private String idCardSide;

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageQuality(int imageQuality) {
    }

    public void setDetectRisk(boolean detectRisk) {
    }
}
