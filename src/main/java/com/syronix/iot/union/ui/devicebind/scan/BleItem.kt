package com.syronix.iot.union.ui.devicebind.scan

/**
 * Row model for the scan list. getType returns one of the TYPE_SCAN_* constants and is used as the
 * RecyclerView view type.
 */
interface BleItem {

    companion object {
        /** @suppress */ const val SCAN_STATE_HAS_DEVICE = 4
        /** @suppress */ const val SCAN_STATE_NO_DEVICE = 5 // 扫描中，或未扫描到设备

        //Header 头布局
        /** @suppress */ const val TYPE_SCAN_HEADER = 0x01
        /** @suppress */ const val TYPE_SCAN_RESULT = 0x02
        /** @suppress */ const val TYPE_SCAN_FOOTER = 0x03
    }

    /**
     * @return the layout
     */
    fun getType(): Int

}
