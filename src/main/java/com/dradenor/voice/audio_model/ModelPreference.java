/*
 * Preference keys in the "ModelPreference" namespace, each carrying the default value passed to
 * its constructor: two string entries and one boolean flag that defaults to false.
 */
package com.dradenor.voice.audio_model;

import com.baidu.homework.common.utils.PreferenceUtils;

public enum ModelPreference implements PreferenceUtils.DefaultValueInterface {

    // 中文模型
    VOICE_ZYB_ZH_RES(""),
    // 英文模型
    VOICE_ZYB_EN_RES(""),

    // 是否使用native
    VOICE_NATIVE_USED(false);

    ModelPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Set once per constant by the constructor and returned as-is by getDefaultValue.
     */
    private Object defaultValue;

    @Override
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "ModelPreference";
    }
}
