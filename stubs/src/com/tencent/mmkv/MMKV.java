/* STAND-IN of MMKV's key-value store (its engine is native and cannot run on the JVM): each ID keeps its values in memory for the process. */
package com.tencent.mmkv;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MMKV {
    private static final Map<String, MMKV> STORES = new ConcurrentHashMap<>();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static MMKV defaultMMKV() { return mmkvWithID("mmkv.default"); }

    public static MMKV mmkvWithID(String id) { return STORES.computeIfAbsent(id, k -> new MMKV()); }

    private <T> T get(String key, T defaultValue) {
        @SuppressWarnings("unchecked") T v = (T) values.get(key);
        return v != null ? v : defaultValue;
    }

    private boolean put(String key, Object value) {
        if (value == null) values.remove(key); else values.put(key, value);
        return true;
    }

    public boolean decodeBool(String key, boolean defaultValue) { return get(key, defaultValue); }
    public int decodeInt(String key, int defaultValue) { return get(key, defaultValue); }
    public long decodeLong(String key, long defaultValue) { return get(key, defaultValue); }
    public float decodeFloat(String key, float defaultValue) { return get(key, defaultValue); }
    public double decodeDouble(String key, double defaultValue) { return get(key, defaultValue); }
    public String decodeString(String key, String defaultValue) { return get(key, defaultValue); }
    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, String value) { return put(key, value); }
}
