/*
 * Connects a JavaScript call from the Weex module layer to the Baidu OCR SDK, covering photo
 * capture through to recognition. onStart checks the requested type against a fixed list of names
 * and makes sure an access token is present. It then opens the SDK CameraActivity with a request
 * code tied to that type. The camera writes its photo to the file given by FileUtil.getSaveFile.
 * onActivityResult reads that file back as base64 and uses the request code to send the image
 * either to recIDCard or to a RecognizeService method whose string result goes through
 * infoPopText. The fields callback, currentAct, base64Image, context and hasGotToken are shared
 * between these steps and keep their values across calls on the same module instance. Every reply
 * sent through callbackWithData carries a "code", plus either "result" and "imagebase64" or an
 * "errMsg".
 */
package com.sj33333.uniplugin_baiduocr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.camera.CameraView;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each REQUEST_CODE_* constant below must differ from all the others, because onActivityResult
 * identifies which recognition to run only by the request code that toAct passed to
 * startActivityForResult.
 */
public class SJBaiduOCRModule extends WXModule {
    //===通用文字识别
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    //====通用文字识别(高精度版)
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    //===通用文字识别(含位置信息)
    private static final int REQUEST_CODE_GENERAL = 105;
    //===通用文字识别(高精度，含位置信息版)
    private static final int REQUEST_CODE_ACCURATE = 108;
    //==通用文字识别(含生僻字版)
    private static final int REQUEST_CODE_GENERAL_ENHANCED = 109;
    //==网络图片文字识别
    private static final int REQUEST_CODE_GENERAL_WEBIMAGE = 110;
    //===行驶证
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;
    //===驾驶证
    private static final int REQUEST_CODE_DRIVING_LICENSE = 121;
    //===车牌照
    private static final int REQUEST_CODE_LICENSE_PLATE = 122;
    //===营业执照
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;
    //===通用小票
    private static final int REQUEST_CODE_RECEIPT = 124;
    //===增值税发票
    private static final int REQUEST_CODE_VATINVOICE = 131;
    //===出租车发票
    private static final int REQUEST_CODE_TAXIRECEIPT = 133;
    //===车架号
    private static final int REQUEST_CODE_VINCODE = 134;
    //===火车票
    private static final int REQUEST_CODE_TRAINTICKET = 135;
    //===行程单
    private static final int REQUEST_CODE_TRIP_TICKET = 136;
    //===机动车销售发票
    private static final int REQUEST_CODE_CAR_SELL_INVOICE = 137;
    //===机动车登记证书
    private static final int REQUEST_CODE_VIHICLE_SERTIFICATION = 138;
    //===文档分析
    private static final int REQUEST_CODE_EXAMPLE_DOC_REG = 139;
    // ===手写文字识别
    private static final int REQUEST_CODE_WRITTEN_TEXT = 140;
    //===银行卡
    private static final int REQUEST_CODE_BANKCARD = 111;
    //===数字OCR
    private static final int REQUEST_CODE_NUMBERS = 126;
    //===二维码
    private static final int REQUEST_CODE_QRCODE = 127;
    //===名片
    private static final int REQUEST_CODE_BUSINESSCARD = 128;
    //===手写识别
    private static final int REQUEST_CODE_HANDWRITING = 129;
    //===通用彩票OCR识别
    private static final int REQUEST_CODE_LOTTERY = 130;
    //===护照
    private static final int REQUEST_CODE_PASSPORT = 125;
    //===户口簿
    private static final int REQUEST_CODE_HUKOU_PAGE = 141;
    //===通用机打发票
    private static final int REQUEST_CODE_NORMAL_MACHINE_INVOICE = 142;
    //===定制化模板
    private static final int REQUEST_CODE_CUSTOM = 132;
    //===相机拍照代码
    private static final int REQUEST_CODE_CAMERA = 102;
    //== 称量签收单识
    private static final int REQUEST_CODE_WEIGHT_NOTE = 143;
    //== 医疗费用明细识
    private static final int REQUEST_CODE_MEDICAL_DETAIL = 144;
    // == 网约车行程单识别
    private static final int REQUEST_CODE_ONLINE_TAXI_ITINERARY = 145;

    /**
     * Holds the JS callback from the most recent onStart, and every reply goes through it. A
     * second onStart that arrives before the first result replaces it, so the earlier photo's
     * result is delivered to the newer caller.
     */
    private JSCallback callback;
    /**
     * currentAct holds the configAct entry that matched the requested type, with the list's own
     * casing, and "" means no type was accepted. base64Image holds the photo that onActivityResult
     * loaded before recognition started, and it is "" when the file could not be read.
     */
    private String currentAct,base64Image;
    /**
     * This is set only when the Weex instance's context is an Activity. toAct relies on that,
     * because it casts the context to Activity in order to call startActivityForResult.
     */
    private Context context;
    /**
     * Built once by configAct on the first onStart that carries a type, then reused by every later
     * call.
     */
    private List<String> act;
    /**
     * hasGotToken turns true after a successful token fetch and is cleared by onRelease and
     * onActivityDestroy. autoClose is reset to true at the start of each onStart, unless the
     * options supply a value.
     */
    private boolean hasGotToken = false,autoClose;

    /**
     * Takes no arguments and sets up nothing, because onStart resets all per-call state itself.
     */
    public SJBaiduOCRModule(){

    }

    /**
     * Runs on the UI thread, which the camera launch needs. It accepts options such as
     * {"type":"generalOCR","autoClose":false}. When validation fails it replies at once with code
     * -1. When it succeeds, the reply comes later from onActivityResult or from the token error
     * path.
     */
    @JSMethod(uiThread = true)
    public void onStart(JSONObject options, final JSCallback callback){
            // The callback is stored before anything is validated, so the error replies below
            // reach this caller and not a previous one.
            this.callback = callback;
            // These resets keep values from an earlier call from leaking into this one. For
            // example, a leftover currentAct would let an unknown type slip past the "" check
            // further down.
            autoClose = true;
            currentAct = "";
            base64Image = "";

            // When there is no Weex instance, or its context is not an Activity, the method
            // returns without invoking the callback at all.
            if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity ){
                context = mWXSDKInstance.getContext();
                String type;
                try {
                    if (options.containsKey("type")){
                        type = options.getString("type");

                        if (options.containsKey("autoClose"))
                        {
                            // Read only when the key is present, so a missing autoClose keeps the
                            // default of true.
                            autoClose = options.getBoolean("autoClose");
                        }

                        // Builds the accepted-name list lazily, the first time a type is actually
                        // checked.
                        if (act == null){
                            act = configAct();
                        }

                        // The comparison ignores case. For example, "GENERALOCR" matches the entry
                        // "generalOCR", and currentAct stores the list's spelling. Because all
                        // entries differ even when case is ignored, stopping at the first match
                        // picks a unique entry.
                        for (int i = 0; i < act.size(); i++){
                            String temp = act.get(i);
                            if (temp.toLowerCase().equals(type.toLowerCase())){
                                currentAct = temp;
                                break;
                            }
                        }

                        // An unknown type name is reported as 参数有误, and no token request or camera
                        // launch takes place.
                        if (currentAct.equals("")){
                            JSONObject result = new JSONObject();
                            result.put("code",-1);
                            result.put("errMsg","参数有误");
                            callbackWithData(result);
                            return;
                        }

                        // The first call, and the first after a release, waits for the token
                        // asynchronously, and later calls go straight to the camera. Both paths
                        // run toAct and then configIDCard, in that order.
                        if (hasGotToken){
                            // The token is already held, so the camera opens synchronously.
                            // configIDCard then starts the native quality-check model only for the
                            // ID card types.
                            toAct();
                            configIDCard();
                        } else{
                            // No token is held yet. initAccessToken's success listener continues
                            // with toAct and configIDCard once the SDK answers.
                            initAccessToken();
                        }
                    } else{
                        // A request with no type key is answered with 缺少type参数 and nothing else
                        // happens.
                        JSONObject result = new JSONObject();
                        result.put("code",-1);
                        result.put("errMsg","缺少type参数");
                        callbackWithData(result);
                    }
                } catch (JSONException e) {
                    // A conversion failure in the option getters above lands here. It is reported
                    // to JS the same way as an unknown type.
                    e.printStackTrace();
                    JSONObject result = new JSONObject();
                    try {
                        result.put("code",-1);
                        result.put("errMsg","参数有误");
                        callbackWithData(result);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }
    }

    @JSMethod(uiThread = true)
    public void onClose(){

    }

    /**
     * Releases the SDK instance and the native model, which is started manually for the local ID
     * card types. The next onStart fetches the token again.
     */
    @JSMethod(uiThread = true)
    public void onRelease(){
        OCR.getInstance(context).release();
        CameraNativeHelper.release();
        hasGotToken = false;
    }

    /**
     * All replies pass through this method. If onStart has never stored a callback, the result is
     * dropped without notice.
     */
    private void callbackWithData(JSONObject result){
        if (callback != null){
            callback.invoke(result);
        }
    }

    /**
     * Turns a RecognizeService result string into a reply. The string is parsed with fastjson only
     * to check that it is a non-empty JSON object. For example, a string holding
     * {"words_result_num":1} gives code 0, while "{}" gives size 0 and so code -1 with errMsg
     * "{}". Text that is not JSON, such as a plain error message, throws JSONException and also
     * gives code -1, with that text as errMsg.
     */
    private void infoPopText(String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject != null && jsonObject.size() != 0){
                JSONObject jo = new JSONObject();
                jo.put("code",0);
                // The original string is sent as "result", not the parsed object, so the JS side
                // receives JSON text and must parse it itself.
                jo.put("result",result);
                // base64Image was filled in onActivityResult before the recognition call, so it
                // belongs to the same photo as this result.
                jo.put("imagebase64",base64Image);
                this.callbackWithData(jo);
            }else{
                JSONObject jo = new JSONObject();
                jo.put("code",-1);
                jo.put("errMsg",result);
                this.callbackWithData(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            JSONObject jo = new JSONObject();
            jo.put("code",-1);
            jo.put("errMsg",result);
            this.callbackWithData(jo);
        }
    }

    /**
     * Lists the 34 type names that onStart accepts, compared without regard to case. Each name has
     * a matching branch in toAct. Adding a name here requires a branch in toAct and a handler in
     * onActivityResult. Otherwise onStart accepts the name but no camera opens and no reply is
     * ever sent.
     */
    private List configAct(){
        List actStrs = new ArrayList();
        actStrs.add("idcardOCROnlineFront");
        actStrs.add("localIdcardOCROnlineFront");
        actStrs.add("idcardOCROnlineBack");
        actStrs.add("localIdcardOCROnlineBack");
        actStrs.add("bankCardOCROnline");
        actStrs.add("plateLicenseOCR");
        actStrs.add("vehicleLicenseOCR");
        actStrs.add("drivingLicenseOCR");
        actStrs.add("generalBasicOCR");
        actStrs.add("generalAccurateBasicOCR");
        actStrs.add("generalOCR");
        actStrs.add("generalAccurateOCR");
        // Callers must send this exact spelling, though case may differ. toAct compares against
        // the same string.
        actStrs.add("generalEnchancedOCR");
        actStrs.add("webImageOCR");
        actStrs.add("businessLicenseOCR");
        actStrs.add("receiptOCR");
        actStrs.add("valInvoiceOCR");
        actStrs.add("taxiReceiptOCR");
        actStrs.add("vinCodeOCR");
        actStrs.add("trainTicketOCR");
        actStrs.add("numbersOCR");
        actStrs.add("qrcodeOCR");
        // toAct maps this name to REQUEST_CODE_TRIP_TICKET, so the photo is handled by
        // recTripTicket.
        actStrs.add("airTicketOCR");
        actStrs.add("vehicleInvoiceOCR");
        actStrs.add("vehicleCertificateOCR");
        actStrs.add("docAnalysisOCR");
        // toAct maps this name to REQUEST_CODE_WRITTEN_TEXT, whose handler is recWrittenText. It
        // does not use REQUEST_CODE_HANDWRITING.
        actStrs.add("handwritingOCR");
        actStrs.add("passportOCR");
        actStrs.add("householdRegisterOCR");
        // toAct maps this name to REQUEST_CODE_NORMAL_MACHINE_INVOICE, whose handler is
        // recNormalMachineInvoice.
        actStrs.add("invoiceOCR");
        // toAct maps this name to REQUEST_CODE_CUSTOM, whose handler is recCustom.
        actStrs.add("iOCR");
        actStrs.add("weightNoteOCR");
        actStrs.add("medicalDetailOCR");
        actStrs.add("onlineTaxiItineraryOCR");
        return actStrs;
    }


    /**
     * Starts the SDK's native model through CameraNativeHelper, using the license held by the OCR
     * instance. It does so only when currentAct is one of the four ID card types, and does nothing
     * for any other type. Both callers run it after toAct, and only once a token is in hand. The
     * model is released in onRelease and onActivityDestroy. Init failures are only logged; JS gets
     * no reply, and the camera that is already open stays open.
     */
    private void configIDCard(){
        if (currentAct.toLowerCase().equals("idcardOCROnlineFront".toLowerCase())
        || currentAct.toLowerCase().equals("localIdcardOCROnlineFront".toLowerCase())
        || currentAct.toLowerCase().equals("idcardOCROnlineBack".toLowerCase())
        || currentAct.toLowerCase().equals("localIdcardOCROnlineBack".toLowerCase())){

            // This runs for the plain ID card types as well as the local ones, although only the
            // local variants set KEY_NATIVE_ENABLE on the camera intent.
            CameraNativeHelper.init(this.context, OCR.getInstance(context).getLicense(),
                    new CameraNativeHelper.CameraNativeInitCallback() {
                        @Override
                        public void onError(int errorCode, Throwable e) {
                            String msg;
                            // Known failure codes get readable log text, and any other code is
                            // logged as its number.
                            switch (errorCode) {
                                case CameraView.NATIVE_SOLOAD_FAIL:
                                    msg = "加载so失败，请确保apk中存在ui部分的so";
                                    break;
                                case CameraView.NATIVE_AUTH_FAIL:
                                    msg = "授权本地质量控制token获取失败";
                                    break;
                                case CameraView.NATIVE_INIT_FAIL:
                                    msg = "本地质量控制";
                                    break;
                                default:
                                    msg = String.valueOf(errorCode);
                            }
                            Log.i("SJBaiduOCRModule","本地质量控制初始化错误，错误原因： " + msg);
                        }
            });
        }
    }

    /**
     * Fetches the access token. On success hasGotToken stays true until the SDK is released, so
     * later onStart calls skip this step. On failure the SDK error code and message go
     * to the callback, and no camera is shown.
     */
    private void initAccessToken(){
        // The listener runs asynchronously. The camera opens only from onResult, so onStart
        // returns before the token arrives.
        OCR.getInstance(context).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // The flag is set before the camera launch, so the next onStart takes the direct
                // path even if this launch does nothing.
                hasGotToken = true;
                toAct();
                configIDCard();

            }
            @Override
            public void onError(OCRError error) {
                // hasGotToken stays false, so the next onStart tries to fetch the token again.
                error.printStackTrace();
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("code",error.getErrorCode());
                    jo.put("errMsg",error.getMessage());
                    callbackWithData(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, context);
    }

    /**
     * Opens the SDK camera for currentAct, comparing it without regard to case against each
     * configAct name in turn. Every branch builds the same kind of intent: the output path is
     * FileUtil.getSaveFile, the same file for every type, which onActivityResult reads back. What
     * differs is the content type, which selects the camera frame, and the request code. If
     * currentAct matches no branch, nothing is launched.
     */
    private void toAct(){
        if (currentAct.toLowerCase().equals("idcardOCROnlineFront".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            // The camera writes the photo to this path. The recognition calls in onActivityResult
            // ask FileUtil.getSaveFile again and must get the same file back.
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            // All four ID card types share REQUEST_CODE_CAMERA. onActivityResult reads this
            // content type back from the returned intent to choose between the front and back
            // side.
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }else if (currentAct.toLowerCase().equals("localIdcardOCROnlineFront".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            // Turns on the native quality check. With the manual flag below, the model is started
            // by configIDCard and released by onRelease or onActivityDestroy, not by the camera
            // activity.
            intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                    true);
            // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型
            // 请手动使用CameraNativeHelper初始化和释放模型
            intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                    true);
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }else if (currentAct.toLowerCase().equals("idcardOCROnlineBack".toLowerCase())){
            // Back side: same request code as the front, but with the back-side content type.
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }else if (currentAct.toLowerCase().equals("localIdcardOCROnlineBack".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                    true);
            // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型
            // 请手动使用CameraNativeHelper初始化和释放模型
            intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                    true);
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }else if (currentAct.toLowerCase().equals("bankCardOCROnline".toLowerCase())){
            // The bank card frame and its own request code lead to recBankCard in
            // onActivityResult.
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_BANK_CARD);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_BANKCARD);
        }else if (currentAct.toLowerCase().equals("generalBasicOCR".toLowerCase())){
            // This branch and the general-text branches after it share CONTENT_TYPE_GENERAL and
            // differ only in their request code. The request code alone decides which recognition
            // runs.
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
        }else if (currentAct.toLowerCase().equals("generalAccurateBasicOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_ACCURATE_BASIC);
        }else if (currentAct.toLowerCase().equals("generalOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_GENERAL);
        }else if (currentAct.toLowerCase().equals("generalAccurateOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_ACCURATE);
        }else if (currentAct.toLowerCase().equals("generalEnchancedOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_GENERAL_ENHANCED);
        }else if (currentAct.toLowerCase().equals("webImageOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_GENERAL_WEBIMAGE);
        }else if (currentAct.toLowerCase().equals("vehicleLicenseOCR".toLowerCase())){
            // Document types such as the vehicle license also use the general frame, since the
            // SDK's content types below cover only ID cards, bank cards and passports.
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
        }else if (currentAct.toLowerCase().equals("drivingLicenseOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_DRIVING_LICENSE);
        }else if (currentAct.toLowerCase().equals("plateLicenseOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_LICENSE_PLATE);
        }else if (currentAct.toLowerCase().equals("businessLicenseOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_BUSINESS_LICENSE);
        }else if (currentAct.toLowerCase().equals("receiptOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_RECEIPT);
        }else if (currentAct.toLowerCase().equals("valInvoiceOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_VATINVOICE);
        }else if (currentAct.toLowerCase().equals("taxiReceiptOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_TAXIRECEIPT);
        }else if (currentAct.toLowerCase().equals("vinCodeOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_VINCODE);
        }else if (currentAct.toLowerCase().equals("trainTicketOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_TRAINTICKET);
        }else if (currentAct.toLowerCase().equals("numbersOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_NUMBERS);
        }else if (currentAct.toLowerCase().equals("qrcodeOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_QRCODE);
        }else if (currentAct.toLowerCase().equals("airTicketOCR".toLowerCase())){
            // airTicketOCR launches with REQUEST_CODE_TRIP_TICKET (136), so its result is handled
            // by recTripTicket.
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_TRIP_TICKET);
        }else if (currentAct.toLowerCase().equals("vehicleInvoiceOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_CAR_SELL_INVOICE);
        }else if (currentAct.toLowerCase().equals("vehicleCertificateOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_VIHICLE_SERTIFICATION);
        }else if (currentAct.toLowerCase().equals("docAnalysisOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_EXAMPLE_DOC_REG);
        }else if (currentAct.toLowerCase().equals("handwritingOCR".toLowerCase())){
            // handwritingOCR launches with REQUEST_CODE_WRITTEN_TEXT (140), so recWrittenText
            // handles the photo.
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_WRITTEN_TEXT);
        }else if (currentAct.toLowerCase().equals("passportOCR".toLowerCase())){
            // Passports are the only type besides ID cards and bank cards that get a dedicated
            // camera frame.
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_PASSPORT);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_PASSPORT);
        }else if (currentAct.toLowerCase().equals("householdRegisterOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_HUKOU_PAGE);
        }else if (currentAct.toLowerCase().equals("invoiceOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_NORMAL_MACHINE_INVOICE);
        }else if (currentAct.toLowerCase().equals("iOCR".toLowerCase())){
            // iOCR launches with REQUEST_CODE_CUSTOM (132), which leads to recCustom.
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_CUSTOM);
        }else if (currentAct.toLowerCase().equals("weightNoteOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_WEIGHT_NOTE);
        }else if (currentAct.toLowerCase().equals("medicalDetailOCR".toLowerCase())){
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_MEDICAL_DETAIL);
        }else if (currentAct.toLowerCase().equals("onlineTaxiItineraryOCR".toLowerCase())){
            // This is the last branch, and the chain has no else, so an unmatched currentAct
            // leaves the screen unchanged.
            Intent intent = new Intent(this.context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(this.context).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_GENERAL);
            ((Activity)this.context).startActivityForResult(intent, REQUEST_CODE_ONLINE_TAXI_ITINERARY);
        }
    }

    /**
     * Request codes for images picked from the device and not taken with the camera.
     * onActivityResult resolves the returned Uri to a file path and sends it to recIDCard, with
     * the side fixed by the code.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    /**
     * Sends the image at filePath to the SDK's ID card recognition for the given side, with
     * direction detection on and upload quality set to 20. The reply is built from the SDK's raw
     * JSON (getJsonRes) together with base64Image, which onActivityResult filled before calling
     * here.
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100
        param.setImageQuality(20);
        param.setDetectRisk(true);
        OCR.getInstance(this.context).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {

                if (result != null){
                    try {
                        JSONObject sjres = new JSONObject();
                        // A result counts as success only when getDirection() is 0. Any other
                        // value, for example 1, is answered with code -1 and 识别失败, and the
                        // recognized fields are not sent.
                        if (result.getDirection() == 0) {
                            sjres.put("code",0);
                            sjres.put("result",result.getJsonRes());
                            sjres.put("imagebase64",base64Image);
                        }else
                        {
                            sjres.put("code",-1);
                            sjres.put("errMsg","识别失败");
                        }
                        // A single reply is sent, whether success or failure.
                        callbackWithData(sjres);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else
                {
                    // A null result is reported with the same code -1 and 识别失败 as a wrong
                    // direction.
                    try {
                        JSONObject sjres = new JSONObject();
                        sjres.put("code",-1);
                        sjres.put("errMsg","识别失败");
                        callbackWithData(sjres);
                    } catch (JSONException error) {
                        error.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(OCRError error) {
                // SDK failures pass the SDK's own error code and message through, so "code" here
                // is not limited to 0 and -1.
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("code",error.getErrorCode());
                    jo.put("errMsg",error.getMessage());
                    callbackWithData(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private String getRealPathFromURI(Uri uri) {
        Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picked-image codes take their bytes from the chosen Uri when the result is OK. Otherwise
        // they fall back to the saved camera file.
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT || requestCode == REQUEST_CODE_PICK_IMAGE_BACK) {
            if (resultCode != Activity.RESULT_OK){
                try {
                        File file =FileUtil.getSaveFile(this.context);
                        FileInputStream fis = new FileInputStream(file);
                        // The buffer is sized to the file length and filled in one read. For
                        // example, a 300 KB photo gives a buffer of 307200 bytes.
                        byte[] buffer=new byte[(int)file.length()];
                        fis.read(buffer);
                        fis.close();
                        // Base64.DEFAULT inserts line breaks into the output, so the imagebase64
                        // string that JS receives contains newlines.
                        base64Image=Base64.encodeToString(buffer, Base64.DEFAULT);

                } catch (FileNotFoundException e) {
                    // A missing file leaves base64Image empty, but the recognition below still
                    // runs and reports its own result.
                    e.printStackTrace();
                    base64Image = "";
                } catch (IOException e) {
                    e.printStackTrace();
                    base64Image = "";
                }

            }else{
                try {
                    // The returned intent's data Uri points at the picked image. It is resolved to
                    // a file path the same way recIDCard's caller does further down.
                    String path=getRealPathFromURI(data.getData());
                    File file =new File(path);
                    FileInputStream fis = new FileInputStream(file);
                    byte[] buffer=new byte[(int)file.length()];
                    fis.read(buffer);
                    fis.close();
                    base64Image=Base64.encodeToString(buffer, Base64.DEFAULT);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    base64Image = "";
                } catch (IOException e) {
                    e.printStackTrace();
                    base64Image = "";
                }
            }

        }else{
            try {
                // Camera results for every type come from this single saved file, which toAct
                // passed as the output path.
                File file =FileUtil.getSaveFile(this.context);
                FileInputStream fis = new FileInputStream(file);
                byte[] buffer=new byte[(int)file.length()];
                fis.read(buffer);
                fis.close();
                base64Image=Base64.encodeToString(buffer, Base64.DEFAULT);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                base64Image = "";
            } catch (IOException e) {
                e.printStackTrace();
                base64Image = "";
            }
        }


        // 识别成功回调，身份证识别
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == Activity.RESULT_OK) {
            String filePath = getRealPathFromURI(data.getData());
            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == Activity.RESULT_OK) {
            String filePath = getRealPathFromURI(data.getData());
            recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
        }
        // Both camera ID card sides arrive under REQUEST_CODE_CAMERA. When the intent is null, or
        // its content type is empty or unknown, no recognition runs and JS gets no reply.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                String filePath = FileUtil.getSaveFile(this.context).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                    }
                }
            }
        }

        // 识别成功回调，银行卡识别
        if (requestCode == REQUEST_CODE_BANKCARD && resultCode == Activity.RESULT_OK) {
            // recBankCard receives the same path that toAct gave the camera, so it reads the photo
            // just taken.
            RecognizeService.recBankCard(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(), new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    infoPopText(result);
                }
            });
        }
        // 识别成功回调，通用文字识别(含位置信息)
        if (requestCode == REQUEST_CODE_GENERAL && resultCode == Activity.RESULT_OK) {
            RecognizeService.recGeneral(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(), new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    infoPopText(result);
                }
            });
        }
        // 识别成功回调， 通用文字识别（高精度，含位置信息版）
        if (requestCode == REQUEST_CODE_ACCURATE && resultCode == Activity.RESULT_OK) {
            // The location-aware high-accuracy variant, launched by generalAccurateOCR with
            // request code 108.
            RecognizeService.recAccurate(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // 识别成功回调，通用文字识别
        if (requestCode == REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) {
            // The basic general variant, launched by generalBasicOCR with request code 106.
            RecognizeService.recGeneralBasic(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }

        // 识别成功回调，  通用文字识别（高精度）
        if (requestCode == REQUEST_CODE_ACCURATE_BASIC && resultCode == Activity.RESULT_OK) {
            RecognizeService.recAccurateBasic(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }

        // 识别成功回调，通用文字识别（含生僻字版）
        if (requestCode == REQUEST_CODE_GENERAL_ENHANCED && resultCode == Activity.RESULT_OK) {
            RecognizeService.recGeneralEnhanced(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }

        // 识别成功回调，网络图片文字识别
        if (requestCode == REQUEST_CODE_GENERAL_WEBIMAGE && resultCode == Activity.RESULT_OK) {
            // webImageOCR launches with code 110, so its result is handled by recWebimage.
            RecognizeService.recWebimage(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // 识别成功回调，行驶证识别
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == Activity.RESULT_OK) {
            // vehicleLicenseOCR launches with code 120, so its result is handled by
            // recVehicleLicense.
            RecognizeService.recVehicleLicense(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // 识别成功回调，驾驶证识别
        if (requestCode == REQUEST_CODE_DRIVING_LICENSE && resultCode == Activity.RESULT_OK) {
            RecognizeService.recDrivingLicense(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // 识别成功回调，车牌识别
        if (requestCode == REQUEST_CODE_LICENSE_PLATE && resultCode == Activity.RESULT_OK) {
            RecognizeService.recLicensePlate(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }

        // 识别成功回调，营业执照识别
        if (requestCode == REQUEST_CODE_BUSINESS_LICENSE && resultCode == Activity.RESULT_OK) {
            RecognizeService.recBusinessLicense(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }

        // 识别成功回调，通用票据识别
        if (requestCode == REQUEST_CODE_RECEIPT && resultCode == Activity.RESULT_OK) {
            RecognizeService.recReceipt(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // 识别成功回调，出租车票据识别
        if (requestCode == REQUEST_CODE_TAXIRECEIPT && resultCode == Activity.RESULT_OK) {
            RecognizeService.recTaxireceipt(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }

        // 识别成功回调，车架号识别
        if (requestCode == REQUEST_CODE_VINCODE && resultCode == Activity.RESULT_OK) {
            // vinCodeOCR launches with code 134, so its result is handled by recVincode.
            RecognizeService.recVincode(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // 识别成功回调，火车票识别
        if (requestCode == REQUEST_CODE_TRAINTICKET && resultCode == Activity.RESULT_OK) {
            RecognizeService.recTrainticket(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // 识别成功回调，护照识别
        if (requestCode == REQUEST_CODE_PASSPORT && resultCode == Activity.RESULT_OK) {
            RecognizeService.recPassport(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // 识别成功回调，二维码识别
        if (requestCode == REQUEST_CODE_QRCODE && resultCode == Activity.RESULT_OK) {
            RecognizeService.recQrcode(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // 识别成功回调，彩票识别
        if (requestCode == REQUEST_CODE_LOTTERY && resultCode == Activity.RESULT_OK) {
            RecognizeService.recLottery(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // 识别成功回调，增值税发票识别
        if (requestCode == REQUEST_CODE_VATINVOICE && resultCode == Activity.RESULT_OK) {
            // valInvoiceOCR launches with code 131, so its result is handled by recVatInvoice.
            RecognizeService.recVatInvoice(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // 识别成功回调，数字识别
        if (requestCode == REQUEST_CODE_NUMBERS && resultCode == Activity.RESULT_OK) {
            RecognizeService.recNumbers(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }

        // 识别成功回调，手写识别
        if (requestCode == REQUEST_CODE_HANDWRITING && resultCode == Activity.RESULT_OK) {
            RecognizeService.recHandwriting(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }

        // 识别成功回调，名片识别
        if (requestCode == REQUEST_CODE_BUSINESSCARD && resultCode == Activity.RESULT_OK) {
            RecognizeService.recBusinessCard(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }

        // 识别成功回调，定制化识别
        if (requestCode == REQUEST_CODE_CUSTOM && resultCode == Activity.RESULT_OK) {
            RecognizeService.recCustom(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // 识别成功回调，行程单识别
        if (requestCode == REQUEST_CODE_TRIP_TICKET && resultCode == Activity.RESULT_OK) {
            // The handler for airTicketOCR, whose launch used REQUEST_CODE_TRIP_TICKET.
            RecognizeService.recTripTicket(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // 识别成功回调，机动车发票识别
        if (requestCode == REQUEST_CODE_CAR_SELL_INVOICE && resultCode == Activity.RESULT_OK) {
            RecognizeService.recCarSellInvoice(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // 识别成功回调，机动车登记证书识别
        if (requestCode == REQUEST_CODE_VIHICLE_SERTIFICATION && resultCode == Activity.RESULT_OK) {
            // The handler for vehicleCertificateOCR, launched with
            // REQUEST_CODE_VIHICLE_SERTIFICATION (138).
            RecognizeService.recVihicleCertification(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // 识别成功回调，文档分析
        if (requestCode == REQUEST_CODE_EXAMPLE_DOC_REG && resultCode == Activity.RESULT_OK) {
            RecognizeService.recExampleDoc(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // 识别成功回调，手写文字识别
        if (requestCode == REQUEST_CODE_WRITTEN_TEXT && resultCode == Activity.RESULT_OK) {
            // The handler for handwritingOCR, whose launch used REQUEST_CODE_WRITTEN_TEXT.
            RecognizeService.recWrittenText(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }

        // 识别成功回调，户口簿识别
        if (requestCode == REQUEST_CODE_HUKOU_PAGE && resultCode == Activity.RESULT_OK) {
            // The handler for householdRegisterOCR, launched with REQUEST_CODE_HUKOU_PAGE (141).
            RecognizeService.recHuKouPage(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }

        // 识别成功回调，通用机打发票识别
        if (requestCode == REQUEST_CODE_NORMAL_MACHINE_INVOICE && resultCode == Activity.RESULT_OK) {
            RecognizeService.recNormalMachineInvoice(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
        // The handler for weightNoteOCR, launched with code 143, which uses the same saved file
        // and the same infoPopText wrapping.
        if (requestCode == REQUEST_CODE_WEIGHT_NOTE && resultCode == Activity.RESULT_OK) {
            RecognizeService.recweightnote(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }

        // The handler for medicalDetailOCR, launched with code 144.
        if (requestCode == REQUEST_CODE_MEDICAL_DETAIL && resultCode == Activity.RESULT_OK) {
            RecognizeService.recmedicaldetail(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }

        // The handler for onlineTaxiItineraryOCR, launched with code 145. This is the last type
        // that toAct can start.
        if (requestCode == REQUEST_CODE_ONLINE_TAXI_ITINERARY && resultCode == Activity.RESULT_OK) {
            RecognizeService.reconlinetaxiitinerary(this.context, FileUtil.getSaveFile(this.context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
    }

    /**
     * Frees the OCR instance and the manually started native model when the host activity is
     * destroyed, the same steps as onRelease. Clearing hasGotToken makes any later onStart on this
     * instance fetch a new token before opening the camera.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // 释放内存资源
        OCR.getInstance(this.context).release();
        CameraNativeHelper.release();
        hasGotToken = false;
    }
}
