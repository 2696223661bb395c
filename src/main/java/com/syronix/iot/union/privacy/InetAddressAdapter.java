/*
 * Static replacement for InetAddress.getHostAddress: a null address gives null, and any other
 * address is answered by the shared InetAddressHook instance.
 */
package com.syronix.iot.union.privacy;

import androidx.annotation.Keep;

import app.security.InetAddressHook;

import java.net.InetAddress;

@Keep
public class InetAddressAdapter {
    public static String getHostAddress(InetAddress inetAddress) {
        if (inetAddress == null) {
            return null;
        }
        InetAddressHook hook = InetAddressHook.Companion.getInstance();
        return hook.getCachedHostAddress(inetAddress);
    }
}
