/*
 * A pair of string transforms, each of which also receives a host string alongside the data.
 */
package com.syronix.iot.union.notcapturelib.helper;

public interface EncryptDecryptListener {

    String encryptData(String data, String host);

    String decryptData(String encryptData, String host);
}
