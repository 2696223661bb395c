/*
 * Collects app and device identity into a shared map and bean, and samples CPU and memory load
 * from /proc files, the top command, ActivityManager and the Java heap. registBasicAPPInfo fills
 * paramsMap and info and stores the Context that getAppMemUsage and getSystemMemUsage need, so it
 * has to run before those two. Before API 26, CPU sampling takes two snapshots 360 ms apart and
 * divides the process or busy delta by the total delta; from API 26 the per-process rate comes
 * from a single top run. getTotalCpuTime writes each snapshot into the shared static sStatus,
 * which getSystemCpuUsage reads back.
 */
package com.dradenor.zms.oral;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syronix.iot.union.privacy.PackageManagerAdapter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * Request code passed to requestPermissions; the grant result comes back to the activity's
     * onRequestPermissionsResult with this value.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Device tag of the form manufacturer_brand_model, with spaces removed from the model only, so
     * a model "X 1 Pro" becomes "X1Pro".
     */
    public static final String device = Build.MANUFACTURER + "_" + Build.BRAND + "_" + Build.MODEL.replaceAll(" ", "");
    private static final String SDK_VERSION_TAG = "sdkVersionTag";
    private static final String APP_NAME = "appName";
    private static final String APP_VERSION = "appVersion";
    private static final String SDK_VERSION = "ver";
    private static final String ctype = "1";
    private static final String osVersion = android.os.Build.VERSION.RELEASE;

    /**
     * Filled by registBasicAPPInfo; getBasicInfo hands out this same map, so callers see later
     * updates and any edits made through it.
     */
    private static final HashMap<String, String> paramsMap = new HashMap<>();
    /**
     * Bean copy of four of the map entries: app name, app version, ver and sdk tag.
     */
    private static final BasicInfo info = new BasicInfo();

    /**
     * Set only by registBasicAPPInfo; getAppMemUsage and getAvailableMemory dereference it, so
     * calling them before registration throws NullPointerException.
     */
    private static Context ctx = null;
    /**
     * This and the next constant are published under the sdkVersionTag and ver keys.
     */
    private static final String sdkVersion = "zms_rh_0.0.21";
    private static final String ver = "2022/03/08 20:56";

    /**
     * 写文件前申请存储权限.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only the write permission is checked; if it is missing, both entries of
        // PERMISSIONS_STORAGE are requested in one system dialog.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE"
        ) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Returns the live map, not a copy; it stays empty until registBasicAPPInfo has run.
     */
    public static HashMap<String, String> getBasicInfo() {
        return paramsMap;
    }

    public static BasicInfo getBasicInfoBean() {
        return info;
    }

    /**
     * Reads versionCode through PackageManagerAdapter; any exception is printed and 0 is returned.
     * Synchronized on the AppUtils class, like the other two package lookups.
     */
    public static synchronized int getVersionCode(Context ctx) {
        try {
            PackageInfo pi = PackageManagerAdapter.getPackageInfo(ctx.getPackageManager(), ctx.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same lookup as getVersionCode but returns versionName, or null when the lookup throws.
     */
    public static synchronized String getVersionName(Context ctx) {
        try {
            PackageInfo pi = PackageManagerAdapter.getPackageInfo(ctx.getPackageManager(), ctx.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves the label through its resource id; when the label is not a string resource labelRes
     * is 0, getString throws, and null is returned.
     */
    public static synchronized String getAppName(Context ctx) {
        try {
            ApplicationInfo applicationInfo = PackageManagerAdapter.getPackageInfo(ctx.getPackageManager(), ctx.getPackageName(), 0).applicationInfo;
            int stringId = applicationInfo.labelRes;
            return ctx.getResources().getString(stringId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Puts seven entries into paramsMap and the four app and sdk values into info, then keeps ctx
     * for the memory helpers; a second call overwrites the same keys. getAppName and
     * getVersionName each run twice, once per store, and a failed lookup stores null in both.
     */
    public static void registBasicAPPInfo(Context ctx) {
        paramsMap.put(APP_NAME, AppUtils.getAppName(ctx));
        info.setAppName(AppUtils.getAppName(ctx));
        paramsMap.put(APP_VERSION, AppUtils.getVersionName(ctx));
        info.setAppVersion(AppUtils.getVersionName(ctx));
        paramsMap.put(SDK_VERSION, ver);
        info.setVer(ver);
        paramsMap.put(SDK_VERSION_TAG, sdkVersion);
        info.setSdkVersionTag(sdkVersion);
        paramsMap.put("ctype", ctype);
        paramsMap.put("device", device);
        paramsMap.put("osversion", osVersion);
        AppUtils.ctx = ctx;
    }

    /**
     * 判断当前是否处于魔法窗口（平行视界）模式
     *
     * @param ctx
     * @return
     */
    public static boolean isInMagicWindow(Context ctx) {
        // Searches Configuration.toString() for either of two marker substrings; any other
        // configuration text yields false.
        String strConfig = ctx.getResources().getConfiguration().toString();
        if (strConfig.contains("hwMultiwindow-magic") || strConfig.contains("hw-magic-windows")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 计算cpu在一定时间范围内的 占用率
     *
     * @return
     */
    public static int getAppCpuUsage() {
        float cpuRate = 0;
        // From API 26 the rate is top's value for this process; earlier versions take the
        // difference between two /proc snapshots.
        if (Build.VERSION.SDK_INT >= 26) {
            cpuRate = getCurrentCpuHightVersion();
        } else {
            float totalCpuTime1 = getTotalCpuTime();
            float processCpuTime1 = getAppCpuTime();
            //提前采集 cpu 耗时，sleep一段 时间后，计算前后时间差值
            try {
                // The 360 ms sleep is the sampling window; an interrupt ends it early and shortens
                // the window.
                Thread.sleep(360);
            } catch (Exception e) {
            }
            float totalCpuTime2 = getTotalCpuTime();
            float processCpuTime2 = getAppCpuTime();
            // Process jiffies over system jiffies as a percentage: if the process used 9 of 36
            // jiffies during the window, the rate is 25.
            cpuRate = (100 * (processCpuTime2 - processCpuTime1)) / (totalCpuTime2 - totalCpuTime1);
        }
        // The cast truncates toward zero, so 25.9 becomes 25.
        return (int) (cpuRate);
    }

    /**
     * 当前进程已用堆内存，单位 MB
     */
    public static int getAppMemUsage() {
        ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Heap in use is totalMemory minus freeMemory, each converted to MB before subtracting: 64
        // MB total and 24 MB free gives 40.
        return (int) ((float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024))
                - (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024)));
    }

    /**
     * 系统总的 CPU 耗时
     * 统计方法： /proc/stat 第一行中的 7 列相加求和;
     * user + nice + system + idle + iowait + irq + softirq
     * 1:用户态占用的总时间
     * 2:nice值的总时间
     * 3:系统内核态占用的总时间，不含I/O
     * 4:空闲进程占用的时间
     * 5:IO等待占用的时间
     * 6:处理硬中断时间
     * 7: 处理软中断时间
     *
     * @return
     */
    public static long getTotalCpuTime() {

        String[] cpuInfos = null;
        try {
            // Only the first line is read, which is the aggregate cpu line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            // That line begins with "cpu" and two spaces, so splitting on a single space leaves an
            // empty token at index 1 and the counters start at index 2.
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (cpuInfos != null) {
            // The parsed counters overwrite the shared sStatus; when the read fails, the previous
            // snapshot stays and its total is returned again, which is 0 before any successful
            // read.
            Status sta = sStatus;
            sta.usertime = Long.parseLong(cpuInfos[2]);
            sta.nicetime = Long.parseLong(cpuInfos[3]);
            sta.systemtime = Long.parseLong(cpuInfos[4]);
            sta.idletime = Long.parseLong(cpuInfos[5]);
            sta.iowaittime = Long.parseLong(cpuInfos[6]);
            sta.irqtime = Long.parseLong(cpuInfos[7]);
            sta.softirqtime = Long.parseLong(cpuInfos[8]);
        }
        return sStatus.getTotalTime();
    }

    /**
     * 当前进程 总的 CPU 耗时
     * 统计方法： proc/pid/stat 中的 第 14,15,16,17 列相加求和：utime + stime + cutime + cstime
     * 14. utime - 该任务在用户态运行的时间，单位为jiffies
     * 15. stime -该任务在核心态运行的时间，单位为jiffies
     * 16. cutime - 所有已死线程在用户态运行的时间，单位为jiffies
     * 17. cstime - 所有已死在核心态运行的时间，单位为jiffies
     *
     * @return
     */
    public static long getAppCpuTime() {

        String[] cpuInfos = null;
        try {
            int pid = android.os.Process.myPid();
            // Reads this process's own stat line; fields 14 to 17 of that line sit at indices 13
            // to 16 after splitting on spaces.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Sum of utime, stime, cutime and cstime in clock ticks, comparable with the totals from
        // getTotalCpuTime.
        long cpuTime = Long.parseLong(cpuInfos[13])
                + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
                + Long.parseLong(cpuInfos[16]);
        return cpuTime;
    }

    /**
     * 获取本机内存信息
     */
    public static int getSystemMemUsage() {

        // 先从/proc/meminfo读取MemTotal，再使用ActivityManager的getMemoryInfo接口获取availMem字段
        int initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 2048);
            String str = localBufferedReader.readLine();// 读取meminfo第一行
            str = str.substring(str.indexOf("MemTotal:"));

            localBufferedReader.close();
            // Removing every run of non-digits turns "MemTotal:  3891232 kB" into 3891232, the
            // total in kB.
            long totalMemorySize = Integer.parseInt(str.replaceAll("\\D+", ""));//总的内存大小
            // availMem is in bytes, so dividing by 1024 gives kB to match MemTotal.
            long availableSize = getAvailableMemory() / 1024;//系统剩余内存
            int sysMemUsageRate = 0;
            if (totalMemorySize != 0) {
                // Used share as a whole percentage: 4,000,000 kB total with 1,000,000 kB available
                // gives 75.
                sysMemUsageRate = (int) ((float) (totalMemorySize - availableSize) / totalMemorySize * 100);
            }
            return sysMemUsageRate;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 当前进程 cpu 占用率
     *
     * @return
     */
    public static float getCurProcessCpuRate() {
        float cpuRate = 0;
        if (Build.VERSION.SDK_INT >= 26) {
            cpuRate = getCurrentCpuHightVersion();
        } else {
            float totalCpuTime1 = getTotalCpuTime();
            float processCpuTime1 = getAppCpuTime();
            //提前采集 cpu 耗时，sleep一段 时间后，计算前后时间差值
            try {
                Thread.sleep(360);
            } catch (Exception e) {
            }
            float totalCpuTime2 = getTotalCpuTime();
            float processCpuTime2 = getAppCpuTime();
            cpuRate = (100 * (processCpuTime2 - processCpuTime1)) / (totalCpuTime2 - totalCpuTime1);
        }
        return cpuRate;
    }

    /**
     * 通过 top 命令获取当前进程的 Cpu 使用率
     *
     * @return
     */
    public static float getCurrentCpuHightVersion() {
        // Runs top once and parses one column of the first process row; on API 26 and later the -p
        // option limits the output to this process.
        java.lang.Process process = null;
        try {
            List<String> arrayList = new ArrayList<>();
            arrayList.add("top");
            arrayList.add("-n");
            arrayList.add("1");
            //Android 8.0或更高 只查看当前进程
            if (Build.VERSION.SDK_INT >= 26) {
                arrayList.add("-p");
                arrayList.add(android.os.Process.myPid() + "");
            }

            process = new ProcessBuilder(arrayList).start();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // The first five output lines (i = 0 to 4) are skipped; from the sixth line on, the
            // first line with more than eight whitespace-separated fields supplies the value at
            // index 8.
            int i = 0;
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    // Reaching the end of output without a matching row yields 0.
                    return 0f;
                }
                if (i >= 5) {
                    String[] split = readLine.split("\\s+");
                    if (split != null && split.length > 8) {
                        // Float.parseFloat throws on a non-numeric field; the catch below prints
                        // it and the method returns 0.
                        return Float.parseFloat(split[8].trim());
                    }
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed and the process destroyed on every path, including the early
            // returns inside the loop.
            if (process != null) {
                try {
                    process.getInputStream().close();
                } catch (IOException e) {
                }
                process.destroy();
            }
        }
        return 0;
    }


    private static long getAvailableMemory() {
        // Available system memory in bytes; needs the ctx stored by registBasicAPPInfo.
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * 系统 cpu 占用率
     *
     * @return
     */
    public static int getSystemCpuUsage() {
        float total = 0;
        float pass = 0;
        // From API 26 this returns 0 at once without sampling.
        if (Build.VERSION.SDK_INT >= 26) {
            return 0;
        } else {
            total = getTotalCpuTime();
            // Busy time is the total minus the idle counter that getTotalCpuTime has just written
            // into sStatus.
            pass = total - sStatus.idletime;
        }
        try {
            Thread.sleep(360);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < 26) {
            long total2 = getTotalCpuTime();
            long pass2 = total2 - sStatus.idletime;
            // Busy delta over total delta as a percentage: total 1000 with idle 700 (busy 300),
            // then total 1100 with idle 760 (busy 340), gives 40 * 100 / 100 = 40.
            return (int) ((pass2 - pass) * 100 / (total2 - total));
        }
        return 0;
    }

    /**
     * Holds the seven counters read from the aggregate cpu line of /proc/stat.
     */
    public static class Status {
        public long idletime; // 空闲进程占用的时间
        public long irqtime; // 处理硬中断时间
        public long iowaittime; //IO等待占用的时间
        public long nicetime; // nice值的总时间
        public long softirqtime; // 处理软中断时间
        public long systemtime; //系统内核态占用的总时间，不含I/O
        public long usertime; // 用户态占用的总时间

        /**
         * Sums all seven counters, idle included, so the difference between two calls covers the
         * whole sampling window.
         */
        public long getTotalTime() {
            // user + nice + system + idle + iowait + irq + softirq
            return (long) (usertime + nicetime + systemtime + idletime + iowaittime + irqtime + softirqtime);
        }
    }

    /**
     * Single shared snapshot that getTotalCpuTime writes and getSystemCpuUsage reads; each
     * successful read of /proc/stat replaces the previous values.
     */
    public static Status sStatus = new Status();


    /**
     * 不同设备的手机的内存大小
     *
     * @return
     */
    public static int getTotalMemory() {//cat /proc/meminfo
        long totalMem = 0;
        String meminfoFile = "/proc/meminfo";
        String[] arrayOfString;

        try {
            FileReader meminfoFileReader = new FileReader(meminfoFile);
            BufferedReader memBufferReader = new BufferedReader(meminfoFileReader, 8192);
            // Splitting "MemTotal:  3891232 kB" on whitespace gives the label, the number and the
            // unit, so index 1 is the total in kB.
            arrayOfString = memBufferReader.readLine().split("\\s+");//读取第一行
            for (String num : arrayOfString) {
            }
            // Converts kB to MB by integer division: 3891232 / 1024 = 3800. A read failure is
            // swallowed and 0 is returned.
            totalMem = Long.valueOf(arrayOfString[1]).longValue() / 1024;//换成MB单位,展示结果
            memBufferReader.close();
        } catch (IOException memIoError) {
        }
        return (int) totalMem;
    }

    public static boolean isNumeric(String str) {
        // matches() needs every character to be a digit, and the star also accepts an empty
        // string, so "" gives true, "123" true and "12a" false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str); // matcher 是全匹配
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the overall CPU busy share as a fraction from 0 to 1, not a percent, or -1 when the
     * two samples cannot be used.
     */
    public static double getTotalCpuRate() {
        double cpuRate = -1;
        long[] totalCpuTime = new long[2];
        long[] idleCpuTime = new long[2];

        // Matches only numbers preceded by a space, so the digit in a per-core label such as
        // "cpu0" is not counted.
        Pattern pattern = java.util.regex.Pattern.compile(" [0-9]+");
        // 第一次读取到的 cpu 行数，第二次只读取同样多的 cpu 行
        int cpuLineCount = 0;
        // Two passes over /proc/stat; each sums every number on every cpu-prefixed line, both the
        // aggregate line and each per-core line.
        for (int i = 0; i < 2; i++) {
            totalCpuTime[i] = 0;
            idleCpuTime[i] = 0;
            int cpuInfoNum = 0;
            BufferedReader CPUbufferReader = null;
            try {
                FileReader CPUfileReader = new FileReader("/proc/stat");
                CPUbufferReader = new BufferedReader(CPUfileReader, 8192);
                String streamRead = null;
                // Capping the second pass at the first pass's count keeps a core that appears
                // between the passes from adding to the second total only.
                while ((streamRead = CPUbufferReader.readLine()) != null
                        && (i == 0 || cpuInfoNum < cpuLineCount)
                ) {
                    if (streamRead.toLowerCase().startsWith("cpu")) {
                        // index restarts on each line, so the idle value is summed from the
                        // aggregate line and from every core line.
                        int index = 0;
                        cpuInfoNum++;
                        java.util.regex.Matcher matcher = pattern.matcher(streamRead);
                        while (matcher.find()) {
                            try {
                                long tempValue = Long.parseLong(matcher.group(0).trim());
                                totalCpuTime[i] += tempValue;//求和累加CPU总时间
                                if (index == 3) {//第四个数字代表空闲CPU时间
                                    idleCpuTime[i] += tempValue;
                                }
                                index++;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // During the first pass the thread sleeps 50 ms after every line read, not
                    // just cpu lines, so the gap between samples grows with the file's length: 10
                    // lines add 500 ms.
                    if (i == 0) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        cpuLineCount = cpuInfoNum;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (CPUbufferReader != null) {
                    try {
                        CPUbufferReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Both totals must be positive and must differ; otherwise the initial -1 is returned,
        // which also avoids dividing by zero.
        if (totalCpuTime[0] > 0 && totalCpuTime[1] > 0 && totalCpuTime[0] != totalCpuTime[1]) {
            // 两次采样间非空闲时长之差 / 总时长之差
            cpuRate = (totalCpuTime[1] - idleCpuTime[1] - (totalCpuTime[0] - idleCpuTime[0])) * 1.0 / (totalCpuTime[1] - totalCpuTime[0]);
        }
        // Example: totals 1000 then 1100 with idle 800 then 850 give (250 - 200) / 100 = 0.5.
        return cpuRate;
    }

}
