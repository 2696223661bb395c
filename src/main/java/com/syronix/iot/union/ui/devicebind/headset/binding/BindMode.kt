/*
 * Two binding modes; ScanAutoBind is used when the navigation arguments omit a mode.
 */
package com.syronix.iot.union.ui.devicebind.headset.binding

enum class BindMode {
    ScanAutoBind,JustBindDevice,
}
