/*
 * Decides whether hardware video decoding may be used on the current device, in two independent
 * ways. isHardware posts to a fixed service on a new background thread and reports through
 * CallBack whether the response text contains this device's model string, also recording the
 * answer in the static isUsableHW. isCodecUsableDecoder instead checks fixed manufacturer/model
 * tables: a blacklist hit rules the device out, and otherwise API level 18 or a whitelist hit
 * allows it. Both read the build's manufacturer and model, captured once in static fields when the
 * class loads.
 */
package com.brivolix.zybplayer;

import android.media.MediaCodec;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.ByteBuffer;

public class ZybMediaCodec {

    private MediaCodec mVideoDecoder;
    private static String manufacturer = Build.MANUFACTURER;
    private static String model = Build.MODEL;
    /**
     * Written by the request thread just before the callback fires; it is set only when a
     * non-empty response arrives, so it keeps its earlier value otherwise.
     */
    public static boolean isUsableHW = false;
    private static String hwURL = "http://test41.hwlist-service.example/elive/interact/hwlist";
    private static final String OUTPUT_VIDEO_MIME_TYPE = "video/avc"; // H.264 Advanced Video

    /**
     * Returns immediately; the answer arrives later on the worker thread that sendPost starts.
     */
    public static void isHardware(final CallBack callBack) {
        sendPost(hwURL, callBack);
    }

    public static void sendPost(final String url, final CallBack callBack) {
        // Each call starts a fresh thread, so CallBack.onResult runs on that thread rather than on
        // the caller's; UI work in the callback needs its own thread switch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedReader reader = null;
                HttpURLConnection con = null;
                String result = "";
                try {
                    URL urls = new URL(url);
                    con = (HttpURLConnection) urls.openConnection();
                    //设置是否向HttpURLConnection输出
                    con.setDoInput(true);
                    // No body is ever written to the output stream, so the POST carries only the
                    // form content-type header.
                    con.setDoOutput(true);
                    //Post 不能缓存
                    con.setUseCaches(false);

                    con.setConnectTimeout(10000);//10秒
                    con.setReadTimeout(10000);

                    //设置请求方式
                    con.setRequestMethod("POST");
                    //设置消息头
                    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    //发送请求
                    con.connect();
                    //获取输入流
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // Any status other than 200 leaves result empty, which later suppresses
                        // the callback entirely.
                        reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                        //返回结果流读取
                        String line = null;
                        // Lines are joined without separators, so a body of "a" and "b" on two
                        // lines becomes "ab"; the model match below runs on this joined text.
                        while((line = reader.readLine()) != null){
                            result += line;
                        }
                        //打印结果
                        System.out.println("post_result="+result);
                        reader.close();
                    }
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                } catch (ProtocolException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("发送 POST 请求出现异常！"+e.getMessage()+"//URL="+url);
                    e.printStackTrace();
                } finally {
                    // Runs on success and on every caught failure; the reader may already be
                    // closed on the success path, and closing a BufferedReader again has no
                    // effect.
                    try {
                        if (con != null){
                            con.disconnect();
                        }
                        if (reader != null){
                            reader.close();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                // An empty result (non-200 status, failure before any line was read, or an empty
                // body) means onResult is never called. If an IOException interrupts reading after
                // some lines, the partial text is still matched.
                if(!TextUtils.isEmpty(result)){
                    // Plain substring test on the whole response: a model string matches wherever
                    // it appears, including inside a longer entry that contains it.
                    if (result.contains(model)){
                        isUsableHW = true;
                        callBack.onResult(true);
                    }else {
                        isUsableHW = false;
                        callBack.onResult(false);
                    }
                }
            }
        }).start();
    }

    public static class Data{
        public int id;
        public String device;
    }

    /**
     * Receives the service's verdict once per request that returned text, on the request thread.
     */
    public interface CallBack{
        public void onResult(boolean isHW);
    }

    private ByteBuffer[] decoderInputBuffers = null;
    private ByteBuffer[] decoderOutputBuffers = null;

    /**
     * 判断厂商和型号是否在黑名单中
     */
    private static boolean IsInAndriodHardwareBlacklist() {
        // compareTo(...) == 0 is an exact, case-sensitive match on both fields; the first matching
        // pair returns true, and anything else falls through to false.
        if (manufacturer.compareTo("Meizu") == 0 && model.compareTo("m2") == 0) {
            return true;
        } else if (manufacturer.compareTo("Meizu") == 0 && model.compareTo("M351") == 0) {
            return true;
        }else if(manufacturer.compareTo("HUAWEI") == 0 && model.compareTo("SUR-TL01H") == 0){
            return true;
        }else if(manufacturer.compareTo("Xiaomi") == 0 && model.compareTo("MI 4W") == 0){
            return true;
        }else if(manufacturer.compareTo("HUAWEI") == 0 && model.compareTo("HUAWEI TAG-AL00") == 0){
            return true;
        }else if(manufacturer.compareTo("samsung") == 0 && model.compareTo("SM-G9250") == 0){
            return true;
        }else if(manufacturer.compareTo("Coolpad") == 0 && model.compareTo("Coolpad 8720L") == 0){//酷派
            return true;
        }else if(manufacturer.compareTo("samsung") == 0 && model.compareTo("GT-I9500") == 0){
            return true;
        }else if (manufacturer.compareTo("BBK")== 0 && model.compareTo("vivo X5L") == 0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Only consulted for devices below API 18 that are not blacklisted.
     */
    private static boolean IsInAndriodHardwareWhitelist() {
        if (manufacturer.compareTo("samsung") == 0 && model.compareTo("GT-I9152") == 0) {
            return true;
        }else if(manufacturer.compareTo("HUAWEI") == 0 && model.compareTo("HUAWEI P6-C00") == 0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * The blacklist wins over everything: a listed device gets false even on API 18 or later.
     * Otherwise an unlisted device on API 17 gets false, and the same device on API 21 gets true.
     */
    private boolean isCodecUsableDecoder() {
        String info = "";
        info += "manufacturer=" + Build.MANUFACTURER
                + " model=" + Build.MODEL;

        if (IsInAndriodHardwareBlacklist())
            return false;

        return android.os.Build.VERSION.SDK_INT >= 18 || IsInAndriodHardwareWhitelist();
    }
}
