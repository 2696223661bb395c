/*
 * Keeps a text trail of status codes per key, shared through one static instance. appendTrimmed
 * joins each new value to the earlier text with a dash while holding a single lock. When the text
 * grows past the limit it drops the oldest half of the limit. getVoiceStatus reads the
 * VOICE_STATUS trail under the same lock.
 */
package app.cache;

import android.text.TextUtils;

import java.util.HashMap;

public class StatusCache {

    public static final StatusCache instance = new StatusCache();

    public static StatusCache getInstance() {
        return instance;
    }

    public final HashMap<String, String> values = new HashMap<>();
    public final Object lock = new Object();

    public void append(String key, String value) {
        appendTrimmed(key, value, 1000);
    }

    public void appendTrimmed(String key, String value, int maxLength) {
        synchronized (lock) {

            StringBuilder builder;
            if (values.containsKey(key) && !TextUtils.isEmpty(values.get(key))) {
                builder = new StringBuilder(values.get(key));
                builder.append('-');
                builder.append(value);
            } else {
                builder = new StringBuilder(value);
            }

            if (maxLength > 0 && builder.length() > maxLength) {
                // With limit 1000 and a 1004-character result, the first 500 characters go and 504
                // remain, so only the tail of the trail is kept.
                int cutStart = maxLength / 2;
                builder.delete(0, cutStart);
            }

            values.put(key, builder.toString());
        }
    }

    public String getVoiceStatus() {
        synchronized (lock) {
            return values.get("VOICE_STATUS");
        }
    }
}
