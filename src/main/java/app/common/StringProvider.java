package app.common;

/**
 * This shared instance stores String values through MmkvLiveStore.
 */
public final class StringProvider extends MmkvLiveStore<String> {
    public static final StringProvider INSTANCE = new StringProvider();
}
