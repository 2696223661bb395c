package common.sp.lib.model;

/**
 * SharedPreferences 中的一项：键与值
 */
public final class SpEntry {
    public final String key;
    public final Object value;

    public SpEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
