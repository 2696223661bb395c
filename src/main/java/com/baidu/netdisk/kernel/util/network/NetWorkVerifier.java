/*
 * Probes connectivity by sending a HEAD request to a URL the caller supplies, and stores the
 * result in one static flag that every caller shares. syncCheck runs the probe on the calling
 * thread and returns the flag. isNoNetwork reads the last result without probing, and reset clears
 * the flag until the next probe.
 */
package com.baidu.netdisk.kernel.util.network;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetWorkVerifier {
	private static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5000;

	private static final String TAG = "NetWorkVerifier";

	/**
	 * True after a probe failed or got a reply that is not an image. False at start, after reset
	 * and after a probe that gets an image reply.
	 */
	private static AtomicBoolean isNoNetwork = new AtomicBoolean(false);

	private void checkNetWork(String _url) {
		long startTime = System.currentTimeMillis();
		NetDiskLog.d(TAG, "checkNetWork url::"+_url);
		HttpURLConnection connection = null;
		
		try {
			URL url = new URL(_url);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT); 
			connection.setReadTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT);
			connection.setRequestMethod("HEAD");
			connection.setDoInput(true);
			// Replaces the process-wide default cookie handler with an empty one on each probe.
			CookieManager.setDefault(new CookieManager());
			connection.connect();
			String contentType = connection.getContentType();
			// A reply counts as connectivity only when its Content-Type contains "image". Any
			// other type, or no type at all, sets the flag.
			if (contentType != null && contentType.contains("image")) {
				isNoNetwork.compareAndSet(true, false);
			} else {
				isNoNetwork.compareAndSet(false, true);
			}
		} catch (Exception e) {
			isNoNetwork.compareAndSet(false, true);
			NetDiskLog.e(TAG, "checkNetWorkException::"+e.getMessage(), e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		NetDiskLog.d(TAG, "耗时:" + (System.currentTimeMillis() - startTime));
	}

	public static boolean isNoNetwork() {
		return isNoNetwork.get();
	}
	
	public static void reset() {
		isNoNetwork.compareAndSet(true, false);
	}

	/**
	 * Blocks for up to the 5000 ms connect timeout plus the 5000 ms read timeout before it
	 * returns.
	 */
	public static boolean syncCheck(String url) {
		new NetWorkVerifier().checkNetWork(url);
		return isNoNetwork.get();
	}
}
