/*
 * Holds a millisecond timestamp set at construction, plus a sequence number and tag assigned
 * later.
 */
package monitor.model;

public class EventRecord {

    public long timestampMs;
    public long sequence;
    public String tag;

    public EventRecord(long timestampMs) {
        this.timestampMs = timestampMs;
    }
}
