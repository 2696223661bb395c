/*
 * Contract for an asynchronous host lookup that reports its outcome through a QueryIpsCallback.
 */
package app.net.dns;

import zyb.okhttp3.cronet.ZybNetwork;

public interface DnsResolver {
    void resolveIps(String hostname, ZybNetwork.QueryType queryType, ZybNetwork.QueryIpsCallback callback);
}
