/*
 * Why SerialPortHelper.open failed: the access check failed, or the native open returned null.
 */
package me.teltabex.serialportlib.listener;

/**
 * 串口打开失败的原因
 */
public enum Status {
    NO_READ_WRITE_PERMISSION,
    OPEN_FAIL
}
