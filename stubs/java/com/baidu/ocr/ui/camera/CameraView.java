package com.baidu.ocr.ui.camera;

/**
 * Part of the stand-in for the Baidu OCR SDK's camera: the codes of a failed native quality
 * control start.
 */
public class CameraView {
    public static final int NATIVE_SOLOAD_FAIL = 10;
    public static final int NATIVE_AUTH_FAIL = 11;
    public static final int NATIVE_INIT_FAIL = 12;
}
