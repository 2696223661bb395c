/*
 * Tracks the effective connection type reported to this BaseConnTypeListener and broadcasts each
 * change. onEffectiveConnectionTypeChanged stores the new value first, then calls every listener
 * returned by CronetBridge.getEffectConnTypeListeners on the thread that delivered the change.
 * getEffectiveConnType returns the stored value, which stays 0 until the first change arrives.
 */
package app.net.dns;

import java.util.concurrent.Executor;

import app.net.cronet.quality.base.BaseConnTypeListener;
import zyb.okhttp3.cronet.INetworkQualityEffectConnTypeListener;

/**
 * Remembers the latest effective connection type and forwards changes
 * to the registered listeners.
 */
public class NetworkQualityObserver extends BaseConnTypeListener {
    public int effectiveConnType = 0;
    
    public NetworkQualityObserver(Executor executor) {
        super(executor);
    }
    
    @Override
    public void onEffectiveConnectionTypeChanged(int networkType) {
        effectiveConnType = networkType;
        String msg = "onEffectiveConnectionTypeChanged: " + networkType;
        for (INetworkQualityEffectConnTypeListener l : CronetBridge.getEffectConnTypeListeners()) {
            l.onEffectiveConnectionTypeChanged(networkType);
        }
    }
    
    public int getEffectiveConnType() {
        return effectiveConnType;
    }
}
