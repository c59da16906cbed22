/*
 * Names one fixed file, pic.jpg, in the app's internal files directory; every call builds the same
 * path.
 */
package com.sj33333.uniplugin_baiduocr;

import android.content.Context;

import java.io.File;

public class FileUtil {
    /**
     * 相机拍照保存、识别读取的同一个图片文件
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
