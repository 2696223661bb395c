/*
 * Conversion states, each carrying a fixed integer code from 0 to 3.
 */
package com.syronix.iot.union.mid.app_api.bean

enum class CloudFilesConverStatus(val value: Int) {
    INITIAL(0),

    CONVERT(1),

    SUCCESS(2),

    FAIL(3);
}
