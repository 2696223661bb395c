/*
 * Card hooks in which only getResLayoutId and initView must be implemented; the rest do nothing by
 * default, and itemType returns 0.
 */
package com.brivolix.iot_lib_common_page.basic

import android.util.AttributeSet

interface IAbsBasicCard {

    fun getResLayoutId():Int


    fun initConfig(attrs: AttributeSet?){

    }

    /**
     * 初始化视图
     *
     */
    fun initView()

    fun setListener(){

    }


    fun itemType() : Int {
        return 0
    }

}
