/*
 * Exposes serial-port control, a network ping check and a root shell command to the front end as
 * JS-callable module methods, each answering through a callback with a fastjson object that holds
 * success and, for most methods, msg. Configured port helpers live in the static serialPortMap,
 * keyed by device path. The open, listener, setter, send, state and close methods look up their
 * helper through getSerialPortByPath, which builds a default-configured helper on first use. The
 * usual order is to configure a path (initSerialPort, initSerialPortDefault or the single
 * setters), register a data listener, open, send, and finally close. Re-initialising a path
 * replaces its map entry and closes the previous helper if it was open.
 */
package com.lantatix.uniplugin.serialport;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.application.DCLoudApplicationImpl;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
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

public class SerialPortUtil extends UniModule {  //这里使用的是继承方式
    private static final String TAG = "SERIAL";
    /**
     * Registry of port helpers keyed by device path. Being static, it is shared by every instance
     * of this module. Entries are only put or replaced, never removed, so a closed port stays in
     * the map and is reused by later calls with the same path.
     */
    public static Map<String ,SerialPortHelper> serialPortMap = new HashMap<String, SerialPortHelper>();

    @UniJSMethod(uiThread = true)   //这里的uiThread参数可选，表示该方法是否在UI线程执行
    public void sayHi(String sayHi, UniJSCallback callback) {  //固定参数是两个，第一个表示前端调用本方法传递的参数，第二个参数表示给前端传的回调，这里使用fastjson传递
        if (callback!=null){
            JSONObject data = new JSONObject();
            data.put("success",true);
            // Echo check for the bridge: for input "a" the callback receives success true and msg
            // "a-a".
            data.put("msg",sayHi+"-"+sayHi);
            callback.invoke(data);
        }
    }

    /***
     * 发起系统ping
     * @param host 主机地址，IP、域名
     * @param pingCount  ping次数
     * @param timeOut    超时时间
     */
    @UniJSMethod(uiThread = false)
    public void ping(String host , String pingCount ,String timeOut ,UniJSCallback callback) {
        JSONObject data = new JSONObject();
        Boolean success = false;
        String msg = "网络不可用";
        try {
            // The command line is built by concatenation, so the arguments go to ping as given;
            // for example count 3, timeout 5 and host h yield "/system/bin/ping -c 3 -w 5 h".
            Process process = Runtime.getRuntime().exec("/system/bin/ping -c " + pingCount + " -w " + timeOut + " " + host);
            // waitFor blocks this thread until ping exits, and the method is declared with
            // uiThread false so that wait stays off the UI thread. Exit status 0 means ping got
            // replies; any other status keeps success false with the default unavailable message.
            int status = process.waitFor();
            process.destroy();
            if (status == 0) {
                success = true;
                msg = "网络可用";
            }
        } catch (IOException e) {
            // On an exception its text replaces the default message, and success stays false.
            msg = e.toString();
            e.printStackTrace();
        } catch (InterruptedException e) {
            msg = e.toString();
            e.printStackTrace();
        } finally {
            // The callback is answered from finally, so it fires on success, on a non-zero status
            // and on an exception alike.
            if (callback != null){
                data.put("success",success);
                data.put("msg",msg);
                callback.invoke(data);
            }
        }
    }



    /**
     * For an unknown path this runs initSerialPortDefault with no callback and then reads the map
     * again, so the caller normally gets a helper with the default settings. If that
     * initialisation threw before its put, the second lookup returns null.
     */
    public SerialPortHelper getSerialPortByPath(String path){
        SerialPortHelper serialPort = serialPortMap.get(path);
        if(serialPort==null){
            initSerialPortDefault(path,null);
            serialPort = serialPortMap.get(path);
        }
        return serialPort;
    }

    /**
     * Handler bound to the looper of the thread that builds this module. A message with what 0 and
     * a path in obj stores a helper with 1 stop bit, 8 data bits, no parity and no flow control,
     * but with no baud rate or port set, overwriting any entry for that path without closing it.
     */
    private Handler mHandler = new Handler(Looper.myLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 0){
                SerialPortHelper mSerialPortHelper = new SerialPortHelper();
                mSerialPortHelper.setStopBits(STOPB.getStopBit(STOPB.B1));
                mSerialPortHelper.setDataBits(DATAB.getDataBit(DATAB.CS8));
                mSerialPortHelper.setParity(PARITY.getParity(PARITY.NONE));
                mSerialPortHelper.setFlowCon(FLOWCON.getFlowCon(FLOWCON.NONE));
                String path = (String) msg.obj;
                serialPortMap.put(path,mSerialPortHelper);
            }
        }
    };

    /**
     * 设置默认配置方法名
     *
     * @param callback 回调JSON
     */
    @UniJSMethod(uiThread = true)
    public void initSerialPortDefault(String path,UniJSCallback callback) {
        // Defaults are the BAUDRATE.B1152000 constant, 1 stop bit, 8 data bits, no parity and no
        // flow control, plus the given path as the port.
        SerialPortHelper mSerialPortHelper = new SerialPortHelper();
        JSONObject data = new JSONObject();
        Boolean success = false;
        try {
            mSerialPortHelper.setBaudRate(BAUDRATE.getBaudrate(BAUDRATE.B1152000));
            mSerialPortHelper.setStopBits(STOPB.getStopBit(STOPB.B1));
            mSerialPortHelper.setDataBits(DATAB.getDataBit(DATAB.CS8));
            mSerialPortHelper.setParity(PARITY.getParity(PARITY.NONE));
            mSerialPortHelper.setFlowCon(FLOWCON.getFlowCon(FLOWCON.NONE));
            mSerialPortHelper.setPort(path);
            // put returns the helper previously stored for this path. It is closed only after the
            // new one is in place, and only if it is open, so a port re-initialised while open is
            // released and must be opened again through openSerialPort.
            SerialPortHelper old = serialPortMap.put(path, mSerialPortHelper);
            if (old != null && old.isOpen()) {
                old.close();
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only success is reported, with no msg. A null callback is allowed, which is how
            // getSerialPortByPath calls this method.
            if (callback != null) {
                data.put("success", success);
                callback.invoke(data);
            }
        }
    }

    /***
     * 获取系统串口列表
     */
    @UniJSMethod(uiThread = true)
    public void getAllDeicesPath(UniJSCallback callback) {
        // A temporary helper is built only to list device paths and is not stored in the map. The
        // array goes into list as returned, with success always true.
        SerialPortHelper mSerialPortHelper = new SerialPortHelper();
        String[] ttyss = mSerialPortHelper.getAllDeicesPath();
        if (callback != null){
            JSONObject data = new JSONObject();
            data.put("success",true);
            data.put("list",ttyss);
            callback.invoke(data);
        }
    }

    /**
     * 初始化串口参数
     * @param path          串口节点位置
     * @param baudRate      串口波特率
     * @param parity        串口校验位
     * @param dataBits      串口数据位
     * @param stopBits      串口停止位
     * @param flowCon       串口流控数据
     * @param callback      回调JSON
     */
    @UniJSMethod(uiThread = true)
    public void initSerialPort(String path, String baudRate , String parity, String dataBits
            ,String stopBits,String flowCon,UniJSCallback callback) {
        SerialPortHelper mSerialPortHelper = new SerialPortHelper();
        JSONObject data = new JSONObject();
        Boolean success = false;
        String msg = "串口初始化成功";
        try {
            // All five settings arrive as strings and are parsed with Integer.parseInt before
            // anything is stored. A null or non-numeric value throws NumberFormatException, so the
            // catch reports failure and the map keeps its old entry for the path.
            mSerialPortHelper.setBaudRate(Integer.parseInt(baudRate));
            mSerialPortHelper.setParity(Integer.parseInt(parity));
            mSerialPortHelper.setDataBits(Integer.parseInt(dataBits));
            mSerialPortHelper.setStopBits(Integer.parseInt(stopBits));
            mSerialPortHelper.setFlowCon(Integer.parseInt(flowCon));
            mSerialPortHelper.setPort(path);
            // Same replacement rule as in initSerialPortDefault: the old helper is closed only if
            // it was open.
            SerialPortHelper old = serialPortMap.put(path,mSerialPortHelper);
            if (old != null && old.isOpen()) {
                old.close();
            }
            success = true;
        } catch (Exception e) {
            msg = "串口初始化失败";
            e.printStackTrace();
        } finally {
            if (callback != null){
                data.put("success",success);
                data.put("msg" , msg);
                callback.invoke(data);
            }
        }
    }

    /***
     * 打开串口
     */
    @UniJSMethod(uiThread = true)
    public void openSerialPort(String path,final UniJSCallback callback ){
        SerialPortHelper mSerialPortHelper = getSerialPortByPath(path);
        JSONObject data = new JSONObject();
        // One-element arrays let the anonymous listener write results that this method reads after
        // open. They reflect the listener only if the helper calls onSuccess or onFail before open
        // returns; otherwise success false with an empty msg is reported.
        final String [] msg = {""};
        final boolean [] success = {false};
        //添加打开串口监听
        mSerialPortHelper.setIOpenSerialPortListener(new IOpenSerialPortListener() {
            @Override
            public void onSuccess(File device) {
                msg[0] = "串口打开成功";
                success[0] = true;
            }

            @Override
            public void onFail(File device, Status status) {
                msg[0] = "串口打开失败";
                success[0] = false;
            }
        });
        try {
            mSerialPortHelper.open();
        } catch (Exception e){
            // The exception text is appended to whatever the listener already wrote, or to the
            // empty string if it wrote nothing.
            msg[0] += e.toString();
            success[0] = false;
        } finally {
            // The reply carries whatever the listener or the catch wrote last.
            data.put("success",success[0]);
            data.put("msg",msg[0]);

            if (callback != null){
                callback.invoke(data);
            }
        }
    }

    /***
     * 设置 波特率
     */
    @UniJSMethod(uiThread = true)
    public void setBaudRate(String path,Integer param,final UniJSCallback callback ){
        // Looks up or default-creates the helper for path and forwards the integer unchanged.
        // success is the helper's own boolean result, and stays false if the call throws.
        SerialPortHelper mSerialPortHelper = getSerialPortByPath(path);
        JSONObject data = new JSONObject();
        Boolean success = false;
        try {
            success = mSerialPortHelper.setBaudRate(param);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (callback != null){
                data.put("success",success);
                callback.invoke(data);
            }
        }
    }

    /***
     * 设置 停止位
     */
    @UniJSMethod(uiThread = true)
    public void setStopBits(String path,Integer param,final UniJSCallback callback ){
        // Same lookup-and-forward pattern as setBaudRate, applied to the stop bits.
        SerialPortHelper mSerialPortHelper = getSerialPortByPath(path);
        JSONObject data = new JSONObject();
        Boolean success = false;
        try {
            success = mSerialPortHelper.setStopBits(param);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (callback != null){
                data.put("success",success);
                callback.invoke(data);
            }
        }
    }
    /***
     * 设置 数据位
     */
    @UniJSMethod(uiThread = true)
    public void setDataBits(String path,Integer param,final UniJSCallback callback ){
        // Same pattern, applied to the data bits; the value's meaning is left to the helper.
        SerialPortHelper mSerialPortHelper = getSerialPortByPath(path);
        JSONObject data = new JSONObject();
        Boolean success = false;
        try {
            success = mSerialPortHelper.setDataBits(param);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (callback != null){
                data.put("success",success);
                callback.invoke(data);
            }
        }
    }
    /***
     * 设置 校验位
     */
    @UniJSMethod(uiThread = true)
    public void setParity(String path,Integer param,final UniJSCallback callback ){
        // Same pattern, applied to the parity setting.
        SerialPortHelper mSerialPortHelper = getSerialPortByPath(path);
        JSONObject data = new JSONObject();
        Boolean success = false;
        try {
            success = mSerialPortHelper.setParity(param);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (callback != null){
                data.put("success",success);
                callback.invoke(data);
            }
        }
    }
    /***
     * 设置 流控
     */
    @UniJSMethod(uiThread = true)
    public void setFlowCon(String path,Integer param,final UniJSCallback callback ){
        // Same pattern, applied to flow control.
        SerialPortHelper mSerialPortHelper = getSerialPortByPath(path);
        JSONObject data = new JSONObject();
        Boolean success = false;
        try {
            success = mSerialPortHelper.setFlowCon(param);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (callback != null){
                data.put("success",success);
                callback.invoke(data);
            }
        }
    }

    /***
     * 设置 串口打开模式
     */
    @UniJSMethod(uiThread = true)
    public void setFlags(String path,Integer param,final UniJSCallback callback ){
        // Same pattern; the flags value for the open mode is forwarded without any check here.
        SerialPortHelper mSerialPortHelper = getSerialPortByPath(path);
        JSONObject data = new JSONObject();
        Boolean success = false;
        try {
            success = mSerialPortHelper.setFlags(param);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (callback != null){
                data.put("success",success);
                callback.invoke(data);
            }
        }
    }

    /***
     * 监听串口返回数据的方法
     */
    @UniJSMethod(uiThread = true)
    public void onSerialPortDataListenerByte(String path,final UniJSCallback callback ,final UniJSCallback sendCallback){
        // Installs a listener that pushes each received chunk to callback and each sent chunk to
        // sendCallback as raw byte arrays. invokeAndKeepAlive keeps the front-end callbacks usable
        // for repeated events, and either callback may be null to skip that direction.
        SerialPortHelper mSerialPortHelper = getSerialPortByPath(path);
        mSerialPortHelper.setISerialPortDataListener(new ISerialPortDataListener() {
            @Override
            public void onDataReceived(final byte[] bytes) {
                try {
                    if (callback!=null) {
                        // Exceptions from delivery are printed and swallowed so they do not
                        // propagate back into the helper.
                        callback.invokeAndKeepAlive(bytes);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataSend(byte[] bytes) {
                try {
                    if (sendCallback != null){
                        sendCallback.invokeAndKeepAlive(bytes);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * 监听串口返回数据的方法
     */
    @UniJSMethod(uiThread = true)
    public void onSerialPortDataListenerHex(String path,final UniJSCallback callback ,final UniJSCallback sendCallback){
        // Same as the byte variant, but each chunk is converted with byteToHex first, so bytes
        // 0x0A 0xFF arrive as "0aff".
        SerialPortHelper mSerialPortHelper = getSerialPortByPath(path);
        mSerialPortHelper.setISerialPortDataListener(new ISerialPortDataListener() {
            @Override
            public void onDataReceived(final byte[] bytes) {
                try {
                    if (callback!=null) {
                        callback.invokeAndKeepAlive(byteToHex(bytes));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataSend(byte[] bytes) {
                try {
                    if (sendCallback != null){
                        sendCallback.invokeAndKeepAlive(byteToHex(bytes));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * 监听串口返回数据的方法
     */
    @UniJSMethod(uiThread = true)
    public void onSerialPortDataListenerASCII(String path,final UniJSCallback callback ,final UniJSCallback sendCallback){
        // new String(bytes) decodes with the platform default charset, so the front end receives
        // text. Bytes that are invalid in that charset become replacement characters.
        SerialPortHelper mSerialPortHelper = getSerialPortByPath(path);
        mSerialPortHelper.setISerialPortDataListener(new ISerialPortDataListener() {
            @Override
            public void onDataReceived(final byte[] bytes) {
                try {
                    if (callback!=null) {
                        callback.invokeAndKeepAlive(new String(bytes));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataSend(byte[] bytes) {
                // Here the null check sits outside the try, unlike the receive path; a null
                // sendCallback still just skips delivery.
                if (sendCallback != null){
                    try {
                        sendCallback.invokeAndKeepAlive(new String(bytes));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 字节数组转16进制
     */
    @UniJSMethod(uiThread = true)
    public static String byteToHex(byte[] bytes) {
        // Builds the string two characters per byte, in lowercase with no separators; an empty
        // array gives an empty string.
        String strHex = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < bytes.length; n++) {
            // Masking with 0xFF treats the byte as unsigned, so -1 becomes "ff" rather than
            // "ffffffff".
            strHex = Integer.toHexString(bytes[n] & 0xFF);
            // Single-digit results are left-padded, so 0x05 gives "5" and is appended as "05".
            sb.append((strHex.length() == 1) ? "0" + strHex : strHex); // 每个字节由两个字符表示，位数不够，高位补0
        }
        return sb.toString().trim();
    }

    /**
     * 串口状态获取
     */
    @UniJSMethod(uiThread = true)
    public void serialPortState(String path,UniJSCallback callback) {
        // The open state is reported through the success field, so false means either closed or a
        // failure while checking. An unknown path creates a default helper first.
        SerialPortHelper mSerialPortHelper = getSerialPortByPath(path);
        JSONObject data = new JSONObject();
        Boolean success = false;
        try {
            success = mSerialPortHelper.isOpen();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (callback != null){
                data.put("success",success);
                callback.invoke(data);
            }
        }
    }

    /**
     * 关闭串口
     */
    @UniJSMethod(uiThread = true)
    public void serialPortClose(String path,UniJSCallback callback) {
        SerialPortHelper mSerialPortHelper = getSerialPortByPath(path);
        JSONObject data = new JSONObject();
        Boolean success = false;
        // The null check covers getSerialPortByPath returning null. A port that is not open is not
        // closed again, and that case also reports success false, so false does not tell "already
        // closed" apart from "close failed".
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()){
            try {
                mSerialPortHelper.close();
                success = true;
            } catch (Exception e){
                e.printStackTrace();
            } finally {
                if (callback != null){
                    data.put("success",success);
                    callback.invoke(data);
                }
            }
        } else if (callback != null){
            data.put("success",success);
            callback.invoke(data);
        }
    }

    /**
     * HEX发送
     */
    @UniJSMethod(uiThread = true)
    public void sendHex(String path,String hex,UniJSCallback callback) {
        SerialPortHelper mSerialPortHelper = getSerialPortByPath(path);
        JSONObject data = new JSONObject();
        Boolean success = false;
        String msg = "发送失败";
        try {
            if (TextUtils.isEmpty(hex)) {
                msg = "发送数据为空";
            } else  if (hex.matches("([0-9a-fA-F]{2})*")){
                // success only means sendHex returned without throwing.
                mSerialPortHelper.sendHex(hex);
                msg = "发送成功";
                success = true;
            } else {
                msg = "请发送16进制字符串";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                data.put("msg",msg);
                data.put("success", success);
                callback.invoke(data);
            }
        }
    }

    /**
     * ASCII发送
     */
    @UniJSMethod(uiThread = true)
    public void sendASCII(String path,String ASCII,UniJSCallback callback) {
        SerialPortHelper mSerialPortHelper = getSerialPortByPath(path);
        JSONObject data = new JSONObject();
        Boolean success = false;
        String msg = "发送失败";
        try {
            if (TextUtils.isEmpty(ASCII)) {
                msg = "发送数据为空";
            } else {
                // Any non-empty string goes to sendTxt; it is not checked to be ASCII, and success
                // only means the call returned without throwing.
                mSerialPortHelper.sendTxt(ASCII);
                msg = "发送成功";
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                data.put("msg",msg);
                data.put("success", success);
                callback.invoke(data);
            }
        }
    }

    /**
     * Unlike the text senders, no emptiness check is made: the array goes straight to sendBytes,
     * and a throw leaves the default failure message.
     */
    @UniJSMethod(uiThread = true)
    public void sendBytes(String path,byte[] data,UniJSCallback callback) {
        SerialPortHelper mSerialPortHelper = getSerialPortByPath(path);
        JSONObject jsonData = new JSONObject();
        Boolean success = false;
        String msg = "发送失败";
        try {
            mSerialPortHelper.sendBytes(data);
            msg = "发送成功";
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                jsonData.put("msg",msg);
                jsonData.put("success", success);
                callback.invoke(jsonData);
            }
        }
    }

    /**
     * ROOT执行命令
     */
    @UniJSMethod(uiThread = true)
    public void rootCommand(String cmd, UniJSCallback callback) throws JSONException {
        // The literal "default" selects a built-in command that sets mode 644 on this app's
        // package code path; any other string is run as given.
        String command = "chmod 644 "
                + DCLoudApplicationImpl.self().getContext().getPackageCodePath();
        if (!cmd.equals("default"))
            command = cmd;
        JSONObject data = new JSONObject();
        String msg = "";

        try {
            // su must exist in one of these two locations. Otherwise the callback gets success
            // false and no process is started.
            if (!new File("/system/bin/su").exists()
                    && !new File("/system/xbin/su").exists()) {
                msg = "没有找到 su 文件";
                data.put("success",false);
                data.put("msg",msg);
                if (callback != null) {
                    callback.invoke(data);
                }
                return;
            }
        } catch (Exception e) {
            msg = e.toString();
            data.put("success",false);
            data.put("msg",msg);
            if (callback != null) {
                callback.invoke(data);
            }
            return;
        }
        Process process = null;
        DataOutputStream os = null;
        try {
            // su starts with no arguments and is fed the command and then exit over stdin, so the
            // root shell runs one command and ends. waitFor returns the shell's exit code, so a
            // non-zero value covers both a refused root request and a failing command.
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command + "\n");
            os.writeBytes("exit\n");
            os.flush();
            int exitValue = process.waitFor();
            if (exitValue != 0) {
                msg = "获取ROOT权限时出错!";
                data.put("success",false);
                data.put("msg",msg);
                if (callback != null) {
                    callback.invoke(data);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg = e.toString();
            data.put("success",false);
            data.put("msg",msg);
            if (callback != null) {
                callback.invoke(data);
            }
            return;
        } finally {
            // The stream and process are released on every exit from the try, including the early
            // returns. Any exception while releasing ends the method here, so the success report
            // below is reached only when the release also succeeds.
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {
                return;
            }
        }
        // Reached only when the su shell exited with 0.
        data.put("success",true);
        data.put("msg","成功获取ROOT权限");
        if (callback != null) {
            callback.invoke(data);
        }
    }
}
