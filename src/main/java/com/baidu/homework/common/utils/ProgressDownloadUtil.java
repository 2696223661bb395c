/*
 * Downloads a URL into a file on an AsyncTask, reporting percent progress and a Boolean result.
 * download() cancels any task already registered for the same absolute path, starts a new
 * DownloadTask and records it in taskMap through a weak reference; cancle() does the same removal
 * and cancel without starting a new task. On the worker thread, doInBackground() sends an OkHttp
 * request with the shared headers, checks free space, and copies the body in 1 KB chunks while
 * publishing throttled progress. onProgressUpdate() turns byte counts into a percentage for the
 * listener, and onPostExecute() or onCancelled() clears the map entry and reports to the callback.
 */
package com.baidu.homework.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import com.baidu.homework.base.Callback;
import com.baidu.homework.base.InitApplication;
import com.baidu.homework.base.NetConfig;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.net.factory.OkHttpClientFactory;
import com.baidu.homework.common.statistics.CommonStatistics;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.dradenor.lib.R;

import base.util.resources.ResourceStrings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProgressDownloadUtil {
    /**
     * Keyed by File.getAbsolutePath(), so two File objects for one path share an entry. Values are
     * weak, so get() may return null once a task has been collected.
     */
    public static Map<String/*absolutePath*/, WeakReference<DownloadTask>> taskMap = new HashMap<>();

    public static CommonLog log = CommonLog.getLog("ProgressDownloadUtil");

    /**
     * 取消任务
     *
     * @param file 要取消下载的目标文件
     */
    public static void cancle(File file) {
        // The key is checked first because remove() on an absent path returns null and the chained
        // get() would throw. doInBackground checks isCancle as well as isCancelled(). After
        // cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so the callback
        // receives false.
        if (taskMap.containsKey(file.getAbsolutePath())) {
            //如果已经在下载 重置任务
            DownloadTask task = taskMap.remove(file.getAbsolutePath()).get();

            if (task != null) {
                task.isCancle = true;
                task.cancel(true);//让异步任务取消
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void download(Activity activity, File file, String url,
                                Callback<Boolean> callback, OnProgressChangeListener OnProgressChangeListener) {

        // Same reset as cancle(): a second request for a path cancels the earlier task, whose
        // callback then receives false through onCancelled.
        if (taskMap.containsKey(file.getAbsolutePath())) {
            //如果已经在下载 重置任务
            DownloadTask task = taskMap.remove(file.getAbsolutePath()).get();

            if (task != null) {
                task.isCancle = true;
                task.cancel(true);//让异步任务取消
            }
        }
        DownloadTask task = new DownloadTask(activity, file, url, callback, OnProgressChangeListener);
        // On API 11 and above the task runs on THREAD_POOL_EXECUTOR, so downloads to different
        // files can proceed concurrently.
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }

        taskMap.put(file.getAbsolutePath(), new WeakReference<DownloadTask>(task));
    }

    /**
     * The varargs params are unused because the URL comes from the field. Progress values are
     * pairs of (total bytes, bytes read).
     */
    public static class DownloadTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Held weakly so a running download does not keep the Activity alive. It only decides
         * whether the timing statistic is sent.
         */
        private WeakReference<Activity> activity;
        /**
         * The body length reported by the server, cast to int. It is -1 when the length is
         * unknown.
         */
        private int length;
        private Callback<Boolean> callback;
        private File file;
        private final String url;

        private OnProgressChangeListener mOnProgressChangeListener;
        private DialogUtil dialogUtil = new DialogUtil();
        public boolean isCancle = false;

        public DownloadTask(Activity activity, File file, String url, Callback<Boolean> callback,
                            OnProgressChangeListener OnProgressChangeListener) {

            this.activity = new WeakReference<Activity>(activity);
            this.file = file;
            this.url = url;
            this.callback = callback;
            this.mOnProgressChangeListener = OnProgressChangeListener;
        }

        /**
         * Adds every entry of NetConfig.getHttpHeadForRawConnection() with addHeader, so any
         * header already on the builder with the same name is kept alongside it. A null builder or
         * a null or empty map leaves the request unchanged.
         */
        private void processRequest(Request.Builder builder) {
            if (builder == null) {
                return;
            }
            Map<String, String> head = NetConfig.getHttpHeadForRawConnection();
            if (head == null || head.isEmpty()) {
                return;
            }
            Set keys = head.keySet();
            for (Object keyObj : keys) {
                String key = (String) keyObj;
                builder.addHeader(key, head.get(key));
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Removes the entry only if it still points to this task. download() may already have
            // stored a replacement under the same path, and removing that entry would lose track
            // of the replacement.
            WeakReference<DownloadTask> ref = taskMap.get(file.getAbsolutePath());
            if (ref != null && ref.get() == this) {
                taskMap.remove(file.getAbsolutePath());
            }
            try {
                if (callback != null) {
                    callback.callback(false);
                    log.e("onCancelled");
                    log.e("onCancelled : isCancle" + isCancle);
                }
            } catch (Exception e) {
                log.e("" + e);
            }
        }

        @Override
        public Boolean doInBackground(String... params) {
            InputStream is = null;
            OutputStream os = null;
            try {
                // Because total is not above 0, onProgressUpdate skips (-1, -1) and the listener
                // is not called until a real length arrives.
                publishProgress(-1, -1);//没有信息前,进度条显示不计算百分比的样式

                URL URL = new URL(url);
                OkHttpClient client = OkHttpClientFactory.getInstance().createClientBuilder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();
                Request.Builder builder = new Request.Builder()
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .url(URL);

                processRequest(builder);
                Request request = builder.build();
                Response response = client.newCall(request).execute();
                ResponseBody body = response.body();
                is = body.byteStream();
                if (!response.isSuccessful()) {
                    return false;
                }
                // 创建文件对象
                if (!file.exists()) {
                    file.createNewFile();
                }
                // 创建文件流对象
                os = new FileOutputStream(file);

                // 获取文件总大小
                length = (int) body.contentLength();

                // The file is already open for writing at this point. An existing file at this
                // path is therefore truncated even when the cancel or space check returns false.
                if (isCancle) {
                    log.e("doInBackground isCancle1 : " + isCancle);
                    return false;
                }
                /** 比较可用空间和视频大小**/
                long validSpace = FileUtils.getFreeSpace(InitApplication.getApplication().getExternalFilesDir(null));
                // With an unknown length of -1, the check passes for any non-negative free space.
                // Example: with 50 MB free and a length of 80 MB, it logs the statistic, shows the
                // toast and returns false.
                if (validSpace < length) {
                    CommonStatistics.onNlogStatEvent("VIDEO_ERROR_NOT_ENOUGH_SPACE");
                    dialogUtil.dismissViewDialog();
                    DialogUtil.showToast(InitApplication.getApplication(), ResourceStrings.getString(R.string.common_sd_space_insufficient), false);
                    return false;
                }

                byte[] data = new byte[1024];
                // 当前已读取长度
                int cur = 0;
                int temp = 0;
                //下载开始和结束的时间
                long beginTime;
                long tempTime;
                long endTime;
                beginTime = SystemClock.elapsedRealtime();
                //计算耗时
                long timeNow;
                tempTime = SystemClock.elapsedRealtime();
                // isCancelled() is tested before each read. If it ends the loop, the method still
                // returns true, but AsyncTask delivers that result to onCancelled. A read that
                // throws, for example after an interrupt from cancel(true), ends in the catch with
                // false.
                while ((!isCancelled()) && (temp = is.read(data)) != -1) {

                    if (isCancle) {
                        log.e("doInBackground isCancle2 : " + isCancle);
                        return false;
                    }
                    os.write(data, 0, temp);
                    // 累加当前已读取的字节数
                    cur += temp;
                    timeNow = SystemClock.elapsedRealtime();

                    // Publishes at most once per 100 ms. The timer resets only when a publish
                    // happens.
                    if ((timeNow - tempTime) > 100) {
                        // 发送进度给任务线程
                        publishProgress(length, cur);
                        tempTime = timeNow;
                    }

                }
                log.e("doInBackground isCancle3 : " + isCancle);
                endTime = SystemClock.elapsedRealtime();
                // Whole seconds, truncated: 2,500 ms gives 2.
                long costTime = (endTime - beginTime) / 1000;
                Activity mActivity = activity.get();
                // If the Activity has been collected, the statistic is skipped but the download
                // still counts as successful.
                if (mActivity == null) {
                    return true;
                }
                CommonStatistics.onNlogStatEvent("VIDEO_PLUGIN_DOWNLOAD_TIME", Long.toString(costTime) == null ? "null" : Long.toString(costTime));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            taskMap.remove(file.getAbsolutePath());
            log.e("onPostExecute isCancle : " + isCancle);
            if (!isCancelled()) {
                try {
                    if (callback != null) {
                        callback.callback(result);
                        log.e("onPostExecute : " + result);
                    }
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // values holds (total, current). Multiplying by 100L keeps the product in long:
            // 30,000,000 × 100 would overflow int, while 30,000,000 × 100 / 60,000,000 gives 50. A
            // null listener throws inside the try, and the exception is ignored.
            int total = values[0];
            int current = values[1];
//            总大小不大于0 则不要更新
            if (total > 0) {
                try {
                    mOnProgressChangeListener.OnProgressChange((int) (current * 100L / total));
                    log.e("onProgressUpdate : " + current + "/" + total + ", " + current * 100L / total);
                    log.e("onProgressUpdate isCancle : " + isCancle);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Called on the main thread with current × 100 / total.
     */
    public interface OnProgressChangeListener {
        void OnProgressChange(int progress);
    }
}
