/* STAND-IN of the vendor network library's request entry (not served): its listener types and session token. */
package com.baidu.homework.common.net;

public class Net {
    public static String TOKEN = "";

    public static abstract class SuccessListener<T> {
        public abstract void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(NetError error);
    }
}
