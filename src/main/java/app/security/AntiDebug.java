/*
 * Ends the process when it finds the app debuggable or a debugger attached. startDebugWatchdog
 * exits at once if the app is built debuggable. Otherwise it starts a background thread that,
 * every five seconds, checks for an attached Java debugger and for a nonzero TracerPid in the
 * process's /proc status file, and exits on either.
 */
package app.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import com.baidu.homework.common.utils.SafeNumberUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public class AntiDebug {

    //检测是否被Debug
    public static boolean isBeingTraced() {
        return isTracedByProcStatus();
    }

    /**
     * 新建了一个线程，每五秒判断一次，是否被调试
     * @param context 上下文
     */
    public static void startDebugWatchdog(final Context context) {
        // A null context or an exception while reading ApplicationInfo counts as not debuggable,
        // so the watchdog still starts.
        if (isDebuggable(context)) {
            System.exit(0);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // System.exit is the only way out of this loop. An exception in one pass,
                // including an interrupted sleep, is printed and the next pass runs.
                while (true) {
                    try {
                        Thread.sleep(5000L);
                        if (Debug.isDebuggerConnected()) {
                            System.exit(0);
                            return;
                        }
                        if (isBeingTraced()) {
                            System.exit(0);
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }, "AntiDebugThread").start();
    }

    public static boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo ai = context.getApplicationInfo();
            return (ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 检测调试器轻量检测：利用TracerPid特征检测。在Android中，每个进程都可以通过读取proc/[pid]/status来获取进程自身的状态，
     * status文件中又TracerPid项用于说明是否被调试，如果被调试则非0。
     */
    public static boolean isTracedByProcStatus() {
        // 获取当前进程的进程ID
        int pid = android.os.Process.myPid();
        // Builds the path for this process; pid 4321, for example, gives /proc/4321/status.
        String filePath = String.format(Locale.US, "/proc/%d/status", new Object[]{Integer.valueOf(pid)});
        File file = new File(filePath);
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            // 读取文件的每一行
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    // A line such as "TracerPid:\t1234" splits into two parts, and the trimmed
                    // 1234 is nonzero, so the process is reported as traced. A value of 0 is not
                    // reported.
                    String[] pidArray = line.split(":");
                    //判断是否不为0
                    if (pidArray.length == 2 && SafeNumberUtils.toLong(pidArray[1].trim()) != 0) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
        } finally {
            // Closes the reader whether the loop returned early, finished or failed.
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
            }
        }
        // Returns false when the status file cannot be read or no TracerPid line holds a nonzero
        // value.
        return false;
    }
}
