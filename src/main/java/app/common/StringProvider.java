package app.common;

import app.util.MmkvLiveDataStore;

/**
 * This shared instance stores String values through MmkvLiveDataStore.
 */
public final class StringProvider extends MmkvLiveDataStore<String> {
    public static final StringProvider INSTANCE = new StringProvider();
}
