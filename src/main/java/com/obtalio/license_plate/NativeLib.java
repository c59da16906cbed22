/*
 * Exposes a native license plate detector to uni-app JavaScript as a module. create loads the
 * native model from the app's assets and keeps the returned handle in net. predict decodes an
 * image file into a Bitmap and passes it, with net and a threshold, to the native predictor. It
 * then turns each returned Object into JSON for the callback. predict passes whatever net holds,
 * which stays 0 until create has run.
 */
package com.obtalio.license_plate;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class NativeLib extends UniModule {
    public class Box
    {
        public int x1;
        public int y1;
        public int x2;
        public int y2;
        public Box(int _x1, int _y1, int _x2, int _y2) {
            x1 = _x1;
            y1 = _y1;
            x2 = _x2;
            y2 = _y2;
        }
    }

    public class Object
    {
        public String text;
        public int class_id;
        public float confidence;
        public Box box;
        public Object(String t, int cid, float conf, int x1, int y1, int x2, int y2) {
            text = t;
            class_id = cid;
            confidence = conf;
            box = new Box(x1, y1, x2, y2);
        }
    }

    static {
        // Loads the native library when the class is first initialized, before either native
        // method can be called.
        System.loadLibrary("license_plate");
    }

    public static String TAG = "license_plate";

    // 这里的net是模型地址
    private long net = 0;
    /**
     * Returns the handle that predict later passes back as its first argument.
     */
    public native long license_plate_create(AssetManager mgr);
    public native Object[] license_plate_predict(long net, Bitmap bmp, float threshold);

    @UniJSMethod(uiThread = false)
    public void create(JSONObject options) {
        Log.d(TAG, "Create LicensePlate");
        net = license_plate_create(mUniSDKInstance.getContext().getAssets());
    }

    @UniJSMethod(uiThread = true)
    public void predict(JSONObject options, UniJSCallback callback) {
        // 这里的imagePath是外部文件图片地址
        String imagePath = options.getString("image");
        // getFloat yields a boxed Float, so a missing threshold key fails when it is unboxed here.
        float threshold = options.getFloat("threshold");
        Log.d(TAG, "Predict " + imagePath + " " + threshold);

        // 根据图片地址读文件 可以直接使用路径
        Bitmap img = BitmapFactory.decodeFile(imagePath, null);
        // decodeFile returns null when the path cannot be decoded, and that null goes to the
        // native call unchanged.
        Object[] objects = license_plate_predict(net, img, threshold);
        JSONArray resultArray = new JSONArray();
        for (Object ob : objects) {
            // Each detection becomes one JSON object, and its box coordinates are nested under the
            // box key.
            JSONObject json = new JSONObject();
            json.put("text", ob.text);
            json.put("class_id", ob.class_id);
            json.put("confidence", ob.confidence);
            JSONObject box = new JSONObject();
            box.put("x1", ob.box.x1);
            box.put("y1", ob.box.y1);
            box.put("x2", ob.box.x2);
            box.put("y2", ob.box.y2);
            json.put("box", box);
            resultArray.add(json);
        }
        // 打印结果
        Log.d(TAG, "Result " + resultArray);

        // 回传数据
        callback.invoke(resultArray);
    }
}
