/*
 * Callback for SerialPortHelper.open: success gets the device file, failure gets the file and its
 * Status.
 */
package me.teltabex.serialportlib.listener;

import java.io.File;

public interface IOpenSerialPortListener {
    void onSuccess(File device);

    void onFail(File device, Status status);
}
