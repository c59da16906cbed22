/*
 * Callback SerialPortHelper feeds with each chunk read and each byte array written.
 */
package me.teltabex.serialportlib.listener;

public interface ISerialPortDataListener {
    void onDataReceived(byte[] bytes);

    void onDataSend(byte[] bytes);
}
