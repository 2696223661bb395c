/*
 * Holds one correction item read by Gson, with each property bound to its JSON key through
 * SerializedName. The immutable properties describe the item itself: its coordinate on the base
 * image, its final on-screen coordinate, display order, mark style, formulas and integer flags.
 * The mutable properties hold the base picture and screenshot metadata plus the underscore-keyed
 * ids, so they can be assigned after parsing. Missing keys leave nullable properties null and the
 * size and angle properties at 0.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Because answerList is a raw JsonElement, Gson accepts any JSON value there, whether a string, an
 * array or an object.
 */
data class Correction(
        @SerializedName("coordinate")
        val coordinate: Coordinate? = null,//相对于底图的题目坐标
        @SerializedName("screenshotCoordinate")
        val screenshotCoordinate: Coordinate? = null,//综合相对于服务端返回的底图两个矫正信息，最终显示到屏幕上的坐标
        @SerializedName("index")
        val index: Int? = null,//题目默认显示顺序
        @SerializedName("style")
        val style: Int? = null,//默认矫正样式:0(叉)1(对)2(半对勾半叉)
        @SerializedName("expType")
        val expType: Int? = null,//0直接展示，1要求老师选择才展示
        @SerializedName("errorFormula")
        val errorFormula: String? = null,//错误表达式
        @SerializedName("correctFormula")
        val correctFormula: String? = null,//答案表达式
        @SerializedName("question")
        val question:String? = null,//题目
        @SerializedName("type")
        val type: Int? = null,//疑似错误类型(0:计算错误、1:字词错误、2:写作错误、3:格式错误、4:标点符号 5核对题目)
        @SerializedName("isShow")
        val isShow: Int? = null,//是否显示出来:0:否;1:是
        @SerializedName("isHandWring")
        val isHandWring:Int? = null,//是否是手写（1是，0否）
        @SerializedName("rotate")
        val rotate: Int? = null,//旋转角度（0，90，180，270）
        @SerializedName("answerList")
        val answerList: JsonElement? = null,//多选题修改正误答案情况（字符串）

        @SerializedName("_childId")
        var childId: Long? = null,
        @SerializedName("_deviceId")
        var deviceId: Long? = null,
        @SerializedName("pictureUrl")//矫正图底图地址url
        var pictureUrl:String? = null,
        @SerializedName("pictureWidth")//矫正图底图宽度
        var pictureWidth:Int = 0,
        @SerializedName("pictureHeight")//矫正图底图高度
        var pictureHeight:Int = 0,
        @SerializedName("pictureRotateAngle")//矫正图底图旋转角度
        var pictureRotateAngle:Int = 0,
        @SerializedName("screenshotData")
        var screenshotData:String? = null,//矫正后的快照
        @SerializedName("screenshotWidth")
        var screenshotWidth:Int = 0,//快照宽度
        @SerializedName("screenshotHeight")
        var screenshotHeight:Int = 0,//快照高度
        @SerializedName("_sid")
        var sid:String? = null,
        @SerializedName("_courseId")
        var courseId:Int? = null
)
