/*
 * Fixed network statistics that keep no state. Every count, rate and round-trip getter returns 0
 * and isMetered returns false, so callers always see a zero, unmetered reading.
 */
package app.net.dns;

public class NetworkMetrics {
    public long getRttMs() {
        return 0;
    }
    
    public long getTransportRttMs() {
        return 0;
    }
    
    public long getDownstreamKbps() {
        return 0;
    }
    
    public long getUpstreamKbps() {
        return 0;
    }
    
    public long getHttpRttMs() {
        return 0;
    }
    
    public long getP2pRttMs() {
        return 0;
    }
    
    public long getP2pKbps() {
        return 0;
    }
    
    public long getHttpDownstreamKbps() {
        return 0;
    }
    
    public long getUnusedCount() {
        return 0;
    }
    
    public boolean isMetered() {
        return false;
    }
    
    public long getCallCount() {
        return 0;
    }
    
    public long getErrorCount() {
        return 0;
    }
}
