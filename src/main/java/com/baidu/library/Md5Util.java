/*
 * Computes the MD5 digest of a file by reading it in 1024-byte chunks and returns it as 32
 * uppercase hex digits, or "0" when the file can't be read or MD5 is unavailable, logging the
 * exception.
 */
package com.baidu.library;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String calculateFileMd5(String filePath) {
        StringBuilder md5 = new StringBuilder();
        try (InputStream is = new FileInputStream(new File(filePath))) {
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while (numRead != -1) {
                numRead = is.read(buffer);
                if (numRead > 0)
                    digest.update(buffer, 0, numRead);
            }
            is.close();
            byte [] md5Bytes = digest.digest();

            // %02X pads each byte to two digits and prints a negative byte such as -1 as FF.
            for (byte aByte : md5Bytes)
                md5.append(String.format("%02X", aByte));
        }catch (IOException | NoSuchAlgorithmException e){
            Logger.log(e);
            return "0";
        }
        return md5.toString();
    }
}
