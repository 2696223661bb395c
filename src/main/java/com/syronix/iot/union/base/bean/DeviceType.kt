package com.syronix.iot.union.base.bean

enum class DeviceType {
    Z01, Z011, Z02, Z021, Z03, Z031, Z033, Z036, Z037, Z0320, Z0321, XT01, XT061,
    WATCH, PEN, PAD, AI_LAMP, HEADSET_L3, HEADSET_C100,
    E_LEARNINGLIGHT, E_ENYY, E_ENTERNAL, E_EEYE, E_SMARTLAMP, E_SMARTLAMP2, UnKnow;

    companion object {
        fun fromString(type: String?): DeviceType = values().firstOrNull { it.name.equals(type, true) } ?: UnKnow

        fun fromModel(model: String?): DeviceType = fromString(model?.replace("-", "_"))
    }
}
