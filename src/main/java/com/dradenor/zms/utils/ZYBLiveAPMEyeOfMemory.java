/*
 * Builds a memory snapshot in MB: device total (read once when the class loads), device free, this
 * process's PSS, and that PSS as a percentage of the total capped at 100. getMemoryReport fills
 * and returns one reused MemoryModel, so each call overwrites the values a previous caller
 * received.
 */
package com.dradenor.zms.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

public class ZYBLiveAPMEyeOfMemory {
    private static volatile ZYBLiveAPMEyeOfMemory mInstance;
    /**
     * Device total in MB, set once in the static block from the kB value that DeviceUtils reads; 0
     * if that read failed.
     */
    private static int mSystemMemory = 0;
    private static int mSystemFreeMemory = 0;
    private Context mContext;
    private int mCurProcessMemory = 0;
    private float mCurProcessMemoryUsed = 0;
    private MemoryModel mEyeOfMemoryModel = new MemoryModel();;

    static {
        // kB to MB, e.g. 3875040 / 1024 ≈ 3784.2, truncated to 3784.
        mSystemMemory = (int) (DeviceUtils.getTotalMemorySize() * 1.0f / 1024);
    }

    public ZYBLiveAPMEyeOfMemory(Context context) {
        mContext = context;
    }

    /**
     * Double-checked locking over the volatile field; only the first caller's context is kept.
     */
    public static ZYBLiveAPMEyeOfMemory getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ZYBLiveAPMEyeOfMemory.class) {
                if (mInstance == null) {
                    mInstance = new ZYBLiveAPMEyeOfMemory(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns this process's total PSS converted from kB to MB, or 0 when no info comes back.
     */
    private int getMemoryStats() {
        int total = 0;

        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        android.os.Debug.MemoryInfo[] myMem = am
                .getProcessMemoryInfo(new int[]{pid});

        if (myMem != null && myMem[0] != null) {
            total = myMem[0].getTotalPss() / 1024;
        }

        return total;
    }

    public MemoryModel getMemoryReport()  {
        try {
            int memoryStats = getMemoryStats();
            mCurProcessMemory = memoryStats;
            // When PSS is 0 the previous percentage is kept.
            if (mCurProcessMemory > 0) {
                int pcent = 0;
                // E.g. 500 MB of 3784 MB gives 13.21, rounded to 13. If mSystemMemory is 0, the
                // division gives Infinity, Math.round turns that into Integer.MAX_VALUE, and the
                // cap makes it 100.
                float per = (memoryStats * 100.0f) / mSystemMemory;
                per = Math.round(per);
                if(per > 100){
                 per = 100;
                }
                pcent = (int) per;
                mCurProcessMemoryUsed = pcent;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mCurProcessMemoryUsed = 0;
        }
        // Free memory is re-read on every call, unlike the total.
        mSystemFreeMemory = (int) ((DeviceUtils.getFreeMemorySize()) * 1.0f / 1024);
        mEyeOfMemoryModel.memoryOfTotal = mSystemMemory;
        mEyeOfMemoryModel.memoryOfFree = mSystemFreeMemory;
        mEyeOfMemoryModel.memoryOfAppUsed = mCurProcessMemory;
        mEyeOfMemoryModel.memoryOfUsedPercent = mCurProcessMemoryUsed;
        return mEyeOfMemoryModel;
    }

    public class MemoryModel {
        public float memoryOfTotal;
        public float memoryOfFree;
        public float memoryOfAppUsed;
        public float memoryOfUsedPercent;
    }
}
