// Stand-in for the download SDK's file cipher (vendor code, not served): the key is the vendor's, so bytes pass unchanged.
package com.baidu.library;

public final class RC4Util {
    public static byte[] encrypt(byte[] data) { return data; }
    public static byte[] decrypt(byte[] data) { return data; }
}
