/*
 * Exposes serial-port control to uni-app JavaScript as a module, keeping one SerialPortHelper per
 * port path in a static map shared by every instance. A port is configured by initSerialPort or
 * initSerialPortDefault, or implicitly through getSerialPortByPath by the open, baud-rate and
 * listener methods. It is then opened, and written with the send methods while a data listener
 * forwards received and sent bytes as raw bytes, hex or text. The remaining setters and the state,
 * close and send methods look the port up directly and report a missing port through the
 * callback's success flag. rootCommand runs a shell command through su, independent of the port
 * map.
 */
package com.lantatix.uniplugin.serialport;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.application.DCLoudApplicationImpl;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.DataOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.teltabex.serialportlib.SerialPortHelper;
import me.teltabex.serialportlib.entity.BAUDRATE;
import me.teltabex.serialportlib.entity.DATAB;
import me.teltabex.serialportlib.entity.FLOWCON;
import me.teltabex.serialportlib.entity.PARITY;
import me.teltabex.serialportlib.entity.STOPB;
import me.teltabex.serialportlib.listener.IOpenSerialPortListener;
import me.teltabex.serialportlib.listener.ISerialPortDataListener;
import me.teltabex.serialportlib.listener.Status;

import org.json.JSONException;

public class SerialPortUtil_ extends UniModule {

    private static final String TAG = "SERIAL";

    /**
     * Keyed by the port path string passed from JavaScript; because it is static, a port
     * configured through one module instance is visible to all of them. A plain put does not close
     * a replaced helper; the init methods do that explicitly after the put.
     */
    public static Map<String,SerialPortHelper> serialPortMap = new HashMap<String,SerialPortHelper>();


    /**
     * Bound to the looper of the thread that constructs the module. A message with what 0
     * registers a helper for the port path in msg.obj with one stop bit, eight data bits, no
     * parity and no flow control; unlike initSerialPortDefault it sets neither baud rate nor port.
     * Any other what value is ignored.
     */
    private Handler mHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                SerialPortHelper helper;
                helper=new SerialPortHelper();
                helper.setStopBits(STOPB.getStopBit(STOPB.B1));
                helper.setDataBits(DATAB.getDataBit(DATAB.CS8));
                helper.setParity(PARITY.getParity(PARITY.NONE));
                helper.setFlowCon(FLOWCON.getFlowCon(FLOWCON.NONE));
                String key = (String) msg.obj;
                serialPortMap.put(key,helper);
            }

        }
    };

    /**
     * Echoes the argument twice joined by a dash, so "ab" yields msg "ab-ab"; nothing is sent when
     * callback is null.
     */
    @UniJSMethod(uiThread = true)
    public void sayHi(String str, UniJSCallback callback){
        if (callback != null) {
            JSONObject data = new JSONObject();
            data.put("success", true);
            data.put("msg",str+"-"+str);
            callback.invoke(data);
        }
    }

    @UniJSMethod(uiThread = true)
    public  void initSerialPortDefault(String key,UniJSCallback callback){
        SerialPortHelper helper;
        helper=new SerialPortHelper();

        JSONObject data = new JSONObject();
        Boolean isSuccess = false;
        try {
            // If any setter throws, control skips the put below, the map keeps its previous helper
            // and the callback receives success false.
            helper.setBaudRate(BAUDRATE.getBaudrate(BAUDRATE.B1152000));
            helper.setStopBits(STOPB.getStopBit(STOPB.B1));
            helper.setDataBits(DATAB.getDataBit(DATAB.CS8));
            helper.setParity(PARITY.getParity(PARITY.NONE));
            helper.setFlowCon(FLOWCON.getFlowCon(FLOWCON.NONE));
            helper.setPort(key);
            // The new helper is registered before the old one is closed, so from here on lookups
            // already see the new, unopened helper; a previous helper that was not open is simply
            // dropped from the map. With a null callback, as passed by getSerialPortByPath, this
            // configuration happens silently.
            SerialPortHelper old = serialPortMap.put(key,helper);
            if (old != null && old.isOpen()) {
                old.close();
            }
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if (callback != null) {
                data.put("success", isSuccess);
                callback.invoke(data);
            }
        }
    }


    @UniJSMethod(uiThread = true)
    public  void getAllDeicesPath(UniJSCallback callback){
        SerialPortHelper helper;
        helper=new SerialPortHelper();
        String[] str =helper.getAllDeicesPath();
        Log.e(TAG,str.toString());
        if (callback == null) {
            return;
        }
        JSONObject data = new JSONObject();
        data.put("success", true);
        data.put("list", str);
        callback.invoke(data);
    }


    //初始化 开关还没执行
    @UniJSMethod(uiThread = true)
    public  void initSerialPort(String port,String baudRate,String parity,String dataBits,String stopBits,String flowCon,UniJSCallback callback){
        SerialPortHelper helper;
        helper=new SerialPortHelper();

        JSONObject data = new JSONObject();
        Boolean isSuccess = false;
        try {
            // Every numeric argument arrives as a string and is parsed here. A non-numeric value
            // such as baudRate "abc" throws NumberFormatException before the put, so the earlier
            // helper for that port stays registered and success is false. Parsed values go to the
            // library unchecked.
            helper.setBaudRate(Integer.parseInt(baudRate));
            helper.setParity(Integer.parseInt(parity));
            helper.setDataBits(Integer.parseInt(dataBits));
            helper.setStopBits(Integer.parseInt(stopBits));
            helper.setFlowCon(Integer.parseInt(flowCon));
            helper.setPort(port);
            // Same replacement order as initSerialPortDefault: the new helper is registered first,
            // then an open predecessor on the same path is closed.
            SerialPortHelper old = serialPortMap.put(port,helper);
            if (old != null && old.isOpen()) {
                old.close();
            }
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if (callback != null) {
                data.put("success", isSuccess);
                callback.invoke(data);
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public  void openSerialPort(String port,UniJSCallback callback){
        // Creates a default-configured helper if the path was never initialised, so opening an
        // unknown path still attempts an open with the default settings.
        SerialPortHelper helper =getSerialPortByPath(port);

        // Single-element arrays let the anonymous listener record its outcome, since locals
        // captured by an inner class must be effectively final; the listener and the finally block
        // share them.
        final JSONObject data = new JSONObject();
        final String[] msg = {""};
        final boolean[] result = {false};
        helper.setIOpenSerialPortListener(new IOpenSerialPortListener() {
            @Override
            public void onSuccess(File device) {

                msg[0] = "串口打开成功";
                result[0] = true;
                data.put("success", true);
                data.put("msg", msg[0]);
            }

            @Override
            public void onFail(File device, Status status) {
                msg[0] = "串口打开失败";
                result[0] = false;
                data.put("success", false);
                data.put("msg", msg[0]);
            }
        });

        try {
            // The listener's outcome reaches the reply only if it has fired by the time open()
            // returns. The finally block rewrites success and msg from the arrays, so if no
            // listener call has happened yet the reply is success false with an empty message.
            helper.open();

        } catch (Exception e) {
            Log.e(TAG,e.toString());
            // On an exception, its text is appended to whatever message the listener had already
            // set.
            msg[0] = msg[0] + e.toString();
            result[0] = false;
        } finally{
            data.put("success", result[0]);
            data.put("msg", msg[0]);
            if (callback != null) {
                callback.invoke(data);
            }
        }
    }

    /**
     * Lazily registers a port with default settings and no callback, then reads it back; it
     * returns null only if that default setup threw before storing the helper. openSerialPort,
     * setBaudRate and the three listener methods use this path, while the other per-port methods
     * read the map directly.
     */
    public SerialPortHelper getSerialPortByPath(String port){
        SerialPortHelper helper = serialPortMap.get(port);
        if(helper == null){
            initSerialPortDefault(port,null);
            helper = serialPortMap.get(port);
        }
       return helper;
    }


    @UniJSMethod(uiThread = true)
    public  void setBaudRate(String port,Integer baud,UniJSCallback callback){
        SerialPortHelper helper =getSerialPortByPath(port);

        JSONObject data = new JSONObject();
        Boolean isSuccess = false;
        try {
            // Reports the library's own boolean result, not merely the absence of an exception.
            isSuccess = helper.setBaudRate(baud);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if (callback != null) {
                data.put("success", isSuccess);
                callback.invoke(data);
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public  void setStopBits(String port,Integer stopBits,UniJSCallback callback){
        // Direct lookup: for a path never initialised the helper is null, the call below throws
        // NullPointerException, the catch absorbs it and the reply is success false. setDataBits,
        // setParity, setFlowCon and setFlags behave the same way.
        SerialPortHelper helper =serialPortMap.get(port);
        JSONObject data = new JSONObject();
        Boolean isSuccess = false;
        try {
            isSuccess = helper.setStopBits(stopBits);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if (callback != null) {
                data.put("success", isSuccess);
                callback.invoke(data);
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public  void setDataBits(String port,Integer dataBits,UniJSCallback callback){
        SerialPortHelper helper =serialPortMap.get(port);
        JSONObject data = new JSONObject();
        Boolean isSuccess = false;
        try {
            isSuccess = helper.setDataBits(dataBits);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if (callback != null) {
                data.put("success", isSuccess);
                callback.invoke(data);
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public  void setParity(String port,Integer parity,UniJSCallback callback){
        SerialPortHelper helper =serialPortMap.get(port);
        JSONObject data = new JSONObject();
        Boolean isSuccess = false;
        try {
            isSuccess = helper.setParity(parity);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if (callback != null) {
                data.put("success", isSuccess);
                callback.invoke(data);
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public  void setFlowCon(String port,Integer flowCon,UniJSCallback callback){
        SerialPortHelper helper =serialPortMap.get(port);
        JSONObject data = new JSONObject();
        Boolean isSuccess = false;
        try {
            isSuccess = helper.setFlowCon(flowCon);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if (callback != null) {
                data.put("success", isSuccess);
                callback.invoke(data);
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public  void setFlags(String port,Integer flags,UniJSCallback callback){
        SerialPortHelper helper =serialPortMap.get(port);
        JSONObject data = new JSONObject();
        Boolean isSuccess = false;
        try {
            // The flags value is handed to the library as given; success is the boolean it
            // returns.
            isSuccess = helper.setFlags(flags);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if (callback != null) {
                data.put("success", isSuccess);
                callback.invoke(data);
            }
        }
    }


    /**
     * 串口数据监听
     */

    @UniJSMethod(uiThread = true)
    public void onSerialPortDataListenerByte(String port, final UniJSCallback callback,final UniJSCallback sendCallback) {
        // Both callbacks are invoked with invokeAndKeepAlive so each chunk can reach JavaScript
        // again. An exception from a callback is caught per chunk, so the listener always returns
        // normally to the library.
        SerialPortHelper helper =getSerialPortByPath(port);
        helper.setISerialPortDataListener(new ISerialPortDataListener() {
            @Override
            public void onDataReceived(final byte[] bytes) {
                try {
                    if (callback != null) {
                        callback.invokeAndKeepAlive(bytes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onDataSend(final byte[] bytes) {
                try {
                    if (sendCallback != null) {
                        sendCallback.invokeAndKeepAlive(bytes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void onSerialPortDataListenerHex(String port, final UniJSCallback callback,final UniJSCallback sendCallback) {
        // Same as the byte listener, except each chunk is converted with byteToHex first, so bytes
        // 0x0A and 0xFF arrive as "0aff".
        SerialPortHelper helper =getSerialPortByPath(port);
        helper.setISerialPortDataListener(new ISerialPortDataListener() {
            @Override
            public void onDataReceived(final byte[] bytes) {
                try {
                    if (callback != null) {
                        callback.invokeAndKeepAlive(byteToHex(bytes));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onDataSend(final byte[] bytes) {
                try {
                    if (sendCallback != null) {
                        sendCallback.invokeAndKeepAlive(byteToHex(bytes));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void onSerialPortDataListenerASCII(String port, final UniJSCallback callback,final UniJSCallback sendCallback) {
        // new String(bytes) decodes with the platform default charset, so multi-byte or invalid
        // sequences need not map one byte to one character.
        SerialPortHelper helper =getSerialPortByPath(port);
        helper.setISerialPortDataListener(new ISerialPortDataListener() {
            @Override
            public void onDataReceived(final byte[] bytes) {
                try {
                    if (callback != null) {
                        callback.invokeAndKeepAlive(new String(bytes));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onDataSend(final byte[] bytes) {
                try {
                    if (sendCallback != null) {
                        sendCallback.invokeAndKeepAlive(new String(bytes));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * byte转十六进制字符串
     */
    @UniJSMethod(uiThread = true)
    public static String byteToHex(byte[] bytes) {
        // Masking with 0xFF turns a negative byte such as -1 into 255, so toHexString yields "ff"
        // rather than "ffffffff". Single-digit results are left-padded, so 0x05 becomes "05". The
        // output is lowercase, two characters per byte with no separators; an empty array gives ""
        // and a null array throws.
        String stmp = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < bytes.length; n++) {
            stmp = Integer.toHexString(bytes[n] & 0xFF);
            if (stmp.length() == 1) {
                sb.append("0" + stmp);
            } else {
                sb.append(stmp);
            }
        }
        return sb.toString().trim();
    }


    //获取串口开启关闭状态
    @UniJSMethod(uiThread = true)
    public void serialPortState(String port, UniJSCallback callback){
        // success carries the open state itself. An unknown port gives a null helper, the
        // exception is caught, and the reply is false, the same as for a closed port.
        SerialPortHelper helper =serialPortMap.get(port);
        JSONObject data = new JSONObject();
        Boolean isSuccess = false;
        try {
            isSuccess = helper.isOpen();
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if (callback != null) {
                data.put("success", isSuccess);
                callback.invoke(data);
            }
        }
    }

    //关闭串口
    @UniJSMethod(uiThread = true)
    public void serialPorClose(String port, UniJSCallback callback){
        SerialPortHelper helper =serialPortMap.get(port);
        JSONObject data = new JSONObject();
        // Unknown or already-closed ports answer false without touching the helper. After a close
        // the helper stays in the map, so the port can be reopened with its existing settings.
        if(helper == null||!helper.isOpen()){
            if (callback != null) {
                data.put("success", false);
                callback.invoke(data);
            }
            return;
        }
        Boolean isSuccess = false;
        try {
            helper.close();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if (callback != null) {
                data.put("success", isSuccess);
                callback.invoke(data);
            }
        }
    }


    /**
     * 发送byte数组
     */
    @UniJSMethod(uiThread = true)
    public void sendBytes(String port,byte[] bytes, UniJSCallback callback) {

        SerialPortHelper helper =serialPortMap.get(port);
        JSONObject data = new JSONObject();
        Boolean isSuccess = false;
        try {
            // success true only means sendBytes returned without throwing; an unknown port throws
            // on the null helper and reports false. sendHex and sendASCII follow the same pattern.
            helper.sendBytes(bytes);
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                data.put("success", isSuccess);
                callback.invoke(data);
            }
        }
    }

    /**
     * 发送Hex字符串
     */
    @UniJSMethod(uiThread = true)
    public void sendHex(String port,String str, UniJSCallback callback) {
        SerialPortHelper helper =serialPortMap.get(port);
        JSONObject data = new JSONObject();
        Boolean isSuccess = false;
        try {
            // The hex string is passed through as received and is not validated here.
            helper.sendHex(str);
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                data.put("success", isSuccess);
                callback.invoke(data);
            }
        }
    }

    /**
     * 发送ASCII字符串
     */
    @UniJSMethod(uiThread = true)
    public void sendASCII(String port,String str, UniJSCallback callback) {
        SerialPortHelper helper =serialPortMap.get(port);
        JSONObject data = new JSONObject();
        Boolean isSuccess = false;
        try {
            helper.sendTxt(str);
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                data.put("success", isSuccess);
                callback.invoke(data);
            }
        }
    }



    /**
     * 获取root权限
     */
    @UniJSMethod(uiThread = true)
    public void rootCommand(String command, UniJSCallback callback) throws JSONException {
        // The default command sets mode 644 on this app's own package code file; it replaces
        // command only when the caller passes exactly "default". A null command throws here before
        // any reply is sent.
        String apkRoot = "chmod 644 " + DCLoudApplicationImpl.self().getContext().getPackageCodePath();
        if (command.equals("default")) {
            command = apkRoot;
        }
        JSONObject data = new JSONObject();
        try {
            // Only these two fixed locations are checked; an su binary anywhere else is reported
            // as missing.
            if (!new File("/system/bin/su").exists() && !new File("/system/xbin/su").exists()) {
                data.put("success", false);
                data.put("msg", "没有找到 su 文件");
                if (callback != null) {
                    callback.invoke(data);
                }
                return;
            }
        } catch (Exception e) {
            data.put("success", false);
            data.put("msg", e.toString());
            if (callback != null) {
                callback.invoke(data);
            }
            return;
        }


        Process process = null;
        DataOutputStream os = null;
        try {
            // The command followed by exit is written to su's standard input, so su runs one
            // command and terminates. waitFor blocks the calling thread until then, and a non-zero
            // exit status is reported as failure.
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command + "\n");
            os.writeBytes("exit\n");
            os.flush();
            if (process.waitFor() != 0) {
                data.put("success", false);
                data.put("msg", "获取ROOT权限时出错!");
                if (callback != null) {
                    callback.invoke(data);
                }
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            data.put("success", false);
            data.put("msg", e.toString());
            if (callback != null) {
                callback.invoke(data);
            }
            return;
        } finally {
            // Runs on every path, including the early returns above. If closing the stream or
            // destroying the process throws, this return ends the method without sending the
            // success reply below.
            try {
                if (os != null) {
                    os.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
                return;
            }
        }
        // Reached only when su exited with status 0 and cleanup completed without an exception.
        data.put("success", true);
        data.put("msg", "成功获取ROOT权限");
        if (callback != null) {
            callback.invoke(data);
        }
    }
}
