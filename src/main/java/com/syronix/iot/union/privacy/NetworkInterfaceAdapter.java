/*
 * Replaces NetworkInterface.getHardwareAddress with a static call: a null interface gives null,
 * and otherwise the shared NetworkInterfaceHook answers.
 */
package com.syronix.iot.union.privacy;

import androidx.annotation.Keep;

import app.security.NetworkInterfaceHook;

import java.net.NetworkInterface;

@Keep
public class NetworkInterfaceAdapter {
    /**
     * Declares the checked CloneNotSupportedException, so every call site must catch it or rethrow
     * it.
     */
    public static byte[] getHardwareAddress(NetworkInterface networkInterface) throws CloneNotSupportedException {
        if (networkInterface == null) {
            return null;
        }
        NetworkInterfaceHook hook = NetworkInterfaceHook.Companion.getInstance();
        return hook.getCachedHardwareAddress(networkInterface);
    }
}
