/*
 * Drives the SerialPort uni-app module through UniHost against a loopback serial device provided
 * by a Python script. The tests check that bytes sent come back in hex, text and raw form. setUp
 * starts a fresh script and host for each test; the script's first output line is the port path,
 * and tearDown kills the script. Answers arrive on callbacks and are read with a five-second wait;
 * success means the boolean success field of the first callback's JSON answer. One test calls the
 * older SerialPortUtil_ class directly, passing callbacks built on the same host.
 */
package com.lantatix.uniplugin.serialport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solrotia.ffhy.UniHost;

@RunWith(RobolectricTestRunner.class)
public class SerialPortUtilTest {
    private Process loopback;
    private String port;
    private UniHost host;

    @Before
    public void setUp() throws Exception {
        // readLine blocks until the script prints the port path as its first line.
        loopback = new ProcessBuilder("python3", "stubs/serial-loopback").start();
        port = new BufferedReader(new InputStreamReader(loopback.getInputStream())).readLine();
        // Each test gets a new host, which builds fresh module instances from the registration
        // file.
        host = new UniHost().open();
    }

    @After
    public void tearDown() {
        loopback.destroy();
    }

    private static JSONObject answer(UniHost.Call call) throws InterruptedException {
        return (JSONObject) call.answer(0);
    }

    private static boolean success(UniHost.Call call) throws InterruptedException {
        return answer(call).getBooleanValue("success");
    }

    /**
     * What a data callback got, chunk after chunk, until it has that many characters.
     */
    private static String received(UniHost.Callback callback, int length) throws InterruptedException {
        StringBuilder text = new StringBuilder();
        Object chunk;
        // Stops once enough characters have arrived or when no chunk comes within five seconds, so
        // a short result means data was lost rather than a hang. Byte-array chunks become text
        // with the default charset; anything else is appended as its string form.
        while (text.length() < length && (chunk = callback.answers.poll(5, TimeUnit.SECONDS)) != null) {
            text.append(chunk instanceof byte[] ? new String((byte[]) chunk) : chunk);
        }
        return text.toString();
    }

    @Test
    public void sendsAndReceivesThroughTheLoopback() throws Exception {
        // The arguments are the port, the baud rate 115200 and four more strings, passed as given
        // in the order of initSerialPort's parameters.
        assertTrue(success(host.call("SerialPort", "initSerialPort", port, "115200", "0", "8", "1", "0")));
        assertTrue(success(host.call("SerialPort", "openSerialPort", port)));

        // Listening starts before sending so the echo is not missed; callback 1 is drained before
        // callback 0, and each must get the full echo.
        UniHost.Call hex = host.call("SerialPort", "onSerialPortDataListenerHex", port);
        assertTrue(success(host.call("SerialPort", "sendHex", port, "a1B2")));
        // The echo is reported in lowercase: a1B2 is sent and a1b2 comes back.
        assertEquals("a1b2", received(hex.callbacks.get(1), 4));
        assertEquals("a1b2", received(hex.callbacks.get(0), 4));

        UniHost.Call ascii = host.call("SerialPort", "onSerialPortDataListenerASCII", port);
        assertTrue(success(host.call("SerialPort", "sendASCII", port, "hello")));
        assertEquals("hello", received(ascii.callbacks.get(1), 5));
        assertEquals("hello", received(ascii.callbacks.get(0), 5));

        UniHost.Call bytes = host.call("SerialPort", "onSerialPortDataListenerByte", port);
        assertTrue(success(host.call("SerialPort", "sendBytes", port, "AB".getBytes())));
        assertEquals("AB", received(bytes.callbacks.get(1), 2));
        assertEquals("AB", received(bytes.callbacks.get(0), 2));

        // State is read before and after close; after close, both the state query and a send
        // report failure.
        assertTrue(success(host.call("SerialPort", "serialPortState", port)));
        assertTrue(success(host.call("SerialPort", "serialPortClose", port)));
        assertFalse(success(host.call("SerialPort", "serialPortState", port)));
        assertFalse(success(host.call("SerialPort", "sendASCII", port, "hi")));
    }

    @Test
    public void refusesWhatThePortCannotTake() throws Exception {
        // Empty and non-hex strings are refused with their own messages while the port is not even
        // open.
        assertEquals("发送数据为空", answer(host.call("SerialPort", "sendHex", port, "")).getString("msg"));
        assertEquals("请发送16进制字符串", answer(host.call("SerialPort", "sendHex", port, "xyz")).getString("msg"));
        // A path with a suffix that does not exist cannot be opened.
        assertFalse(success(host.call("SerialPort", "openSerialPort", port + "-missing")));

        // 12345 is not a standard baud rate; init's own answer is not checked, only that the open
        // after it fails.
        host.call("SerialPort", "initSerialPort", port, "12345", "0", "8", "1", "0");
        assertFalse(success(host.call("SerialPort", "openSerialPort", port)));

        host.call("SerialPort", "initSerialPort", port, "9600", "0", "8", "1", "0");
        assertTrue(success(host.call("SerialPort", "openSerialPort", port)));
        // The same rate is refused on an open port too.
        assertFalse(success(host.call("SerialPort", "setBaudRate", port, 12345)));
        host.call("SerialPort", "serialPortClose", port);
    }

    @Test
    public void olderModuleOpensAndListensOnAPortNotInitialised() throws Exception {
        // Built directly rather than from the registration file, so its callbacks come from
        // host.new Callback to get the same printing and queue.
        SerialPortUtil_ older = new SerialPortUtil_();
        UniHost.Callback opened = host.new Callback("SerialPortUtil_.openSerialPort");
        older.openSerialPort(port, opened);
        // Polled without waiting, so the open answer must arrive before openSerialPort returns.
        assertTrue(((JSONObject) opened.answers.poll()).getBooleanValue("success"));
        UniHost.Callback data = host.new Callback("SerialPortUtil_.onSerialPortDataListenerASCII");
        // The last argument is null; only the data callback is read.
        older.onSerialPortDataListenerASCII(port, data, null);
        older.sendASCII(port, "hi", null);
        assertEquals("hi", received(data, 2));
        older.serialPorClose(port, null);
    }

    @Test
    public void answersOutsideThePort() throws Exception {
        // sayHi answers hi-hi when given hi.
        assertEquals("hi-hi", answer(host.call("SerialPort", "sayHi", "hi")).getString("msg"));
        // The device list must not include the loopback port, and every entry must exist on disk.
        List<String> devices = Arrays.asList((String[]) answer(host.call("SerialPort", "getAllDeicesPath")).get("list"));
        assertFalse(devices.contains(port));
        for (String device : devices) {
            assertTrue(device, new File(device).exists());
        }
        // byteToHex returns its text instead of answering on a callback: 10 gives 0a and 255 gives
        // ff, two lowercase digits each.
        assertEquals("0aff", host.call("SerialPort", "byteToHex", new byte[]{10, (byte) 255}).result);

        // The three strings reach ping unchanged; the test expects a failure whose message begins
        // with the IOException class name.
        JSONObject ping = answer(host.call("SerialPort", "ping", "localhost", "1", "1"));
        assertFalse(ping.getBooleanValue("success"));
        assertTrue(ping.getString("msg"), ping.getString("msg").startsWith("java.io.IOException"));
        // rootCommand must report that no su file was found.
        assertEquals("没有找到 su 文件", answer(host.call("SerialPort", "rootCommand", "default")).getString("msg"));
    }
}
