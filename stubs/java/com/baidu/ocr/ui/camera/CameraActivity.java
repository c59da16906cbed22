package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the Baidu OCR SDK's camera screen (a device). It takes the picture named by the
 * system property camera.picture: copies it to KEY_OUTPUT_FILE_PATH and finishes with RESULT_OK
 * and KEY_CONTENT_TYPE echoed back. With no picture it finishes with RESULT_CANCELED.
 */
public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "output_file_path";
    public static final String KEY_CONTENT_TYPE = "content_type";
    public static final String KEY_NATIVE_ENABLE = "native_enable";
    public static final String KEY_NATIVE_MANUAL = "native_manual";
    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "id_card_front";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "id_card_back";
    public static final String CONTENT_TYPE_BANK_CARD = "bank_card";
    public static final String CONTENT_TYPE_PASSPORT = "passport";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picture = System.getProperty("camera.picture");
        setResult(RESULT_CANCELED);
        if (picture != null && new File(picture).isFile()) {
            try {
                Files.copy(Paths.get(picture), Paths.get(getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH)),
                        StandardCopyOption.REPLACE_EXISTING);
                setResult(RESULT_OK, new Intent().putExtra(KEY_CONTENT_TYPE,
                        getIntent().getStringExtra(KEY_CONTENT_TYPE)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
