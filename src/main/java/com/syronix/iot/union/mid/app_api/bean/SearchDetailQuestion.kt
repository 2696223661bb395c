/*
 * Holds a search detail question's text content and the list of image strings that go with it;
 * either may be null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class SearchDetailQuestion(
        /**
         * 题目内容
         */
        @field:SerializedName("content")
        var content: String?,

        /**
         * 题目图片内容
         */
        @field:SerializedName("picList")
        val picList: List<String>?

        )
