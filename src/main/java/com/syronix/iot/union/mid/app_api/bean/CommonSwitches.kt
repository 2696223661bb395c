/*
 * Gives the string key for each of the nine feature switches and a display name for each key, in a
 * fixed listing order.
 */
package com.syronix.iot.union.mid.app_api.bean

class CommonSwitches {
    companion object {
        const val SCAN_ANSWER = "scan_answer" //扫题答疑总开关
        const val PICSEARCH_ANSWER = "picsearch_answer" //拍照答疑总开关
        const val SCAN_WORD_ANSWER = "scan_word_answer" //扫描查词翻译总开关
        const val PICSEACH_FANYI = "picsearch_fanyi" //拍照翻译总开关
        const val ZUOYE_PIGAI = "zuoye_pigai" //作业批改总开关
        const val BAIDU_YUNPAN = "baidu_yunpan" //百度网盘总开关
        const val FILE_MANAGER = "file_manager" //文件管理总开关
        const val CALCULATOR = "calculator" //计算器总开关
        const val ZUOWEN_PIGAI = "zuowen_pigai" //作文批改总开关

        /**
         * linkedMapOf keeps insertion order, so iterating yields this listing order rather than
         * the constant order above: ZUOWEN_PIGAI comes right after ZUOYE_PIGAI, and BAIDU_YUNPAN
         * comes last.
         */
        val type2Name: LinkedHashMap<String, String> = linkedMapOf<String, String>(
            SCAN_ANSWER to "扫题答疑",
            PICSEARCH_ANSWER to "拍照答疑",
            SCAN_WORD_ANSWER to "扫描查词翻译",
            PICSEACH_FANYI to "拍照翻译",
            ZUOYE_PIGAI to "作业批改",
            ZUOWEN_PIGAI to "作文批改",
            FILE_MANAGER to "文件管理",
            CALCULATOR to "计算器",
            BAIDU_YUNPAN to "百度网盘"
        )
    }
}
