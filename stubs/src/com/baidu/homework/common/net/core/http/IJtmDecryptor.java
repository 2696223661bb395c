// Stand-in for the vendor net library's string decryptor hook (not served).
package com.baidu.homework.common.net.core.http;

public interface IJtmDecryptor {
    String decryptString(String src);
}
