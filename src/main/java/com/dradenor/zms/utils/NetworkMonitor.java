/*
 * Logs every default-network event through ZmsUtils.printLog, tagging each with the transport type
 * and the current Wi-Fi RSSI and supplicant state. getInstance builds the single instance, whose
 * constructor prepares the callback; startNetworkMonitoring registers it and stopNetworkMonitoring
 * unregisters it, with isNetworkCallbackRegistered keeping repeated calls from registering or
 * unregistering twice. Each type lookup also pushes the type and network string to
 * DeviceStatusUtils.setNetworkInfo.
 */
package com.dradenor.zms.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.syronix.iot.union.privacy.WifiManagerAdapter;

/**
 * Process-wide singleton that logs changes to the default network. The ConnectivityManager comes
 * from the application context, and the callbacks keep the application context of the context
 * passed to the first getInstance call and use it for Wi-Fi lookups.
 */
public class NetworkMonitor {
    private ConnectivityManager connectivityManager;
    private static NetworkMonitor instance;
    /**
     * Stays null below API 21; start and stop then skip registration.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Guards against registering the same callback twice and against unregistering one that is not
     * registered, both of which ConnectivityManager rejects with an exception.
     */
    private boolean isNetworkCallbackRegistered = false;

    private static final String TAG = "NetworkMonitor";

    private NetworkMonitor(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        initNetworkCallback(context.getApplicationContext());
    }

    /**
     * synchronized so concurrent first calls create only one instance; later calls ignore their
     * context argument.
     */
    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    /**
     * Receives the application context, which each callback captures for its Wi-Fi lookups.
     */
    private void initNetworkCallback(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // Each event re-queries capabilities and Wi-Fi state at the moment it fires,
                    // so the logged values may differ from what the event itself carried.
                    ZmsUtils.printLog(TAG + " onAvailable, type:" + displayNetworkType(network) + ", net:" + network.toString() + ", " + getCurrentWifiInfo(context));
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    ZmsUtils.printLog(TAG + " onCapabilitiesChanged, type:" + displayNetworkType(network) + ", net:" + network.toString() + ", " +
                            getCurrentWifiInfo(context) + ", #Capabilities#:" + networkCapabilities.toString());
               }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    super.onLinkPropertiesChanged(network, linkProperties);
                    ZmsUtils.printLog(TAG + " onLinkPropertiesChanged, type:" + displayNetworkType(network) + ", net:" + network.toString() + ", " +
                            getCurrentWifiInfo(context) + ", #Properties#:" + linkProperties.toString());
                }

                @Override
                public void onLosing(Network network, int maxMsToLive) {
                    super.onLosing(network, maxMsToLive);
                    ZmsUtils.printLog(TAG + " onLosing, type:" + displayNetworkType(network) + ", maxMsToLive:" + maxMsToLive + ", net:" + network.toString() + ", " + getCurrentWifiInfo(context));
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    ZmsUtils.printLog(TAG + " onLost, type:" + displayNetworkType(network) + ", net:" + network.toString() + ", " + getCurrentWifiInfo(context));
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    // No Network is passed here, so no type or Wi-Fi details are logged.
                    ZmsUtils.printLog(TAG + " onUnavailable");
                }
            };
        }
    }

    /**
     * Classifies by transport: Wi-Fi wins over cellular when a network has both, any other
     * transport is "Other", and the result is "" when capabilities are null, such as for a network
     * that is already gone. Any exception is logged and the type found so far is returned.
     */
    private String displayNetworkType(Network currentNetwork) {
        String currentNetworkType = "";
        try{
            NetworkCapabilities networkCapabilities = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? connectivityManager.getNetworkCapabilities(currentNetwork) : null;
            if (networkCapabilities != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                   currentNetworkType  = "WIFI";
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                   currentNetworkType  =  "Cellular";
                } else {
                    currentNetworkType  =  "Other";
                }
            }
            String networkInfo = currentNetworkType + currentNetwork.toString();
            // Records the type immediately followed by the network's string, with no separator,
            // e.g. "WIFI" plus the network id; this runs on every callback event, including
            // onLost.
            DeviceStatusUtils.setNetworkInfo(networkInfo);
        } catch (Exception e){
            e.printStackTrace();
        }
        return currentNetworkType;
    }

    /**
     * Reads RSSI and supplicant state from the connection info obtained through
     * WifiManagerAdapter; it describes the Wi-Fi link even when the event is about a cellular
     * network.
     */
    private String getCurrentWifiInfo(Context context){
        String info = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = WifiManagerAdapter.getConnectionInfo(wifiManager);
        int rssi = wifiInfo.getRssi();
        SupplicantState ssid = wifiInfo.getSupplicantState();
        info = "wifi_rssi:" + rssi + ", wifi_state:" + ssid;
        return info;
    }

    public void startNetworkMonitoring() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isNetworkCallbackRegistered) {
            if (connectivityManager != null && networkCallback != null) {
                try {
                    // Follows only the system default network, not every network.
                    connectivityManager.registerDefaultNetworkCallback(networkCallback);
                    isNetworkCallbackRegistered = true;
                } catch (Exception e) {
                    // The flag stays false on failure, so a later call tries again.
                    ZmsUtils.printLog(TAG + "Failed to register network callback" + e);
                }
            } else {
                ZmsUtils.printLog(TAG + "connectivityManager or networkCallback is null");
            }
        }
    }

    /**
     * Does nothing unless a registration succeeded; after unregistering, start can register the
     * same callback again.
     */
    public void stopNetworkMonitoring() {
        try {
            if (connectivityManager != null && networkCallback != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isNetworkCallbackRegistered) {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                    isNetworkCallbackRegistered = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
