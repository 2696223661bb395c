/*
 * Extends c with public fields for status, error code, duration, retries and size, and its
 * constructors pass their arguments straight to c's.
 */
package monitor.model;

import org.json.JSONObject;

public class DataEvent extends c {
    public int status;
    public int errorCode;
    public long durationMs;
    public int retries;
    public long sizeBytes;

    public DataEvent() {
        super();
    }

    public DataEvent(long time, String type, long timestamp, JSONObject data) {
        super(time, type, timestamp, data);
    }

    public DataEvent(long time, String type, long timestamp, String globalLabel) {
        super(time, type, timestamp, globalLabel);
    }
}
