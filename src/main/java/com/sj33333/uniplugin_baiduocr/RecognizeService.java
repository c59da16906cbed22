/*
 * Sends one image file to a Baidu OCR REST endpoint and hands back the reply text. The endpoint
 * depends on which public method is called. Each public rec method only picks an endpoint and
 * delegates to the private recognize. recognize builds the request from the file path and calls
 * the SDK's recognizeCommon with that address. Success and error both land in the single
 * ServiceListener.onResult, either as JSON text or as the error message. The class holds only two
 * constant base addresses, and the SDK instance comes from OCR.getInstance for the given context.
 */
package com.sj33333.uniplugin_baiduocr;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

/**
 * 把图片文件发给百度OCR对应的接口，识别结果（JSON文本）或错误信息交给ServiceListener
 */
public class RecognizeService {
    /**
     * Base path ending in a slash, so each method appends its endpoint name directly as the last
     * path segment.
     */
    private static final String OCR_URL = "https://aip.baidubce.com/rest/2.0/ocr/v1/";
    /**
     * Complete address used as is by recCustom, with nothing appended.
     */
    private static final String IOCR_URL = "https://aip.baidubce.com/rest/2.0/solution/v1/iocr/recognise";

    /**
     * One callback serves both outcomes, so the caller tells a result from a failure only by the
     * string it receives.
     */
    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * The path is not checked here: the File is handed to the SDK as given, and the url alone
     * decides which service answers.
     */
    private static void recognize(Context ctx, String filePath, String url, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeCommon(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                // getJsonRes passes on the raw JSON text of the reply, unparsed.
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // Errors reach the same onResult as a plain message, not as JSON.
                listener.onResult(error.getMessage());
            }
        }, url);
    }

    // 通用文字识别
    public static void recGeneralBasic(Context ctx, String filePath, ServiceListener listener) {
        // In every method except recCustom, the endpoint is OCR_URL plus a fixed name, here
        // general_basic.
        recognize(ctx, filePath, OCR_URL + "general_basic", listener);
    }

    // 通用文字识别（高精度版）
    public static void recAccurateBasic(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "accurate_basic", listener);
    }

    // 通用文字识别（含位置信息版）
    public static void recGeneral(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "general", listener);
    }

    // 通用文字识别（高精度含位置版）
    public static void recAccurate(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "accurate", listener);
    }

    // 通用文字识别（含生僻字版）
    public static void recGeneralEnhanced(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "general_enhanced", listener);
    }

    // 网络图片文字识别
    public static void recWebimage(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "webimage", listener);
    }

    // 银行卡识别
    public static void recBankCard(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "bankcard", listener);
    }

    // 行驶证识别
    public static void recVehicleLicense(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "vehicle_license", listener);
    }

    // 驾驶证识别
    public static void recDrivingLicense(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "driving_license", listener);
    }

    // 车牌识别
    public static void recLicensePlate(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "license_plate", listener);
    }

    // 营业执照识别
    public static void recBusinessLicense(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "business_license", listener);
    }

    // 通用票据识别
    public static void recReceipt(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "receipt", listener);
    }

    // 出租车票识别
    public static void recTaxireceipt(Context ctx, String filePath, ServiceListener listener) {
        // The endpoint name is taxi_receipt, with an underscore the method name does not have.
        recognize(ctx, filePath, OCR_URL + "taxi_receipt", listener);
    }

    // VIN码识别
    public static void recVincode(Context ctx, String filePath, ServiceListener listener) {
        // The endpoint name is vin_code.
        recognize(ctx, filePath, OCR_URL + "vin_code", listener);
    }

    // 火车票识别
    public static void recTrainticket(Context ctx, String filePath, ServiceListener listener) {
        // The endpoint name is train_ticket.
        recognize(ctx, filePath, OCR_URL + "train_ticket", listener);
    }

    // 护照识别
    public static void recPassport(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "passport", listener);
    }

    // 二维码识别
    public static void recQrcode(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "qrcode", listener);
    }

    // 彩票识别
    public static void recLottery(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "lottery", listener);
    }

    // 增值税发票识别
    public static void recVatInvoice(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "vat_invoice", listener);
    }

    // 数字识别
    public static void recNumbers(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "numbers", listener);
    }

    // 手写文字识别
    public static void recHandwriting(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "handwriting", listener);
    }

    // 手写文字识别
    public static void recWrittenText(Context ctx, String filePath, ServiceListener listener) {
        // Posts to the same handwriting endpoint as recHandwriting, so the two differ only in
        // name.
        recognize(ctx, filePath, OCR_URL + "handwriting", listener);
    }

    // 名片识别
    public static void recBusinessCard(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "business_card", listener);
    }

    // 飞机行程单识别
    public static void recTripTicket(Context ctx, String filePath, ServiceListener listener) {
        // The endpoint name is air_ticket and is not derived from the method name.
        recognize(ctx, filePath, OCR_URL + "air_ticket", listener);
    }

    // 机动车销售发票识别
    public static void recCarSellInvoice(Context ctx, String filePath, ServiceListener listener) {
        // The endpoint name is vehicle_invoice.
        recognize(ctx, filePath, OCR_URL + "vehicle_invoice", listener);
    }

    // 机动车登记证书识别
    public static void recVihicleCertification(Context ctx, String filePath, ServiceListener listener) {
        // The endpoint name is vehicle_certificate.
        recognize(ctx, filePath, OCR_URL + "vehicle_certificate", listener);
    }

    // 文档版面分析
    public static void recExampleDoc(Context ctx, String filePath, ServiceListener listener) {
        // The endpoint name is doc_analysis.
        recognize(ctx, filePath, OCR_URL + "doc_analysis", listener);
    }

    // 户口本识别
    public static void recHuKouPage(Context ctx, String filePath, ServiceListener listener) {
        // The endpoint name is household_register.
        recognize(ctx, filePath, OCR_URL + "household_register", listener);
    }

    // 通用机打发票识别
    public static void recNormalMachineInvoice(Context ctx, String filePath, ServiceListener listener) {
        // The endpoint name is invoice.
        recognize(ctx, filePath, OCR_URL + "invoice", listener);
    }

    // 磅单识别
    public static void recweightnote(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "weight_note", listener);
    }

    // 医疗费用明细识别
    public static void recmedicaldetail(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "medical_detail", listener);
    }

    // 网约车行程单识别
    public static void reconlinetaxiitinerary(Context ctx, String filePath, ServiceListener listener) {
        recognize(ctx, filePath, OCR_URL + "online_taxi_itinerary", listener);
    }

    // 自定义模板文字识别
    public static void recCustom(Context ctx, String filePath, ServiceListener listener) {
        // The only method using IOCR_URL; no endpoint name is appended.
        recognize(ctx, filePath, IOCR_URL, listener);
    }
}
