/*
 * Stand-in for the license plate native library (a neural network with its model in the app's
 * assets), which no served package can replace. It loads no model and reads no text: predict
 * returns the smallest box that holds every pixel whose colour differs from the top-left pixel's,
 * with the share of differing pixels in that box as its confidence.
 */
#include <jni.h>

JNIEXPORT jlong JNICALL Java_com_obtalio_license_1plate_NativeLib_license_1plate_1create(
        JNIEnv *env, jobject thiz, jobject asset_manager) {
    return 1;
}

JNIEXPORT jobjectArray JNICALL Java_com_obtalio_license_1plate_NativeLib_license_1plate_1predict(
        JNIEnv *env, jobject thiz, jlong net, jobject bitmap, jfloat threshold) {
    jclass object_class = (*env)->FindClass(env, "com/obtalio/license_plate/NativeLib$Object");
    if (net == 0 || bitmap == NULL) {
        return (*env)->NewObjectArray(env, 0, object_class, NULL);
    }
    jclass bitmap_class = (*env)->GetObjectClass(env, bitmap);
    jint width = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bitmap_class, "getWidth", "()I"));
    jint height = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bitmap_class, "getHeight", "()I"));
    jintArray pixels = (*env)->NewIntArray(env, width * height);
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bitmap_class, "getPixels", "([IIIIIII)V"),
                           pixels, 0, width, 0, 0, width, height);
    jint *colors = (*env)->GetIntArrayElements(env, pixels, NULL);
    int x1 = width, y1 = height, x2 = -1, y2 = -1;
    long differing = 0;
    for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
            if (colors[y * width + x] != colors[0]) {
                differing++;
                if (x < x1) x1 = x;
                if (y < y1) y1 = y;
                if (x > x2) x2 = x;
                if (y > y2) y2 = y;
            }
        }
    }
    (*env)->ReleaseIntArrayElements(env, pixels, colors, JNI_ABORT);
    float confidence = differing == 0 ? 0 : (float) differing / ((x2 - x1 + 1) * (y2 - y1 + 1));
    if (differing == 0 || confidence < threshold) {
        return (*env)->NewObjectArray(env, 0, object_class, NULL);
    }
    jmethodID init = (*env)->GetMethodID(env, object_class, "<init>",
                                         "(Lcom/obtalio/license_plate/NativeLib;Ljava/lang/String;IFIIII)V");
    jobject plate = (*env)->NewObject(env, object_class, init, thiz, (*env)->NewStringUTF(env, ""), 0, confidence,
                                      x1, y1, x2, y2);
    return (*env)->NewObjectArray(env, 1, object_class, plate);
}
