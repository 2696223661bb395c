/*
 * Turns a CommonSwitchListModel's state codes into a display list of CommonSwitchWrapper and
 * checks type keys against CommonSwitches.type2Name. toList passes nine fixed keys through
 * genSwitch in order, skipping any null state.
 */
package com.syronix.iot.union.mid.app_api.bean

/**
 * state:
 * 0：关闭
 * 1：打开
 */
const val STATE_DISALLOWED = 0
const val STATE_ALLOWED = 1
/**
 * A null state yields null; any value other than 1 is off, so 2 gives false, and an unlisted type
 * gets an empty name.
 */
private fun genSwitch(type: String, state: Int?): CommonSwitchWrapper? {
    return state?.let {
        CommonSwitchWrapper(type, CommonSwitches.type2Name[type] ?: "", (STATE_ALLOWED == state))
    }
}

// 构建支持页面展示的开关列表
fun CommonSwitchListModel.toList(): List<CommonSwitchWrapper> {
    return mutableListOf<CommonSwitchWrapper>().apply {
        genSwitch("scan_answer", this@toList.scanAnswer)?.apply{ add(this) }
        genSwitch("picsearch_answer", this@toList.picsearchAnswer)?.apply{ add(this) }
        genSwitch("scan_word_answer", this@toList.scanWordAnswer)?.apply{ add(this) }
        genSwitch("picsearch_fanyi", this@toList.picsearchFanyi)?.apply{ add(this) }
        genSwitch("zuoye_pigai", this@toList.zuoyePigai)?.apply{ add(this) }
        genSwitch("zuowen_pigai", this@toList.zuowenPigai)?.apply{ add(this) }
        genSwitch("file_manager", this@toList.fileManager)?.apply{ add(this) }
        genSwitch("calculator", this@toList.calculator)?.apply{ add(this) }
        genSwitch("baidu_yunpan", this@toList.baiduYunpan)?.apply{ add(this) }
    }
}

/**
 * Returns the empty string when the type has no mapped name.
 */
fun String.getSwitchName(): String {
    return CommonSwitches.type2Name[this] ?: ""
}

// type是否被支持
fun String.isSupportedSwitch(): Boolean {
    return CommonSwitches.type2Name.containsKey(this)
}
