/*
 * Encrypts the string's bytes, in the platform default charset, with the given RC4 instance, then
 * Base64-encodes them on one line because NO_WRAP adds no line breaks.
 */
package app.network.crypto;

import android.util.Base64;

import com.baidu.homework.common.utils.RC4;

public class Rc4Base64Encoder {

    public static String encryptToBase64(String content, RC4 rc4) {
        return Base64.encodeToString(rc4.encrypt(content.getBytes()), Base64.NO_WRAP);
    }

}
