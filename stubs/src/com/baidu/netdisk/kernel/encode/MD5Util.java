// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.kernel.encode;

import java.security.MessageDigest;

public final class MD5Util {
    public static String createMD5WithHex(String text, boolean upperCase) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            String hex = HexUtil.toHexLowerCaseString(d);
            return upperCase ? hex.toUpperCase() : hex;
        } catch (Exception e) {
            return null;
        }
    }
}
