/*
 * Keeps only an expiry time; the constructor's timestamp string is not stored.
 */
package monitor.model;

public class TimestampRecord {
    public long expireAt;

    public TimestampRecord(String timestamp, long expireAt) {
        this.expireAt = expireAt;
    }
}
