package com.baidu.ocr.ui.camera;

import android.content.Context;

/**
 * Part of the stand-in for the Baidu OCR SDK's camera: there is no native quality control model
 * here, so starting it always reports NATIVE_SOLOAD_FAIL.
 */
public class CameraNativeHelper {
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        callback.onError(CameraView.NATIVE_SOLOAD_FAIL,
                new UnsatisfiedLinkError("no native quality control library"));
    }

    public static void release() {
    }
}
