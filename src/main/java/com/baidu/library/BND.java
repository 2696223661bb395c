/*
 * Wraps a native download-task library behind one shared Java object. Callers initialise it with
 * an Android context, then create, start, stop, remove and query download tasks per account; each
 * such call reaches a native method only once the static sdkInited flag is set. Parameters and
 * per-account task callbacks given before initialisation are kept in maps and replayed to the
 * native side during bndSdkInit. Static helpers expose the app data directory, debug mode, MAC
 * address and task-info dispatch through the singleton. Small JSON file helpers keep the native
 * version in clientInfo.txt under the app data directory, and testNetwork reports the active
 * network type.
 */
package com.baidu.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syronix.iot.union.privacy.WifiInfoAdapter;
import com.syronix.iot.union.privacy.WifiManagerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * @brief sdk主类
 *
 */
public class BND {
    /**
     * Returned by getJarVersion; separate from the native version that bndGetSdkVersion reports.
     */
    public static final String JAR_VERSION = "1.1.10.14";

    public static final String NETWORK_MOBILE = "MOBILE";
    public static final String NETWORK_NULL = "NULL";
    public static final String NETWORK_WIFI = "WIFI";

    /**
     * Static flag checked by every task and query wrapper before it reaches a native method; set
     * only after native init reports success, and cleared first in bndSdkClean.
     */
    private static boolean sdkInited = false;
    /**
     * Stays false after a failed load, so each later bndSdkInit call tries loadKernel again; once
     * true, the library is not loaded again.
     */
    private static boolean libraryLoaded = false;
    /**
     * Holds the last value given for each Key through bndSetParameter, logOn or logOff. It is the
     * source for getAppID, getUserAgent and the replays in bndSdkInit; as a HashMap it replays
     * keys in no defined order.
     */
    private static Map<Key, String> parameterMap = new HashMap<Key, String>();
    private static final String SO_FILE_NAME = "libjni-bndsdk.so";
    private static final String APP_SO_PREFIX = "bndsdk_";
    private static final String CLIENT_TYPE = "17";
    private static final String VERSION_FILE_NAME = "clientInfo.txt";
    private static final String ONLINE_UPLOAD_DMP_URL = "http://dmp-upload.example";

    /**
     * Created eagerly at class load; with the private constructor, getInstance always returns this
     * one object.
     */
    private static BND ourInstance = new BND();

    /**
     * Set by bndSdkInit; until then getAppDataDir and getMacAddress catch the resulting failure
     * and return their defaults.
     */
    private Context context = null;
    private String sdkPath = "";
    private String sdkMd5 = "";
    private String sdkVersion = "";
    /**
     * A ConcurrentHashMap, so bndSetTaskInfoCallbackImpl, which takes no lock, can change it while
     * bndSdkInit iterates it. Entries added before init are registered with the native side once
     * init succeeds.
     */
    private Map<String, TaskInfoCallback> taskInfoCallbackMap = new ConcurrentHashMap<String, TaskInfoCallback>();

    /**
     * @brief 获取sdk的单例对象
     */
    public static BND getInstance() {
        return ourInstance;
    }

    private BND() {
    }

    /**
     * Shared by the start, stop and remove all-task wrappers; returns null before initialisation,
     * otherwise the native per-task results for the account's tasks in the given status.
     */
    private TaskResult[] bndControlAllTask(String account, TaskStatus status, Operation ope, boolean deleteTemp) {
        if (!sdkInited) return null;
        return nativeBndControlAllTask(account, status.value, ope.value, deleteTemp);
    }

    /**
     * Shared by the single-task start, stop and remove wrappers; ids of zero or below get
     * BNDSDK_BADID before reaching native code, and the native int is mapped through
     * ErrorCode.fromInteger.
     */
    private ErrorCode bndControlTask(int taskId, Operation ope, boolean deleteTemp) {
        if (!sdkInited) return ErrorCode.BNDSDK_NOTINIT;
        if (taskId <= 0) return ErrorCode.BNDSDK_BADID;
        return ErrorCode.fromInteger(nativeBndControlTask(taskId, ope.value, deleteTemp));
    }

    /**
     * Prefers the Java-side message table and asks the native side only when that gives an empty
     * description; the native path returns "unknown error" while the SDK is not initialised.
     */
    public static String bndGetErrorMsg(ErrorCode errorCode) {
        String desc = ErrorCode.getErrMsg(errorCode);
        if (desc == "") {
            // fall back to the native message
            desc = BND.getInstance().bndGetErrMsg(errorCode.value());
        }
        return desc;
    }

    /**
     * Static, so it works without the instance. Before initialisation it returns a fixed string
     * without calling native code; any Exception or Error from the native call, such as a link
     * error, is logged and turned into null.
     */
    public static String convertToRC4Key(long fileSize, int fileCount, String rootDir, String info) {
        if (!sdkInited) return "YGJ-BND";
        try {
            return nativeConvertToRC4Key(fileSize, fileCount, rootDir, info);
        } catch (Exception e) {
            Logger.log("", e);
            return null;
        } catch (Error e) {
            Logger.log("error:" + e.toString());
            return null;
        }
    }

    /**
     * Also covers a null context: the NullPointerException is caught and the fixed fallback path
     * is returned, as when getFilesDir yields null.
     */
    private String getAppDataDir() {
        try {
            File file = context.getFilesDir();
            if (file != null) {
                return file.toString();
            }

            Logger.log("context getFilesDir returns null");
            return "/storage/sdcard0/transmitter/";
        } catch (Exception e) {
            Logger.log("", e);
            return "/storage/sdcard0/transmitter/";
        }
    }

    public static String getClientType() {
        return CLIENT_TYPE;
    }

    private boolean getDebugMode() {
        return Logger.getInstance().getLogMode();
    }

    private String getLibDir() {
        return getAppDataDir();
    }

    /**
     * Starts from an all-zero address and returns it when the adapter yields null or any step
     * throws, for example before bndSdkInit has set the context.
     */
    private String getMacAddress() {
        String result = "00:00:00:00:00:00";
        try {

            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = WifiManagerAdapter.getConnectionInfo(wifi);
            result = WifiInfoAdapter.getMacAddress(info);
            if (result == null) return "00:00:00:00:00:00";
        } catch (Exception e) {
            Logger.log("", e);
        }
        return result;
    }

    /**
     * Reads the ELF soname of the library file. A soname of exactly libjni-bndsdk.so means no
     * version; otherwise the text after that name and its dot is taken, so
     * libjni-bndsdk.so.1.2.3.4 gives 1.2.3.4.
     */
    private String getSoVersion(String fullpath) {
        try {
            ReadElf readElf = new ReadElf();
            String soname = readElf.readSoName(fullpath);
            if (soname.equals(SO_FILE_NAME)) {
                Logger.log(fullpath + " soname has no version");
                return "0.0.0.0";
            } else {
                // version follows "libjni-bndsdk.so."
                String soVersion = soname.substring(SO_FILE_NAME.length() + 1);
                Logger.log("soversion = " + soVersion);
                if (soVersion.length() == 0) {
                    Logger.log(fullpath + " soname has no version");
                    return "0.0.0.0";
                }

                return soVersion;
            }
        } catch (Exception e) {
            Logger.log("get so version failed: ", e);
            Logger.log(String.format("%s readelf failed", fullpath));
            return "0.0.0.0";
        }
    }

    /**
     * Records path, MD5 and soname version of the library in the app's nativeLibraryDir for
     * logging and the sdk fields, then loads it by its short name, which the system maps to
     * libjni-bndsdk.so. A failure while inspecting the file marks the version unknown but does not
     * stop the load; only the load outcome decides the return value.
     */
    private boolean loadKernel() {
        try {
            String fullpath = String.format("%s/%s", context.getApplicationInfo().nativeLibraryDir, SO_FILE_NAME);

            // Assigned before hashing, so the path survives if the MD5 step throws; sdkMd5 then
            // keeps its earlier value.
            sdkPath = fullpath;
            sdkMd5 = Md5Util.calculateFileMd5(fullpath);
            sdkVersion = getSoVersion(fullpath);
        } catch (Exception e) {
            Logger.log("get so version failed: ", e);
            sdkVersion = "unknown";
        }
        Logger.log("load installed library " + sdkPath + ", version " + sdkVersion + ", md5 " + sdkMd5);

        try {
            System.loadLibrary("jni-bndsdk");
            return true;
        } catch (Throwable t) {
            Logger.log("load failed " + t.toString());
            return false;
        }
    }

    private native TaskResult[] nativeBndControlAllTask(String account, int status, int ope, boolean deleteTemp);

    private native int nativeBndControlTask(int taskId, int ope, boolean deleteTemp);

    private native TaskResult nativeBndCreateTask(TaskCreateInfo info);

    private native String nativeBndGetErrMsg(int err);

    private native String nativeBndGetSdkVersion();

    private native int[] nativeBndGetTaskIds(String account, int status);

    private native TaskRunningInfo nativeBndGetTaskInfo(int taskId);

    private native TaskRunningInfo[] nativeBndGetTaskInfos(String account, int status);

    private native int nativeBndGetTotalDownloadSpeed(String account);

    private native int nativeBndSdkClean();

    private native int nativeBndSdkInit();

    private native int nativeBndSetParameter(int key, String value);

    private native int nativeBndSetSpeedLimit(int limit);

    /**
     * remove is true when the account's callback is being cleared and false when one is
     * registered.
     */
    private native int nativeBndSetTaskInfoCallback(String account, boolean remove);

    private static native String nativeConvertToRC4Key(long fileSize, int fileCount, String rootDir, String info);

    /**
     * Returns -1 when no callback is registered for the account, and 0 after handing the code and
     * infos to the registered one.
     */
    private int onTaskInfo(ErrorCode nCode, String account, TaskRunningInfo[] info) {
        TaskInfoCallback infoCallback = taskInfoCallbackMap.get(account);
        if (null == infoCallback) return -1;
        infoCallback.onTaskInfo(nCode, account, info);
        return 0;
    }

    public static String staticGetAppDataDir() {
        return BND.getInstance().getAppDataDir();
    }

    public static boolean staticGetDebugMode() {
        return BND.getInstance().getDebugMode();
    }

    public static String staticGetMacAddress() {
        return BND.getInstance().getMacAddress();
    }

    /**
     * Static entry point that forwards to the singleton, so a caller holding no instance reaches
     * the registered callbacks.
     */
    public static int staticOnTaskInfo(ErrorCode nCode, String account, TaskRunningInfo[] info) {
        return BND.getInstance().onTaskInfo(nCode, account, info);
    }

    /**
     * Keeps any other keys clientInfo.txt already holds and replaces only version. When the file
     * is missing or does not parse, a fresh object holding only version is written.
     */
    private void writeVersionFile(String ver) {
        String fullpath = String.format("%s/%s", getAppDataDir(), VERSION_FILE_NAME);
        JSONObject jsonObject = null;
        try {
            jsonObject = readJsonObjectFromFile(fullpath, false);
            if (jsonObject == null) jsonObject = new JSONObject();
            if (jsonObject.has("version")) {
                jsonObject.remove("version");
            }
            jsonObject.put("version", ver);
        } catch (Exception e) {
            Logger.log("", e);
            jsonObject = null;
        }
        writeJsonObjectToFile(fullpath, jsonObject, false);
    }

    /**
     * @brief 创建1个下载任务, 一次下载多个文件.
     * @param info 任务信息
     * @return TaskResult 创建任务的结果, sdk未初始化时返回null
     */
    public TaskResult bndCreateTask(TaskCreateInfo info) {
        if (!sdkInited) return null;
        return nativeBndCreateTask(info);
    }

    public synchronized String bndGetErrMsg(int err) {
        if (!sdkInited) return "unknown error";
        return nativeBndGetErrMsg(err);
    }

    /**
     * @brief 获取bndsdk的版本号
     */
    public String bndGetSdkVersion() {
        if (!sdkInited) {
            return "0.0.0.0";
        }
        else {
            return nativeBndGetSdkVersion();
        }
    }

    /**
     * @brief 取得所有该用户名下的任务id
     * @param account 用户名称
     * @param status 任务的状态
     * @return int[] 任务id数组.
     */
    public int[] bndGetTaskIds(String account, TaskStatus status) {
        if (!sdkInited) return null;
        return nativeBndGetTaskIds(account, status.value);
    }

    /**
     * @brief 取得指定任务id的任务状态
     * @param taskId 要查询的任务id
     * @return TaskRunningInfo 返回要查询的任务的状态.
     */
    public TaskRunningInfo bndGetTaskInfo(int taskId) {
        if (!sdkInited) return null;
        if (taskId <= 0) return null;
        return nativeBndGetTaskInfo(taskId);
    }

    /**
     * @brief 取得该用户名下的任务状态
     * @param account 用户名称
     * @param status 所要获取的任务状态
     * @return TaskRunningInfo[] 返回账号下所有任务的状态列表.
     */
    public TaskRunningInfo[] bndGetTaskInfos(String account, TaskStatus status) {
        if (!sdkInited) return null;
        return nativeBndGetTaskInfos(account, status.value);
    }

    /**
     * @brief 获取该账号下任务的总下载速度
     * @param account 用户名称
     * @return 下载速度
     */
    public int bndGetTotalDownloadSpeed(String account) {
        if (!sdkInited) return 0;
        return nativeBndGetTotalDownloadSpeed(account);
    }

    /**
     * @brief 删除该账号的任务
     * @param account 用户名称
     * @param status 所要删除的任务状态
     * @param deleteTemp 是否删除临时文件
     * @return TaskResult[] 返回要删除的任务及其执行结果.
     */
    public TaskResult[] bndRemoveAllTask(String account, TaskStatus status, boolean deleteTemp) {
        // Only removal passes deleteTemp through; the start and stop wrappers always pass false.
        return bndControlAllTask(account, status, Operation.BND_REMOVE, deleteTemp);
    }

    /**
     * @brief 删除1个任务
     * @param taskId 要删除的任务id
     * @param deleteTemp 是否删除临时文件
     * @return ErrorCode 任务删除的错误代码
     */
    public ErrorCode bndRemoveTask(int taskId, boolean deleteTemp) {
        return bndControlTask(taskId, Operation.BND_REMOVE, deleteTemp);
    }

    /**
     * @brief 清理sdk运行环境
     */
    public synchronized ErrorCode bndSdkClean() {
        // Returns success without touching native code when the SDK was never initialised, so a
        // second clean call also reports success.
        ErrorCode ret = ErrorCode.BNDSDK_SUCCESS;
        if (sdkInited) {
            // Cleared before the native clean, so wrappers that check the flag stop calling native
            // methods from here on.
            sdkInited = false;
            ret = ErrorCode.fromInteger(nativeBndSdkClean());
        }
        // The logger is closed on every call, initialised or not; bndSdkInit opens it again.
        Logger.getInstance().close();

        return ret;
    }

    /**
     * @brief 初始化sdk运行环境
     * @param context 上下文环境, 从android相关对象获取, 例如下面的示例:
     * Context context = this.getActivity().getApplicationContext();
     * @return 返回码
     */
    public synchronized ErrorCode bndSdkInit(Context context) {
        ErrorCode ret = ErrorCode.BNDSDK_SUCCESS;
        this.context = context;

        // Opened with the app data directory before the load step; this needs the context assigned
        // just above.
        Logger.open(getAppDataDir());

        try {
            // load native library if necessary
            if (!libraryLoaded) {
                libraryLoaded = loadKernel();
            }
        } catch (Exception e) {
            libraryLoaded = false;
            ret = ErrorCode.BNDSDK_LOADFAIL;
            Logger.log("load library failed: ", e);
        }
        // A load failure, whether reported by loadKernel returning false or through the catch,
        // ends init here with BNDSDK_LOADFAIL and leaves sdkInited false.
        if (!libraryLoaded) {
            return ErrorCode.BNDSDK_LOADFAIL;
        }

        // When already initialised, a repeated call skips native init and returns the initial
        // success code.
        if (!sdkInited) {
            // proactive set parameter to native part before initialization
            for (Key key : parameterMap.keySet()) {
                Logger.log(String.format("native fore set parameter:%s:%s", key.value, parameterMap.get(key)));
                nativeBndSetParameter(key.value, parameterMap.get(key));
            }
            // A non-success code leaves sdkInited false, so the next call replays parameters and
            // retries native init. This result replaces the initial success code.
            ret = ErrorCode.fromInteger(nativeBndSdkInit());
            if (ret == ErrorCode.BNDSDK_SUCCESS) { // success
                sdkInited = true;

                // proactive set parameter to native part again after initialization
                for (Key key : parameterMap.keySet()) {
                    Logger.log(String.format("native set parameter:%s:%s", key.value, parameterMap.get(key)));
                    nativeBndSetParameter(key.value, parameterMap.get(key));
                }

                // register task callbacks set before initialization
                for (String account : taskInfoCallbackMap.keySet()) {
                    Logger.log(String.format("native set task callback pid:%s", account));
                    nativeBndSetTaskInfoCallback(account, false);
                }

                // Records the native version in clientInfo.txt, where readVersionFile later finds
                // it.
                writeVersionFile(nativeBndGetSdkVersion());

                Logger.log(String.format("bndsdk version:%s", nativeBndGetSdkVersion()));
            } else {
                Logger.log(String.format("jar init bndsdk failed"));
            }
        }

        return ret;
    }

    /**
     * @brief 设置sdk参数
     * @param key 参数类型
     * @param value 参数值
     * @return 返回码
     */
    public synchronized ErrorCode bndSetParameter(Key key, String value) {

        // save parameter so it can be passed on at native initialisation
        Logger.log(String.format("jar bndSetParameter:%s:%s", key, value));
        // Stored even when the native call follows, so a later clean and re-init replays the
        // latest value.
        parameterMap.put(key, value);

        ErrorCode ret = ErrorCode.BNDSDK_SUCCESS;
        // Before initialisation the value is only stored and success is returned; it reaches
        // native code during bndSdkInit.
        if (sdkInited) {
            ret = ErrorCode.fromInteger(nativeBndSetParameter(key.value, value));
        }
        return ret;
    }

    /**
     * @brief 设置sdk的全局限速
     * @param limit 限速大小
     * @return 返回码
     */
    public synchronized ErrorCode bndSetSpeedLimit(int limit) {
        // Unlike parameters, the limit is not stored, so a call before initialisation returns
        // BNDSDK_NOTINIT and the limit is not applied later.
        ErrorCode ret = ErrorCode.BNDSDK_NOTINIT;

        Logger.log(String.format("jar bndSetSpeedLimit:%d", limit));
        if (sdkInited) {
            ret = ErrorCode.fromInteger(nativeBndSetSpeedLimit(limit));
        }

        return ret;
    }

    /**
     * A null callback unregisters the account. The map changes on every call; the native side is
     * told only once initialised, otherwise bndSdkInit registers the remaining entries after init.
     */
    public void bndSetTaskInfoCallbackImpl(String account, TaskInfoCallback infoCallback) {
        if (null == infoCallback) {
            taskInfoCallbackMap.remove(account);
        } else {
            taskInfoCallbackMap.put(account, infoCallback);
        }
        if (sdkInited) {
            Logger.log(String.format("native set task callback pid:%s", account));
            nativeBndSetTaskInfoCallback(account, null == infoCallback);
        }
    }

    /**
     * @brief 启动该用户名下的任务
     * @param account 用户名称
     * @param status 所要启动的任务状态
     * @return TaskResult[] 返回要启动的任务及其执行结果.
     */
    public TaskResult[] bndStartAllTask(String account, TaskStatus status) {
        return bndControlAllTask(account, status, Operation.BND_START, false);
    }

    /**
     * @brief 启动1个任务
     * @param taskId 要启动的任务id
     * @return ErrorCode 任务启动的错误代码
     */
    public ErrorCode bndStartTask(int taskId) {
        return bndControlTask(taskId, Operation.BND_START, false);
    }

    /**
     * @brief 停止该用户名下的任务
     * @param account 用户名称
     * @param status 所要停止的任务状态
     * @return TaskResult[] 返回要停止的任务及其执行结果.
     */
    public TaskResult[] bndStopAllTask(String account, TaskStatus status) {
        return bndControlAllTask(account, status, Operation.BND_STOP, false);
    }

    /**
     * @brief 停止1个任务
     * @param taskId 要停止的任务id
     * @return ErrorCode 任务停止的错误代码
     */
    public ErrorCode bndStopTask(int taskId) {
        return bndControlTask(taskId, Operation.BND_STOP, false);
    }

    /**
     * @brief 获取app id
     * @return app id
     */
    public String getAppID() {
        // Read from the saved parameters, so it answers before initialisation too; a fixed
        // placeholder is returned when APP_ID was never set.
        if (parameterMap.containsKey(Key.APP_ID)) {
            return parameterMap.get(Key.APP_ID);
        }

        return "NULL_APP_ID";
    }

    /**
     * @brief 获取bndsdk-jar包版本号
     */
    public String getJarVersion() {
        return JAR_VERSION;
    }

    /**
     * @brief 获取user agent
     * @return user agent
     */
    public String getUserAgent() {
        if (parameterMap.containsKey(Key.USER_AGENT)) {
            return parameterMap.get(Key.USER_AGENT);
        }

        return "NULL_USER_AGENT";
    }

    /**
     * @brief 关闭打印bnd-log
     */
    public void logOff() {
       // Changes the Java logger at once but only stores DEBUG_MODE for native code, which
       // receives it when bndSdkInit next replays parameters.
       parameterMap.put(Key.DEBUG_MODE, "false");
       Logger.getInstance().setLogMode(false);
    }

    /**
     * @brief 开启打印bnd-log
     */
    public void logOn() {
        // Mirrors logOff with true; the native side likewise sees it only on the next bndSdkInit
        // replay.
        parameterMap.put(Key.DEBUG_MODE, "true");
        Logger.getInstance().setLogMode(true);
    }

    /**
     * Returns null when the file was missing (it is then created empty), cannot be read, or does
     * not hold a JSON object, so an empty file also gives null. With encrypt set, the raw bytes go
     * through RC4Util.decrypt before parsing.
     */
    public JSONObject readJsonObjectFromFile(String fullpath, boolean encrypt) {
        File file = new File(fullpath);
        try {
            if (!file.exists()) {
                // not exist, create it and return
                file.createNewFile();
                Logger.log("json file not exist:" + fullpath);
                return null;
            }
        } catch (Exception e) {
            Logger.log("", e);
            return null;
        }

        JSONObject jsonObject = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            FileInputStream fis = new FileInputStream(fullpath);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }
            fis.close();
            baos.close();
            baos.toByteArray();
            String jsonString;
            if (encrypt) {
                byte[] data = RC4Util.decrypt(baos.toByteArray());
                jsonString = new String(data);
            } else {
                jsonString = baos.toString();
            }
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            Logger.log("", e);
        }
        return jsonObject;
    }

    public String readVersionFile() {
        String fullpath = String.format("%s/%s", getAppDataDir(), VERSION_FILE_NAME);
        String version = null;
        try {
            JSONObject jsonObject = readJsonObjectFromFile(fullpath, false);
            if (jsonObject == null) {
                version = "0.0.0.1";
            } else {
                version = jsonObject.getString("version");
            }
        } catch (Exception e) {
            Logger.log("", e);
            version = "0.0.0.0";
        }
        return version;
    }

    /**
     * Creates the file if needed and overwrites its whole content. Plain mode writes the JSON
     * text; encrypt mode encodes it in the platform default charset and passes the bytes through
     * RC4Util.encrypt. Failures are logged and not reported to the caller.
     */
    public void writeJsonObjectToFile(String fullpath, JSONObject jsonObject, boolean encrypt) {
        File file = new File(fullpath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            if (!encrypt) {
                FileWriter writer = new FileWriter(file);
                try {
                    writer.write(jsonObject.toString());
                    writer.flush();
                } finally {
                    writer.close();
                }
            } else {
                byte[] data = RC4Util.encrypt(jsonObject.toString().getBytes());
                Logger.log("jsonString:" + jsonObject.toString());
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(data);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            Logger.log("", e);
        }
    }

    /**
     * Maps the active network's type to one of the three NETWORK_ constants; no active network, or
     * any type other than Wi-Fi and mobile such as Ethernet, gives NETWORK_NULL. Needs the context
     * set by bndSdkInit.
     */
    public String testNetwork() {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            int type = activeNetwork.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            } else {
                return NETWORK_NULL;
            }
        }

        return  NETWORK_NULL;
    }
}
