/*
 * Builds the reporting URL for UBA data from the client's UBAConfig and device, display and
 * network lookups, and uploads stored records. buildUrl collects parameter names and values as
 * alternating entries in one list, then joins them after config.url() as URL-encoded query
 * parameters. upload reads the inherited storageList through DataHelper and passes what it reads
 * to uploadData, either on the calling thread or through AsyncTaskExecutor.
 */
package datareport.uba.params;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.homework.uba.api.UBAConfig;
import com.homework.lib_datareport.storage.DataHelper;
import com.homework.lib_datareport.storage.IInfo;
import com.homework.lib_datareport.storage.IStorage;

import datareport.base.BaseReporter;
import datareport.client.ReportClient;
import datareport.util.AsyncTaskExecutor;
import datareport.util.AppVersionUtils;
import datareport.util.DeviceIdUtils;
import datareport.util.DisplayUtils;
import datareport.util.NetworkInfo2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UbaUrlBuilder extends BaseReporter {

    public UbaUrlBuilder() {

    }

    /**
     * Holds the shared instance, which is created when this holder class is first loaded. The
     * constructor stays public, so other instances can still be made.
     */
    public static class SingletonHolder {
        public static UbaUrlBuilder instance = new UbaUrlBuilder();

        public static UbaUrlBuilder getInstance() {
            return instance;
        }
    }

    public static UbaUrlBuilder getInstance() {
        return UbaUrlBuilder.SingletonHolder.getInstance();
    }

    @Override
    public String buildUrl() {
        UBAConfig config = ReportClient.getInstance().getConfig();
        List<String> paramNameValuePairs = new ArrayList<>();

        // With no config there is no base URL or context to read, so an empty string is returned
        // instead of a URL.
        if (config == null) {
            return "";
        }

        // 设备分辨率
        paramNameValuePairs.add("ssi");
        paramNameValuePairs.add(DisplayUtils.getResolution(config.context()));
        // 设备屏幕尺寸
        paramNameValuePairs.add("psi");
        paramNameValuePairs.add(DisplayUtils.getDiagonal(config.context()));
        // 像素密度
        paramNameValuePairs.add("ssc");
        paramNameValuePairs.add(DisplayUtils.getDensity(config.context()));
        // 权限
        paramNameValuePairs.add("auth");
        paramNameValuePairs.add(config.authKey());
        // 设备类型
        paramNameValuePairs.add("dev");
        paramNameValuePairs.add(Build.MODEL);
        // 包名
        paramNameValuePairs.add("pkg");
        paramNameValuePairs.add(config.context().getPackageName());
        // 平台
        paramNameValuePairs.add("plt");
        paramNameValuePairs.add("Android");
        // 设备生产商
        paramNameValuePairs.add("mf");
        paramNameValuePairs.add(Build.MANUFACTURER);
        // 设备唯一标识符
        paramNameValuePairs.add("did");
        paramNameValuePairs.add(DeviceIdUtils.getAndroidId(config.context()));
        // 系统 Android 版本
        paramNameValuePairs.add("os");
        paramNameValuePairs.add(Build.VERSION.RELEASE);
        // 网络IP
        paramNameValuePairs.add("ip");
        paramNameValuePairs.add(NetworkInfo2.getIpAddress());
        // 应用版本
        paramNameValuePairs.add("av");
        paramNameValuePairs.add(AppVersionUtils.getVersionName(config.context()));
        // 网络连接类型
        paramNameValuePairs.add("net");
        paramNameValuePairs.add(NetworkInfo2.getNetworkType(config.context()));
        // SDK版本
        paramNameValuePairs.add("sdk");
        paramNameValuePairs.add("0.1.6-rc1");
        // OAID
        paramNameValuePairs.add("oid");
        paramNameValuePairs.add(NetworkInfo2.getOaid(config.context()));

        //渠道
        String channel = ReportClient.getInstance().getConfig().channel();
        // Channel and cuid are optional; an empty or null value leaves out the whole pair, name
        // included.
        if (!TextUtils.isEmpty(channel)) {
            paramNameValuePairs.add("ch");
            paramNameValuePairs.add(channel);
        }

        if (!TextUtils.isEmpty(config.cuid())) {
            paramNameValuePairs.add("cuid");
            paramNameValuePairs.add(config.cuid());
        }

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(config.url());

        // Fifteen pairs, or thirty entries, are always added above, so this check always passes
        // and "?" is always appended.
        if (paramNameValuePairs.size() != 0) {
            urlBuilder.append("?");
        }

        int count = paramNameValuePairs.size();

        // 偶数下标为参数名，其后一项为参数值
        for (int i = 0; i < count; i += 2) {
            String key = paramNameValuePairs.get(i);
            // Values are URL encoded as UTF-8 when appended.
            String value = paramNameValuePairs.get(i + 1);

            if (i > 0) {
                urlBuilder.append('&');
            }

            urlBuilder.append(key);

            // A null value, for example from a device lookup, leaves a bare name such as "ip" with
            // no "=" after it.
            if (value != null) {
                urlBuilder.append('=');
                urlBuilder.append(encodeParam(value));
            }
        }

        // The list is never empty, so "&" always follows a parameter. The value of t is not filled
        // in here: the result ends with a literal %s after "t=", which is not encoded.
        urlBuilder.append('&');
        urlBuilder.append("t");
        urlBuilder.append('=');
        urlBuilder.append("%s");

        return urlBuilder.toString();
    }

    /**
     * URLEncoder uses form encoding, so "Pixel 7" becomes "Pixel+7" and non-ASCII characters
     * become percent-encoded UTF-8 bytes. Java always supports UTF-8, so the raw-string fallback
     * should not be reached.
     */
    private static String encodeParam(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public void uploadInBackground() {
        AsyncTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        });
    }

    /**
     * Does nothing when storageList is null. Otherwise it runs on the caller's thread, so
     * background callers should use uploadInBackground.
     */
    public void upload() {
        List<IStorage> storages = storageList;
        if (storages == null) {
            return;
        }

        DataHelper dataHelper = new DataHelper(storages);
        dataHelper.readData(new DataHelper.DataHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public boolean onRead(Map<String, List<IInfo>> infosMap) {
                // Hands back uploadData's boolean result to DataHelper for each map of records it
                // delivers.
                return uploadData(infosMap);
            }

            @Override
            public void onEnd() {

            }
        });
    }
}
