package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * Part of the stand-in for the Baidu OCR SDK: a recognition request, the image file to read.
 */
public class OcrRequestParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
