/*
 * Two extensions on VocabularyContent sort an entry by its type and by which result fields are
 * non-null. getCnTitle picks a Chinese category label and isSupported says whether the entry can
 * be handled. They read the same fields in different orders, so their answers are independent.
 */
package com.syronix.iot.union.mid.app_api.bean

/**
 * Only type 2 gets a label; any other type, or a type-2 entry with none of the checked fields,
 * yields an empty string.
 */
fun VocabularyContent.getCnTitle(): String {
    return when (this.type) {
        2 -> {//背诵
            // Branches run top to bottom, so order decides: idiom with chEn, xinhua or xiandai is
            // an idiom even with wywResult, yet idiom plus wyw alone is classical text.
            when {
                this.isSent == true -> {//例句
                    "句子"
                }
                this.idiomResult != null && this.chEnResult != null -> {//chEn
                    "成语"
                }
                this.idiomResult != null && this.xinhuaResult != null -> {//xinhua
                    "成语"
                }
                this.idiomResult != null && this.xiandaiResult != null -> {//xiandai
                    "成语"
                }
                this.wywResult != null -> {//wyw
                    "古诗/文言文"
                }
                this.idiomResult != null -> {//idiom
                    "成语"
                }
                this.chEnResult != null || this.xinhuaResult != null || this.xiandaiResult != null  -> {//chEn, xinhua, xiandai
                    "字词"
                }

                else -> {
                    ""
                }
            }
        }
        else -> {
            ""
        }
    }
}

/**
 * Type 1 passes if it is a sentence or has any of three results; type 2 if a sentence or any of
 * five; other types fail.
 */
fun VocabularyContent.isSupported() :Boolean {
    return when (this.type){
        1 -> {//辨析
            this.isSent == true || this.result != null || this.zybResult != null || this.padEnResult != null

        }
        2 -> {//背诵
            when {
                this.isSent == true -> {//例句
                    true
                }
                this.xinhuaResult != null -> {//xinhua
                    true
                }
                this.xiandaiResult != null -> {//xiandai
                    true
                }
                this.chEnResult != null -> {//chEn
                    true
                }
                this.wywResult != null -> {//wyw
                    true
                }
                this.idiomResult != null -> {//idiom
                    true
                }
                else -> {
                    false
                }
            }

        }

        else -> {
            false
        }
    }
}
