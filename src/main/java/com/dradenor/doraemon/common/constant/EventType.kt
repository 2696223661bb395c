package com.dradenor.doraemon.common.constant

/**
desc   : Event type
 ├── PRESET           : preset type
 ├── CUSTOM           : Custom type
 └──
 *
 */
enum class EventType(typeName: String, private val value: Int) {

    /**
     * typeName is a plain constructor parameter, not stored; value stays private.
     */
    PRESET("preset", 0x01), CUSTOM("custom", 0x02);

}
