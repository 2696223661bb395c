/*
 * Fixed set of connection categories: unknown, Wi-Fi, four cellular generations, and none.
 */
package com.dradenor.net;

public enum ZybNetworkType {
    CONNECTION_UNKNOWN,
    CONNECTION_WIFI,
    CONNECTION_5G,
    CONNECTION_4G,
    CONNECTION_3G,
    CONNECTION_2G,
    CONNECTION_NONE,
}
