/*
 * Persists an address list as one string, written by saveIps and read back by get.
 */
package app.net.dns;

public interface IpStorage {
    void saveIps(String ips);
    
    String get();
}
