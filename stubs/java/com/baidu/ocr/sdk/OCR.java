/*
 * Answers recognition calls locally and synchronously: reply checks the token, reads and decodes
 * the image file, and builds the JSON that both recognize methods hand to their listener.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Stand-in for the Baidu OCR SDK and its cloud, which this project can't reach. Its sign-in
 * grants a token; it reads no text. A reply is worked out from the picture itself: a log_id from
 * the image's bytes, the API's name (or the ID card's side), the image's size, and no words.
 */
public class OCR {
    private static OCR instance;
    private AccessToken accessToken;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        // Unlike the SDK, which obtains the token from Baidu's server and can report a failure,
        // this grants a random token at once and never calls onError.
        accessToken = new AccessToken(UUID.randomUUID().toString());
        listener.onResult(accessToken);
    }

    /**
     * The native quality control license; the stand-in loads none.
     */
    public String getLicense() {
        return null;
    }

    public void release() {
        accessToken = null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        try {
            JSONObject reply = reply(params, "id_card_side", params.getIdCardSide());
            int direction = reply.getIntValue("width") > reply.getIntValue("height") ? 0 : 1;
            listener.onResult(new IDCardResult(reply.toJSONString(), direction));
        } catch (OCRError e) {
            listener.onError(e);
        }
    }

    public void recognizeCommon(OcrRequestParams params, OnResultListener<OcrResponseResult> listener,
                                String url) {
        try {
            String api = url.substring(url.lastIndexOf('/') + 1);
            listener.onResult(new OcrResponseResult(reply(params, "api", api).toJSONString()));
        } catch (OCRError e) {
            listener.onError(e);
        }
    }

    private JSONObject reply(OcrRequestParams params, String key, String value) throws OCRError {
        if (accessToken == null) {
            throw new OCRError(110, "Access token invalid or no longer valid");
        }
        File image = params.getImageFile();
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(image.toPath());
        } catch (IOException e) {
            throw new OCRError(216200, "empty image");
        }
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
        if (bitmap == null) {
            throw new OCRError(216201, "image format error");
        }
        CRC32 crc = new CRC32();
        crc.update(bytes);
        JSONObject reply = new JSONObject(true);
        reply.put("log_id", crc.getValue());
        reply.put(key, value);
        reply.put("width", bitmap.getWidth());
        reply.put("height", bitmap.getHeight());
        reply.put("words_result", new JSONArray());
        return reply;
    }
}
