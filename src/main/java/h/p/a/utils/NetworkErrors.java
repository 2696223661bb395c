/*
 * Maps network exceptions to ErrorResult codes with localized messages. It also reports whether
 * the device has a connected active network.
 */
package h.p.a.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jdpaysdk.author.R;
import com.jdpaysdk.author.model.ErrorResult;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;

public class NetworkErrors {

    /**
     * 返回接口返回错误
     */
    public static ErrorResult toErrorResult(Context context, Exception e) {
        ErrorResult errorResult = new ErrorResult();
        // ConnectException is a SocketException, so it is checked first
        if (e instanceof ConnectException) {
            errorResult.setMessage(context.getString(R.string.net_connect_timeout));
            errorResult.setCode("1001");
        } else if (e instanceof SocketException) {
            errorResult.setMessage(context.getString(R.string.net_error));
            errorResult.setCode("1002");
        } else if (e instanceof IOException) {
            errorResult.setMessage(context.getString(R.string.net_fatal_error));
            errorResult.setCode("1000");
        }
        return errorResult;
    }

    /**
     * 检查网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when the connectivity service exists and reports an active network
        // that is both connected and in the CONNECTED state; everything else gives false.
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
