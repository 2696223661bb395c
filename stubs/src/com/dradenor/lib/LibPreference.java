// Stand-in for the vendor base library's own preference keys (not served).
package com.dradenor.lib;

import com.baidu.homework.common.utils.PreferenceUtils;

public enum LibPreference implements PreferenceUtils.DefaultValueInterface {
    USE_WEBP(false),
    KEY_LOCAL_TIME_OFFSET(0L),
    TIPS(false);

    private final Object defaultValue;

    LibPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "LibPreference";
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
