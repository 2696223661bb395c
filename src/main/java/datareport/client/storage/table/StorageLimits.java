/*
 * Row count at which an insert triggers an upload; mutable at runtime.
 */
package datareport.client.storage.table;

public class StorageLimits {
    public static int threshold = 50;
}
