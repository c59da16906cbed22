/*
 * Wraps one serial device opened through the native serial_port library. open gets a file
 * descriptor, builds streams on it and starts a background thread that polls for incoming bytes.
 * Line settings live in fields, and each setter stores its value. When the port is already open,
 * the setter pushes all settings at once through nativeConfigure; otherwise the settings wait for
 * the next open. Callers set the port and listeners before open, then send through sendBytes or
 * its hex and text forms. close stops the reader before closing the streams, and isOpen rests only
 * on fd.
 */
package me.teltabex.serialportlib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.teltabex.serialportlib.listener.IOpenSerialPortListener;
import me.teltabex.serialportlib.listener.ISerialPortDataListener;
import me.teltabex.serialportlib.listener.Status;

public class SerialPortHelper {
    static {
        // Runs once when the class is first used; both native methods below need it, and a missing
        // library throws UnsatisfiedLinkError at that point.
        System.loadLibrary("serial_port");
    }

    /**
     * Device path, read only by open, so changing it on an open port has no effect until the next
     * open.
     */
    private String port;
    private int baudRate;
    /**
     * Defaults are one stop bit and eight data bits; baud rate, parity, flow control and flags
     * start at zero until set.
     */
    private int stopBits = 1;
    private int dataBits = 8;
    private int parity;
    private int flowCon;
    private int flags;

    /**
     * Non-null exactly from a successful open until close; both streams share it and isOpen tests
     * it.
     */
    private FileDescriptor fd;
    private FileInputStream inputStream;
    private FileOutputStream outputStream;
    /**
     * Started by open, then interrupted and joined by close.
     */
    private ReadThread readThread;
    /**
     * Either listener may be null; every place that calls one checks for null first.
     */
    private IOpenSerialPortListener mIOpenSerialPortListener;
    private ISerialPortDataListener mISerialPortDataListener;

    // 打开串口并按参数设置 termios，失败返回 null
    private static native FileDescriptor nativeOpen(String path, int baudRate, int stopBits, int dataBits,
                                                    int parity, int flowCon, int flags);

    // 对已打开的串口重新设置参数
    private static native boolean nativeConfigure(FileDescriptor fd, int baudRate, int stopBits, int dataBits,
                                                  int parity, int flowCon, int flags);

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Returns true when the port is closed, since the value is only stored; when open, the result
     * is nativeConfigure's.
     */
    public boolean setBaudRate(int baudRate) {
        this.baudRate = baudRate;
        return apply();
    }

    public boolean setStopBits(int stopBits) {
        this.stopBits = stopBits;
        return apply();
    }

    public boolean setDataBits(int dataBits) {
        this.dataBits = dataBits;
        return apply();
    }

    public boolean setParity(int parity) {
        this.parity = parity;
        return apply();
    }

    public boolean setFlowCon(int flowCon) {
        this.flowCon = flowCon;
        return apply();
    }

    public boolean setFlags(int flags) {
        this.flags = flags;
        return apply();
    }

    /**
     * 串口已打开时立即生效，未打开时在下次打开时使用
     */
    private boolean apply() {
        // The native call gets all seven settings, not only the changed one, so a rejected value
        // stays in its field and is sent again on the next setter call or open.
        return !isOpen() || nativeConfigure(fd, baudRate, stopBits, dataBits, parity, flowCon, flags);
    }

    public void setIOpenSerialPortListener(IOpenSerialPortListener listener) {
        mIOpenSerialPortListener = listener;
    }

    public void setISerialPortDataListener(ISerialPortDataListener listener) {
        mISerialPortDataListener = listener;
    }

    public void open() {
        // A path that does not exist also fails canRead, so it is reported as
        // NO_READ_WRITE_PERMISSION rather than OPEN_FAIL; a null port throws here.
        File device = new File(port);
        if (!device.canRead() || !device.canWrite()) {
            if (mIOpenSerialPortListener != null) {
                mIOpenSerialPortListener.onFail(device, Status.NO_READ_WRITE_PERMISSION);
            }
            return;
        }
        // Uses whatever the setters stored before this call.
        FileDescriptor opened = nativeOpen(port, baudRate, stopBits, dataBits, parity, flowCon, flags);
        if (opened == null) {
            if (mIOpenSerialPortListener != null) {
                mIOpenSerialPortListener.onFail(device, Status.OPEN_FAIL);
            }
            return;
        }
        // fd is assigned only after the native call succeeds, so a failed open does not touch it.
        fd = opened;
        inputStream = new FileInputStream(fd);
        outputStream = new FileOutputStream(fd);
        // The streams exist before the thread starts because its run loop reads inputStream at
        // once.
        readThread = new ReadThread();
        readThread.start();
        // The reader is already running here, so data may reach the data listener before onSuccess
        // returns.
        if (mIOpenSerialPortListener != null) {
            mIOpenSerialPortListener.onSuccess(device);
        }
    }

    public boolean isOpen() {
        return fd != null;
    }

    public void close() {
        if (readThread != null) {
            // Interrupting ends the reader either at its loop check or by breaking its 10 ms
            // sleep; joining waits so the streams are not closed under a read in progress.
            readThread.interrupt();
            try {
                readThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller; the streams are still closed below.
                Thread.currentThread().interrupt();
            }
            readThread = null;
        }
        // A failure closing the input stream skips closing the output stream, but all three
        // references are cleared below either way.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        inputStream = null;
        outputStream = null;
        // With fd cleared, isOpen is false and the setters only store values.
        fd = null;
    }

    public void sendBytes(byte[] bytes) throws IOException {
        if (!isOpen()) {
            // Checked first, so a closed port gives an IOException instead of writing to a null
            // stream.
            throw new IOException("串口未打开");
        }
        outputStream.write(bytes);
        // onDataSend runs only after write returned, on the caller's thread.
        if (mISerialPortDataListener != null) {
            mISerialPortDataListener.onDataSend(bytes);
        }
    }

    /**
     * 十六进制字符串，每两个字符一个字节，如 "a1B2" 发送 0xA1 0xB2
     */
    public void sendHex(String hex) throws IOException {
        // Odd lengths drop the last character: 0aF gives one byte, 0x0A. An empty string sends
        // zero bytes, and a non-hex pair throws NumberFormatException before anything is written.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // The cast keeps the low eight bits, so ff (255) becomes the byte -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        sendBytes(bytes);
    }

    public void sendTxt(String txt) throws IOException {
        // getBytes uses the platform default charset, so non-ASCII text depends on it.
        sendBytes(txt.getBytes());
    }

    /**
     * /proc/tty/drivers 中类型为 serial 的驱动，其根路径下 /dev 里的设备文件
     */
    public String[] getAllDeicesPath() {
        List<String> paths = new ArrayList<>();
        // listFiles gives null when /dev cannot be listed; then every driver line is skipped and
        // the result is empty.
        File[] devices = new File("/dev").listFiles();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/tty/drivers"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Fields are split on runs of spaces. For the line serial /dev/ttyS 4 64-111
                // serial there are five fields and the last is serial. The root is /dev/ttyS, the
                // field four from the end.
                String[] fields = line.trim().split(" +");
                if (fields.length < 5 || !fields[fields.length - 1].equals("serial") || devices == null) {
                    continue;
                }
                String root = fields[fields.length - 4];
                for (File device : devices) {
                    // Prefix match: /dev/ttyS0 and /dev/ttyS1 both start with /dev/ttyS, and a
                    // device under two matching roots is added once per root.
                    if (device.getAbsolutePath().startsWith(root)) {
                        paths.add(device.getAbsolutePath());
                    }
                }
            }
        } catch (IOException e) {
            // After a read error, the paths gathered so far are still returned.
            e.printStackTrace();
        }
        return paths.toArray(new String[0]);
    }

    private class ReadThread extends Thread {
        @Override
        public void run() {
            // Each chunk is at most 1024 bytes; the listener gets a copy trimmed to the bytes
            // read, so the buffer can be reused.
            byte[] buffer = new byte[1024];
            while (!isInterrupted()) {
                try {
                    // Polling available() with a 10 ms sleep means read is called only when bytes
                    // are waiting, which lets an interrupt end the loop.
                    if (inputStream.available() > 0) {
                        int size = inputStream.read(buffer);
                        if (size > 0 && mISerialPortDataListener != null) {
                            mISerialPortDataListener.onDataReceived(Arrays.copyOf(buffer, size));
                        }
                    } else {
                        Thread.sleep(10);
                    }
                } catch (IOException | InterruptedException e) {
                    // Any read error or interrupt ends the thread silently; no listener is told.
                    return;
                }
            }
        }
    }
}
