/*
 * Bridges native code to a multipath network acceleration client. Native code supplies a long at
 * construction and gets every outcome back through OnAccCallback, as a callback type plus a small
 * JSON string. The calls must run in order: start checks the Android level and CPU architecture,
 * stores the options and registers a dynamic-library loader; startInternal then creates the client
 * and starts measurement and then acceleration from those options. stop undoes the last two in
 * reverse order, and the two callback objects turn each client event into one OnAccCallback call.
 */
package com.dradenor.zms.accelerate;

import android.os.Build;

import com.android.linkboost.multi.AccCallback;
import com.android.linkboost.multi.AccConfig;
import com.android.linkboost.multi.AccPluginManager;
import com.android.linkboost.multi.AdditionalOptions;
import com.android.linkboost.multi.DynamicSoPlugin;
import com.android.linkboost.multi.LogInfoCallback;
import com.android.linkboost.multi.MeasureCallback;
import com.android.linkboost.multi.MeasureConfig;
import com.android.linkboost.multi.MpAccClient;
import com.android.linkboost.multi.PathDetail;
import com.android.linkboost.multi.exception.MpAccSDKException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.dynamicso.TXDynamicSoPlugin;
import com.dradenor.zms.constants.AccCallbackType;
import com.dradenor.zms.constants.AccOptions;
import com.dradenor.zms.utils.ContextUtils;
import com.dradenor.zms.utils.DeviceUtils;
import com.dradenor.zms.utils.ZmsUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class Accelerator {
    private static final int BBR_MODE = 2;
    /**
     * Used both as the client's ping interval and as the "interval" field of every data-update
     * JSON, so native code receives the same value the client was configured with.
     */
    private static final int PING_INTERVAL = 1;
    /**
     * Created lazily in startInternal and then reused. stop and updateUDPDirect treat null as
     * "nothing started", while startMeasure, startACC and their stop counterparts assume it is
     * already set.
     */
    private MpAccClient mpAccClient = null;

    /**
     * Assigned only in start, after the Android level check passes; startInternal, startMeasure
     * and startACC read it without a null check.
     */
    private AccOptions accOptions;

    /**
     * Passed back unchanged with every OnAccCallback call.
     */
    private final long nativeAccelerator;
    public Accelerator(long nativeAccelerator) {
        this.nativeAccelerator = nativeAccelerator;
    }

    /**
     * Returns false in two cases: below API 24 it reports ON_ACC_FAIL with errorCode -9999 before
     * storing the options, and on an unsupported architecture it returns after only a log line,
     * with no callback. Otherwise it returns true, and the library load result reaches native code
     * only through the listener, as ON_LOAD_DYNAMIC_SO.
     */
    private boolean start(AccOptions options) {
        ZmsUtils.printLog("ACC: start internal");
        if (Build.VERSION.SDK_INT < 24) {// 24 是android 7.0
            ZmsUtils.printLog("ACC: startMeasureAndACC Build.VERSION.SDK_INT too low!");
            JsonObject json = new JsonObject();
            json.addProperty("errorCode", -9999);
            String str = json.toString(); 
            OnAccCallback(AccCallbackType.ON_ACC_FAIL.getType(), str,
                    nativeAccelerator);
            return false;
        }
        this.accOptions = options;
        ZmsUtils.printLog(accOptions.toString());

        TXDynamicSoPlugin mDynamicSoPlugin;
        mDynamicSoPlugin = new TXDynamicSoPlugin(ContextUtils.getApplicationContext());

        String arch = DeviceUtils.getCurrentAppArchitecture();
        ZmsUtils.printLog("ACC: App arch:" + arch);

        // "arm64" does not end with "arm", so an "arm" suffix forces armeabi-v7a, an "arm64"
        // suffix leaves the CPU arch unset, and anything else, e.g. "x86", fails.
        if (arch.endsWith("arm")) {
            //指定cpu架构
            String cpuArch = "armeabi-v7a";
            mDynamicSoPlugin.setCpuArch(cpuArch);
        } else if (!arch.endsWith("arm64")) {
            ZmsUtils.printLog("ACC: Load DynamicSo App arch error, arch:" + arch);
            return false;
        }

        ZmsUtils.printLog("ACC: Load DynamicSo start");
        // Sends {"code":0} on success and {"code":-1} on failure; the failure text is only logged.
        mDynamicSoPlugin.init((new DynamicSoPlugin.LoadListener() {

            @Override
            public void failure(String s) {
                ZmsUtils.printLog("ACC: DynamicSo failure:" + s);
                JsonObject json = new JsonObject();
                json.addProperty("code", -1);
                String str = json.toString();
                OnAccCallback(AccCallbackType.ON_LOAD_DYNAMIC_SO.getType(), str,
                        nativeAccelerator);
            }

            @Override
            public void success() {
                ZmsUtils.printLog("ACC: DynamicSo success");
                JsonObject json = new JsonObject();
                json.addProperty("code", 0);
                String str = json.toString();
                OnAccCallback(AccCallbackType.ON_LOAD_DYNAMIC_SO.getType(), str,
                        nativeAccelerator);
            }
        }));
        // Set on the shared AccPluginManager instance before any client exists, since the client
        // is only created later in startInternal.
        AccPluginManager.getInstance().setDynamicSoPlugin(mDynamicSoPlugin);

        ZmsUtils.printLog("ACC: start internal end");
        return true;
    }

    /**
     * Called only from startInternal, after measurement has started, so mpAccClient and accOptions
     * are already set.
     */
    private void startACC(){
        ZmsUtils.printLog("ACC: startACC");
        AccConfig config = new AccConfig();
        // With priority 1 the client gets the fixed map {1→0, 0→64}; any other value leaves the
        // priority unset.
        if (this.accOptions.priority == 1) {
            HashMap<Integer, Integer> prioritys = new HashMap<Integer, Integer>();
            prioritys.put(1, 0);
            prioritys.put(0, 64);
            config.setPriority(prioritys);
        }
        // Only the RTT threshold here depends on accOptions (faultDetectionRtt); SOCKS listens on
        // port 18080.
        config.setPingInterval(PING_INTERVAL)
                .setEnableSocks(true) // 开启socks5
                .setSocksPort(18080)
                .setEncryption(false) // 加密开关
                .setInt("MaxRttThreshold", accOptions.faultDetectionRtt)
                .setUDPDirect(true)
                .setCongestionMode(BBR_MODE)
                .setVpnKeepAlive(true)
                .setNetworkConditions(2)
                .setAccLinks(2);

        // accMode decides which option goes to which key. Mode 1 sends maxDelayTime as
        // MaxRttDisableAggregation, plus jitter and idle timeout. Mode 2 sends none of them. Any
        // other value, e.g. 0 or 7, becomes mode 3, with maxDelayTime sent as MaxDelayUntilfailed.
        if (this.accOptions.accMode == 1) {
            config
                .setAccMode(1)
                .setInt("JitterDelay", this.accOptions.accJitter)
                .setInt("PathIdleTimeout", this.accOptions.idleTimeout)
                .setInt("MaxRttDisableAggregation", this.accOptions.maxDelayTime);
        } else if (this.accOptions.accMode == 2) {
            config.setAccMode(2);
        } else {
            config
                .setAccMode(3)
                .setInt("MaxDelayUntilfailed", this.accOptions.maxDelayTime);
        }

        // The callback is registered before startAcc so that events raised during start are
        // delivered. A thrown MpAccSDKException is printed and reported to native code as
        // ON_ACC_FAIL.
        try {
            mpAccClient.registerAccCallback(accCallback);
            mpAccClient.startAcc(config);
        } catch (MpAccSDKException e) {
            e.printStackTrace();
            JsonObject json = new JsonObject();
            json.addProperty("errorCode", -9999);
            OnAccCallback(AccCallbackType.ON_ACC_FAIL.getType(), json.toString(),
                    nativeAccelerator);
        }
        ZmsUtils.printLog("ACC: startACC end");
    }

    /**
     * Needs start to have stored accOptions first. The client instance is reused, but the data
     * key, logging and connect timeout are set again on every call.
     */
    private void startInternal(){
        ZmsUtils.printLog("ACC: startMeasureAndACC internal");
        if (mpAccClient == null) {
            mpAccClient = MpAccClient.getInstance(ContextUtils.getApplicationContext());
        }

        MpAccClient.setDataKey(this.accOptions.deviceId, this.accOptions.dataKey);

        Boolean releaseEnv = true;
        MpAccClient.setLogLevel(4, releaseEnv);
        // Every client log line is forwarded to ZmsUtils.printLog with the prefix "MPACC:".
        MpAccClient.setLogInfoCallback(new LogInfoCallback() {
            @Override
            public void onLogInfoUpdate(String key,String value) {
                ZmsUtils.printLog("MPACC:" + key + "," + value);
            }
        });

        // 设置连接超时
        MpAccClient.setConnectTimeout(10);
        // Measurement starts before acceleration; stop reverses this order.
        startMeasure();
        startACC();
        ZmsUtils.printLog("ACC: startMeasureAndACC internal end");
    }

    /**
     * Maps accMode to the measure mode with the same fallback as startACC (1→1, 2→2, anything
     * else→3), so both configs agree. Unlike in startACC, a start failure here is only printed and
     * not reported to native code.
     */
    private void startMeasure(){
        ZmsUtils.printLog("ACC: startMeasure");

        boolean disableSingleRouteSlaveDetect = false;
        int measureMode = 0;
        if (accOptions.accMode == 1) {
            measureMode = 1;
        } else if (accOptions.accMode == 2) {
            measureMode = 2;
        } else {
            measureMode = 3;
            // Only the exact value 1 enables this; e.g. 2 passes false.
            disableSingleRouteSlaveDetect = accOptions.disableSlaveLossDetect == 1;
        }

        MeasureConfig measureConfig = new MeasureConfig();
        measureConfig.setRTT(accOptions.rtt)
                    .setLoss(accOptions.loss)
                    .setTime(accOptions.time)
                    .setQuickTime(accOptions.quickTime)
                    .setQuickRtt(accOptions.quickRtt)
                    .setPingTimeout(accOptions.pingTimeout)
                    .setDelayRemindTime(accOptions.delayRemind)
                    .setMode(measureMode)
                    .setInterval(1000);
        if (measureMode == 3) {
            measureConfig.setDisableSlaveLossDetect(disableSingleRouteSlaveDetect);
        }

        // escapeLossCount is passed through unchanged in every mode.
        AdditionalOptions additionalOptions = new AdditionalOptions();
        AdditionalOptions.PacketLossEscape packetLossEscape = new AdditionalOptions.PacketLossEscape();
        packetLossEscape.setPacketLossCount(this.accOptions.escapeLossCount);
        additionalOptions.setPacketLossEscape(packetLossEscape);
        measureConfig.setAdditionalOptions(additionalOptions);
        try {
            mpAccClient.registerMeasureCallback(measureCallback);
            mpAccClient.startMeasure(measureConfig);
        } catch (MpAccSDKException e) {
            e.printStackTrace();
        }
        ZmsUtils.printLog("ACC: startMeasure end");
    }

    /**
     * Returns after a log line when no client was ever created. Each stop step catches its own
     * exception, so a failure in stopACC does not skip stopMeasure.
     */
    private void stop(){
        ZmsUtils.printLog("ACC: stopMeasureAndACC internal");
        if (mpAccClient == null) {
            ZmsUtils.printLog("ACC: stopMeasureAndACC mpAccClient is null");
            return;
        }
        stopACC();
        stopMeasure();
        ZmsUtils.printLog("ACC: stopMeasureAndACC internal end");
    }

    private void stopACC() {
        ZmsUtils.printLog("ACC: stopACC");
        try {
            mpAccClient.unregisterAccCallback(accCallback);
            mpAccClient.stopAcc();
        } catch (MpAccSDKException e) {
            e.printStackTrace();
        }
        ZmsUtils.printLog("ACC: stopACC end");
    }

    private void stopMeasure() {
        ZmsUtils.printLog("ACC: stopMeasure");
        try {
            mpAccClient.unregisterMeasureCallback(measureCallback);
            mpAccClient.stopMeasure();
        } catch (MpAccSDKException e) {
            e.printStackTrace();
        }
        ZmsUtils.printLog("ACC: stopMeasure end");
    }
    /**
     * The one path back to native code: a type from AccCallbackType, a JSON string and
     * nativeAccelerator.
     */
    private native void OnAccCallback(int type, String json, long nativeAccelerator);

    /**
     * Registered in startACC and unregistered in stopACC. Each method sends exactly one JSON
     * object with its matching type.
     */
    public AccCallback accCallback = new AccCallback() {
        /**
         * @param ip 指定加速IP
         * @param port 指定加速Port
         * */
        @Override
        public void onAccSuccess(ArrayList<String> networkInfo, String ip, int port) {
            // Only ip and port are forwarded; networkInfo is dropped.
            JsonObject json = new JsonObject();
            json.addProperty("ip", ip);
            json.addProperty("port", port);
            String str = json.toString();
            OnAccCallback(AccCallbackType.ON_ACC_SUCCESS.getType(), str,
                    nativeAccelerator);
        }

        @Override
        public void onAccDataUpdate(long tRx, long tTx, ArrayList<PathDetail> pathDetailS) {
            ZmsUtils.printLog("ACC: onAccDataUpdate tRx:" + tRx + " tTx:" + tTx + " pathDetailS:" + pathDetailS);

            JsonObject json = new JsonObject();
            json.addProperty("tRx", tRx);
            json.addProperty("tTx", tTx);
            json.addProperty("interval", PING_INTERVAL);
            // Gson serializes the list into a string, which is stored as a string property. Native
            // code therefore gets an escaped JSON string nested in the object, not an array.
            json.addProperty("pathDetails", new Gson().toJson(pathDetailS));

            String str = json.toString();
            OnAccCallback(AccCallbackType.ON_ACC_DATA_UPDATE.getType(), str,
                    nativeAccelerator);
        }

        @Override
        public void onAccFail(ArrayList<String> networkInfo, int errorCode) {
            JsonObject json = new JsonObject();
            json.addProperty("errorCode", errorCode);
            String str = json.toString();
            OnAccCallback(AccCallbackType.ON_ACC_FAIL.getType(), str,
                    nativeAccelerator);
        }

        @Override
        public void onSummaryInfoUpdate(String summaryInfo){
            JsonObject json = new JsonObject();
            json.addProperty("summaryInfo", summaryInfo);
            String str = json.toString();
            OnAccCallback(AccCallbackType.ON_SUMMARY_INFO_UPDATE.getType(), str,
                    nativeAccelerator);
        }

        @Override
        public void onNetworkStateChanged(int highPriorityType, boolean available, String fingerPrintInfo) {
            JsonObject json = new JsonObject();
            json.addProperty("type", highPriorityType);
            // available is sent as 1 or 0, and fingerPrintInfo is sent under the key "ip".
            json.addProperty("available", available ? 1 : 0);
            json.addProperty("ip", fingerPrintInfo);
            String str = json.toString();
            OnAccCallback(AccCallbackType.ON_NETWORK_STATE_CHANGED.getType(), str,
                    nativeAccelerator);
        }
    };

    /**
     * Registered in startMeasure and unregistered in stopMeasure.
     */
    public MeasureCallback measureCallback = new MeasureCallback() {

        @Override
        public void onAccStateChanged(int code, int level) {
            JsonObject json = new JsonObject();
            // The keys are crossed: code goes under "state" and level under "code", so native
            // parsers must read these names, not the parameter names.
            json.addProperty("state", code);
            json.addProperty("code", level);
            String str = json.toString();
            OnAccCallback(AccCallbackType.ON_ACC_STATE_CHANGED.getType(), str,
                    nativeAccelerator);
        }

        @Override
        public void onRttChanged(int type, int delay) {
            JsonObject json = new JsonObject();
            json.addProperty("type", type);
            json.addProperty("rtt", delay);
            String str = json.toString();
            OnAccCallback(AccCallbackType.ON_RTT_CHANGED.getType(), str,
                    nativeAccelerator);
        }

        // 当前网络下没有配置策略
        @Override
        public void onNoPolicy(int code) {
            JsonObject json = new JsonObject();
            json.addProperty("code", code);
            String str = json.toString();
            OnAccCallback(AccCallbackType.ON_NO_POLICY.getType(), str,
                    nativeAccelerator);
        }

        @Override
        public void onStartMpAcc(int code) {
            JsonObject json = new JsonObject();
            json.addProperty("code", code);
            String str = json.toString();
            OnAccCallback(AccCallbackType.ON_START_MPACC.getType(), str,
                    nativeAccelerator);
        }

        @Override
        public void onStopMpAcc(int code) {
            JsonObject json = new JsonObject();
            json.addProperty("code", code);
            String str = json.toString();
            OnAccCallback(AccCallbackType.ON_STOP_MPACC.getType(), str,
                    nativeAccelerator);
        }

        @Override
        public void onStartQos(int code) {
            JsonObject json = new JsonObject();
            json.addProperty("code", code);
            String str = json.toString();
            OnAccCallback(AccCallbackType.ON_START_QOS.getType(), str,
                    nativeAccelerator);
        }

        @Override
        public void onAccException(int code) {
            JsonObject json = new JsonObject();
            // Uses "errorCode", like onAccFail, rather than the "code" key of the other measure
            // events.
            json.addProperty("errorCode", code);
            String str = json.toString();
            OnAccCallback(AccCallbackType.ON_ACC_EXCEPTION.getType(), str,
                    nativeAccelerator);
        }

        @Override
        public void onDetectServerUpdate(int type, String ip, int port) {
            JsonObject json = new JsonObject();
            json.addProperty("type", type);
            json.addProperty("ip", ip);
            json.addProperty("port", port);
            String str = json.toString();
            OnAccCallback(AccCallbackType.ON_DETECT_SERVER_UPDATE.getType(), str,
                    nativeAccelerator);
        }

    };

    /**
     * Returns false when startInternal has not created the client; otherwise it returns the
     * client's own result for the fixed arguments 3 and 5.
     */
    private boolean updateUDPDirect(boolean isUDPDirect) {
        if (mpAccClient != null) {
            return mpAccClient.updateUDPDirect(isUDPDirect, 3, 5);
        }
        return false;
    }

}
