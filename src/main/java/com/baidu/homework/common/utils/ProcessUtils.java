/*
 * Works out the name of the running process and caches it, trying four sources in turn: the API 28
 * framework call, a reflective call into the hidden ActivityThread class, then the process command
 * line read from /proc by pid and finally via /proc/self. getCurrentProcessName is the entry point
 * and keeps the first non-empty result in a static field, so later calls skip the lookups.
 * isMainProcess compares that name with the package name.
 */
package com.baidu.homework.common.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.support.ErrorReporter;
import app.report.LogFacade;
import app.timing.LoggerFactory;
import app.timing.Tracer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.lang.reflect.Method;

/**
 * 进程相关工具类
 */
public class ProcessUtils {

    // 最大进程名长度
    private static final int BUF_LEN = 128;

    private static final String TAG = "ProcessUtils";

    /**
     * 缓存当前进程名
     */
    private static String sCurrentProcessName = null;

    @NonNull
    private static String getCurrentProcessImpl(Context context) {
        // Sources are tried in a fixed order and the first non-empty answer wins; returning ""
        // rather than null keeps the @NonNull contract.
        String processName;
        processName = getProcessByFramework();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getProcessNameByActivityThread();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getProcessNameByPid();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getProcessNameByCmd();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        return "";
    }

    /**
     * 外部调用获取当前进程名，注意这个功能不强保证进程名一定能够获取成功。
     *
     * @return 当前进程名
     */
    @NonNull
    public static String getCurrentProcessName(Context context) {
        // An empty result is not kept, so a failed lookup is retried on every call until one
        // succeeds.
        if (TextUtils.isEmpty(sCurrentProcessName)) {
            sCurrentProcessName = getCurrentProcessImpl(context);
        }
        return sCurrentProcessName;
    }

    /**
     * 支持 Android 9.0（API 28）及之后的版本
     *
     * @return 当前进程名
     */
    @Nullable
    @VisibleForTesting
    public static String getProcessByFramework() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * 支持4.3及之后的版本
     *
     * @return 当前进程名
     */
    @Nullable
    @VisibleForTesting
    public static String getProcessNameByActivityThread() {
        String processName = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // The class is loaded without running its static initialiser, and the static
                // method is invoked with a null receiver.
                final Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader()).getDeclaredMethod("currentProcessName", new Class<?>[0]);
                declaredMethod.setAccessible(true);
                final Object invoke = declaredMethod.invoke(null, new Object[0]);
                // The instanceof check also rejects a null return, leaving processName null.
                if (invoke instanceof String) {
                    processName = (String) invoke;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    /**
     * 支持系统全部版本
     *
     * @return 当前进程名
     */
    @Nullable
    private static String getProcessNameByCmd() {
        final String PROC_SELF_CMDLINE = "/proc/self/cmdline";
        FileInputStream in = null;
        byte[] processNameBuf = new byte[BUF_LEN];
        int len = 0;
        int b;
        try {
            in = new FileInputStream(PROC_SELF_CMDLINE);
            while (true) {
                // Stops at end of stream (-1), at any byte up to 0x20 such as the NUL between
                // arguments, or once 128 bytes are stored, so only the first argument is kept; for
                // example "com.app:push\0--x" yields "com.app:push".
                if ((b = in.read()) <= 0x20 || len >= processNameBuf.length) {
                    break;
                }
                processNameBuf[len] = (byte) b;
                len++;
            }
            if (len <= 0) {
                return null;
            }
            String processName = new String(processNameBuf, 0, len);
            return processName;
        } catch (Throwable e) {
            LogFacade.errorWithThrowable(TAG, e);
            ErrorReporter.report(e);
        } finally {
            IoUtils.closeQuietly(in);
        }
        return null;
    }

    /**
     * 支持系统全部版本
     *
     * @return 当前进程名
     */
    @Nullable
    @VisibleForTesting
    public static String getProcessNameByPid() {
        final String COMMAND_LINE_FILE = "/proc/";
        String processName = null;
        int pid = android.os.Process.myPid();
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(COMMAND_LINE_FILE + pid + "/cmdline"))) {
            processName = bufferedReader.readLine();
            // NUL separators become spaces and the ends are trimmed, so a multi-argument command
            // line comes back joined by spaces. An empty file makes readLine return null, and the
            // resulting exception is caught below, giving null.
            processName = processName.replace((char) 0, ' ').trim();
        } catch (Throwable e) {
            e.printStackTrace();
            processName = null;
        }
        return processName;
    }

    /**
     * @return 主进程返回true，否则返回false
     */
    public static boolean isMainProcess(@NonNull Context context) {
        String processName = ProcessUtils.getCurrentProcessName(context);
        // Secondary processes usually carry a ":name" suffix, so only the process named exactly
        // after the package counts; an empty name gives false.
        return context.getPackageName().equals(processName);
    }

    public static void testApiPerformance(Context context) {
        // The two lookups run between the tracer's creation and end(), so both results are logged
        // under one trace.
        app.timing.Tracer tracer = LoggerFactory.createTracer(TAG);
        tracer.debug("getProcessByFramework: %s", getProcessByFramework());
        tracer.debug("getProcessNameByCmd: %s", getProcessNameByCmd());
        tracer.end();
    }
}
