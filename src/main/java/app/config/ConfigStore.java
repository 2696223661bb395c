/*
 * Contract for configuration data: a concurrent cache, an override map and a list of keys.
 */
package app.config;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Config store interface
 */
public interface ConfigStore {
    @NonNull
    ConcurrentHashMap<String, String> getCache();

    @NonNull
    Map<String, String> getOverrides();

    List<String> getKeys();
}
