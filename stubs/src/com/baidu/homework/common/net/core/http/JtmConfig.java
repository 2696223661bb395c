// Stand-in for the vendor net library's config (not served): keeps the decryptor it is given.
package com.baidu.homework.common.net.core.http;

public class JtmConfig {
    private static IJtmDecryptor decryptor;

    public static void init(IJtmDecryptor jtmDecryptor) {
        decryptor = jtmDecryptor;
    }

    public static IJtmDecryptor getDecryptor() {
        return decryptor;
    }
}
