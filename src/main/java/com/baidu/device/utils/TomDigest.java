/*
 * Provides DES/CBC/PKCS5 encryption with a fixed IV and Base64 text output, plus an MD5 hex
 * digest. encryptString and decryptString both derive their key through generateKey from the first
 * 8 bytes of the UTF-8 secret, so the same secret must be used in both directions. On any cipher
 * failure, both methods return their input unchanged instead of throwing.
 */
package com.baidu.device.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TomDigest {

    private static final String ALGORITHM = "DES";
    private static final String CHARSET = "utf-8";
    
    /**
     * 向量-Vector
     */
    private static final String IV_PARAMETER = "12345678";
    
    /**
     * 加密算法
     */
    private static final String CIPHER_ALGORITHM = "DES/CBC/PKCS5Padding";
    
    /**
     * DES加密，记得做判空=.=
     * @param data         源数据
     * @param secretKey    密钥
     * @return
     */
    public static String encryptString(String secretKey, String data) {
        // The key length is checked before the data, so a short or null key throws even when the
        // data is empty. Eight characters encode to at least 8 UTF-8 bytes, which is what
        // DESKeySpec needs. Null or empty data returns null.
        if (secretKey == null || secretKey.length() < 8) {
            throw new RuntimeException("加密失败，key不能小于8位");
        }

        if (TextUtils.isEmpty(data)) return null;
        try {
            Key key = generateKey(secretKey);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            IvParameterSpec iv = new IvParameterSpec(IV_PARAMETER.getBytes(CHARSET));
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] bytes = cipher.doFinal(data.getBytes(CHARSET));
            // Base64.DEFAULT adds line breaks and a trailing newline; decryptString's
            // Base64.decode accepts them.
            return new String(Base64.encode(bytes, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This line is reached only after an exception, and it returns the plaintext unchanged.
        return data;
    }
    
    /**
     * DES解密，记得做判空=.=
     * @param data         源数据
     * @param secretKey    密钥
     * @return
     */
    public static String decryptString(String secretKey, String data) {
        if (secretKey == null || secretKey.length() < 8) {
            throw new RuntimeException("加密失败，key不能小于8位");
        }

        if (TextUtils.isEmpty(data)) return null;
        try {
            Key key = generateKey(secretKey);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            IvParameterSpec iv = new IvParameterSpec(IV_PARAMETER.getBytes(CHARSET));
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // Invalid Base64, a wrong key or bad padding throws here or in doFinal; the exception
            // is caught and the input string is returned as it was.
            byte[] v = Base64.decode(data.getBytes(CHARSET), Base64.DEFAULT);
            v = cipher.doFinal(v);
            return new String(v,CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
    
    /**
     * 从指定字符串生成密钥，密钥所需的字节数组长度为8位
     * 超出8位只取前8位
     * @param key
     * @return
     * @throws Exception
     */
    private static Key generateKey(String key)throws Exception {
        // DESKeySpec uses only the first 8 bytes, so the secrets "abcdefgh1" and "abcdefgh2"
        // produce the same key.
        DESKeySpec dks = new DESKeySpec(key.getBytes(CHARSET));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey secretKey = keyFactory.generateSecret(dks);
        return secretKey;
    }


    /**
     * An empty or null input returns ""; if UTF-8 or MD5 is unavailable, the result is null.
     */
    public static String getStringMd5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bs = text.getBytes("UTF-8");
            byte[] digest = md.digest(bs);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            byte[] digestBytes = digest;
            int length = digest.length;

            for(int index = 0; index < length; ++index) {
                byte b = digestBytes[index];
                // Masking with 255 turns the signed byte into 0–255, so -1 becomes 255, which
                // prints as "ff".
                int i = b & 255;
                // Values below 16 get a leading zero (10 becomes "0a"), so each of the 16 digest
                // bytes adds two characters and the result is always 32 characters long.
                if(i < 16) {
                    sb.append("0");
                }

                sb.append(Integer.toHexString(i));
            }

            return sb.toString();
        } catch (UnsupportedEncodingException ex) {
            return null;
        } catch (NoSuchAlgorithmException ex) {
            return null;
        }
    }

}
