package common.sp.lib.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 按文件名打开一个 SharedPreferences 文件，读取其全部键值
 */
public final class SpStore {
    private final SharedPreferences preferences;

    private SpStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SpStore get(Context context, String name) {
        return new SpStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }
}
