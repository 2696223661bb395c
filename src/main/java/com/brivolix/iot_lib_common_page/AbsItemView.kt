package com.brivolix.iot_lib_common_page

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.brivolix.iot_lib_common_page.basic.IAbsBasicCard

/**
 * @description AbsItemView 封装
 */
abstract class AbsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RoundConstraintLayout(context, attrs), IAbsBasicCard {

    /**
     * Declared before the init block, so its initializer runs first and the inflated view stays.
     */
    var mRootView: View? = null

    /**
     * Runs in the constructor, so overrides of getResLayoutId, initConfig, initView and
     * setListener run before any subclass property initializers.
     */
    init {
        initLayout(attrs)
    }

    private fun initLayout(attrs: AttributeSet?) {
        // With attachToRoot true, inflate returns this view itself, not the layout's top element.
        mRootView = LayoutInflater.from(context).inflate(getResLayoutId(), this, true)
        // Config is read before initView so views can be set up from it.
        initConfig(attrs) //读取配置属性
        initView() //控件初始化
        setListener() //事件初始化
    }

    override fun initConfig(attrs: AttributeSet?) {
        super.initConfig(attrs)
    }


    override fun itemType(): Int {
        return super.itemType()
    }

    override fun setListener() {
        super.setListener()
    }
}
