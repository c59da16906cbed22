#include <fcntl.h>
#include <jni.h>
#include <termios.h>
#include <unistd.h>

static speed_t to_speed(jint baud_rate) {
    switch (baud_rate) {
    case 50: return B50;
    case 75: return B75;
    case 110: return B110;
    case 134: return B134;
    case 150: return B150;
    case 200: return B200;
    case 300: return B300;
    case 600: return B600;
    case 1200: return B1200;
    case 1800: return B1800;
    case 2400: return B2400;
    case 4800: return B4800;
    case 9600: return B9600;
    case 19200: return B19200;
    case 38400: return B38400;
    case 57600: return B57600;
    case 115200: return B115200;
    case 230400: return B230400;
    case 460800: return B460800;
    case 500000: return B500000;
    case 576000: return B576000;
    case 921600: return B921600;
    case 1000000: return B1000000;
    case 1152000: return B1152000;
    case 1500000: return B1500000;
    case 2000000: return B2000000;
    case 2500000: return B2500000;
    case 3000000: return B3000000;
    case 3500000: return B3500000;
    case 4000000: return B4000000;
    default: return B0;
    }
}

/* 原始模式，波特率、数据位、停止位、校验位(0无 1奇 2偶)、流控(0无 1硬件 2软件)、open 标志 */
static int configure(int fd, jint baud_rate, jint stop_bits, jint data_bits, jint parity, jint flow_con,
                     jint flags) {
    struct termios cfg;
    speed_t speed = to_speed(baud_rate);
    if (speed == B0 || tcgetattr(fd, &cfg) != 0) {
        return -1;
    }
    cfmakeraw(&cfg);
    cfsetispeed(&cfg, speed);
    cfsetospeed(&cfg, speed);
    cfg.c_cflag |= CLOCAL | CREAD;
    cfg.c_cflag &= ~(CSIZE | CSTOPB | PARENB | PARODD | CRTSCTS);
    cfg.c_iflag &= ~(IXON | IXOFF | IXANY);
    switch (data_bits) {
    case 5: cfg.c_cflag |= CS5; break;
    case 6: cfg.c_cflag |= CS6; break;
    case 7: cfg.c_cflag |= CS7; break;
    case 8: cfg.c_cflag |= CS8; break;
    default: return -1;
    }
    switch (stop_bits) {
    case 1: break;
    case 2: cfg.c_cflag |= CSTOPB; break;
    default: return -1;
    }
    switch (parity) {
    case 0: break;
    case 1: cfg.c_cflag |= PARENB | PARODD; break;
    case 2: cfg.c_cflag |= PARENB; break;
    default: return -1;
    }
    switch (flow_con) {
    case 0: break;
    case 1: cfg.c_cflag |= CRTSCTS; break;
    case 2: cfg.c_iflag |= IXON | IXOFF; break;
    default: return -1;
    }
    if (tcsetattr(fd, TCSANOW, &cfg) != 0) {
        return -1;
    }
    return fcntl(fd, F_SETFL, flags);
}

JNIEXPORT jobject JNICALL Java_me_teltabex_serialportlib_SerialPortHelper_nativeOpen(
        JNIEnv *env, jclass clazz, jstring path, jint baud_rate, jint stop_bits, jint data_bits, jint parity,
        jint flow_con, jint flags) {
    const char *device = (*env)->GetStringUTFChars(env, path, NULL);
    int fd = open(device, O_RDWR | O_NOCTTY | flags);
    (*env)->ReleaseStringUTFChars(env, path, device);
    if (fd < 0) {
        return NULL;
    }
    if (configure(fd, baud_rate, stop_bits, data_bits, parity, flow_con, flags) != 0) {
        close(fd);
        return NULL;
    }
    jclass fd_class = (*env)->FindClass(env, "java/io/FileDescriptor");
    jobject descriptor = (*env)->NewObject(env, fd_class, (*env)->GetMethodID(env, fd_class, "<init>", "()V"));
    (*env)->SetIntField(env, descriptor, (*env)->GetFieldID(env, fd_class, "fd", "I"), fd);
    return descriptor;
}

JNIEXPORT jboolean JNICALL Java_me_teltabex_serialportlib_SerialPortHelper_nativeConfigure(
        JNIEnv *env, jclass clazz, jobject descriptor, jint baud_rate, jint stop_bits, jint data_bits, jint parity,
        jint flow_con, jint flags) {
    jclass fd_class = (*env)->GetObjectClass(env, descriptor);
    int fd = (*env)->GetIntField(env, descriptor, (*env)->GetFieldID(env, fd_class, "fd", "I"));
    return configure(fd, baud_rate, stop_bits, data_bits, parity, flow_con, flags) == 0;
}
