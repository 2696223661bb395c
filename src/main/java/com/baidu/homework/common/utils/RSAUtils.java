/*
 * Loads RSA keys from Base64 text or key-file streams and runs one-shot RSA encryption with a
 * private key and decryption with a public key. loadPrivateKey parses PKCS#8 bytes and
 * loadPublicKey parses X.509 bytes. The InputStream overloads first pass the stream through
 * readKey. Parse failures are rethrown as plain Exceptions with localized resource messages. The
 * cipher methods instead print the stack trace and return null.
 */
package com.baidu.homework.common.utils;

import android.util.Base64;

import com.dradenor.lib.R;

import base.util.resources.ResourceStrings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加解密工具类
 */
public final class RSAUtils {

    /**
     * Algorithm name shared by Cipher.getInstance and KeyFactory.getInstance. No mode or padding
     * is given, so the provider's defaults apply.
     */
    private static String RSA = "RSA";

    /**
     * 解密字节数组
     *
     * @param data   要被解密的字节数组
     * @param pubKey 公钥
     * @return 解密后的字节数组
     */
    public static byte[] decryptData(byte[] data, PublicKey pubKey) {
        // Reverses encryptData's private-key operation with the public key. Any failure, such as a
        // null key or input longer than one block, prints a stack trace and returns null.
        try {
            Cipher ci = Cipher.getInstance(RSA);
            ci.init(Cipher.DECRYPT_MODE, pubKey);
            return ci.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 加密字节数组
     *
     * @param data    要被加密的字节数组
     * @param privKey 私钥
     * @return 加密后的字节数组
     */
    public static byte[] encryptData(byte[] data, PrivateKey privKey) {
        // Runs a single doFinal, so data must fit in one RSA block for the key. Any failure
        // returns null rather than throwing.
        try {
            Cipher ci = Cipher.getInstance(RSA);
            ci.init(Cipher.ENCRYPT_MODE, privKey);
            return ci.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 取得私钥
     *
     * @param key 密钥字符串（经过BASE64编码）
     * @return 私钥
     * @throws Exception 抛出解析异常
     */
    public static PrivateKey loadPrivateKey(String key) throws Exception {
        try {
            // A null key makes decoding throw NullPointerException, which is mapped to the
            // empty-data message. Text that is not valid Base64 throws IllegalArgumentException,
            // which no catch here handles, so it reaches the caller unchanged.
            byte[] buf = Base64.decode(key, Base64.NO_WRAP);
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(buf);
            KeyFactory kf = KeyFactory.getInstance(RSA);
            return kf.generatePrivate(pkcs8KeySpec);
        } catch (NoSuchAlgorithmException e) {
            // Each catch replaces the specific failure with a generic Exception carrying only a
            // localized message, so the original cause is dropped.
            throw new Exception(ResourceStrings.getString(R.string.common_none_arithmetic));
        } catch (InvalidKeySpecException e) {
            throw new Exception(ResourceStrings.getString(R.string.common_private_key_illegal));
        } catch (NullPointerException e) {
            throw new Exception(ResourceStrings.getString(R.string.common_private_key_data_empty));
        }
    }


    /**
     * 　　 * 取得公钥
     * 　　 * @param key 密钥字符串（经过BASE64编码）
     * 　　 *
     * 　　 * @throws Exception
     */
    public static PublicKey loadPublicKey(String key) throws Exception {

        try {
            // Same decoding as loadPrivateKey(String), but the bytes are read as an X.509 public
            // key structure.
            byte[] buffer = Base64.decode(key, Base64.NO_WRAP);

            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(ResourceStrings.getString(R.string.common_none_arithmetic));
        } catch (InvalidKeySpecException e) {
            throw new Exception(ResourceStrings.getString(R.string.common_pub_key_illegal));
        } catch (NullPointerException e) {
            throw new Exception(ResourceStrings.getString(R.string.common_pub_key_data_empty));
        }
    }


    /**
     * Drops lines starting with '-', such as the PEM BEGIN/END markers, and empty lines, and joins
     * the rest.
     */
    private static String readKey(InputStream in) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String readLine = null;
        StringBuilder sb = new StringBuilder();
        while ((readLine = br.readLine()) != null) {
            // isEmpty() is tested first, so charAt(0) is never reached on an empty line.
            if (readLine.isEmpty() || readLine.charAt(0) == '-') {
                continue;
            } else {
                sb.append(readLine);
                // Each kept line is followed by '\r', so the text passed to Base64.decode still
                // contains these separators.
                sb.append('\r');
            }
        }

        return sb.toString();
    }

    /**
     * 取得私钥
     *
     * @param inputStream 密钥字符串输入流
     * @return 私钥
     * @throws Exception 抛出解析异常
     */
    public static PrivateKey loadPrivateKey(InputStream inputStream) throws Exception {
        try {
            // loadPrivateKey(String) already wraps its own NullPointerException, so this catch
            // sees only those thrown by readKey, for example when InputStreamReader rejects a null
            // stream.
            return loadPrivateKey(readKey(inputStream));
        } catch (IOException e) {
            throw new Exception(ResourceStrings.getString(R.string.common_private_key_stream_error));
        } catch (NullPointerException e) {
            throw new Exception(ResourceStrings.getString(R.string.common_private_key_stream_empty));
        }
    }

    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        try {
            // Mirrors the private-key stream overload, using the public-key messages for a read
            // error and a null stream.
            return loadPublicKey(readKey(in));
        } catch (IOException e) {
            throw new Exception(ResourceStrings.getString(R.string.common_pub_key_stream_error));
        } catch (NullPointerException e) {
            throw new Exception(ResourceStrings.getString(R.string.common_pub_key_stream_empty));
        }
    }

}
