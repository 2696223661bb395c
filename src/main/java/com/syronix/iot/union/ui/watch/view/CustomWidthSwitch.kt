package com.syronix.iot.union.ui.watch.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Switch

class CustomWidthSwitch(context: Context?,attrs: AttributeSet?) :Switch(context,attrs){
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure sets mSwitchWidth first, so this value overrides it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Force the switch track width to the measured width via the platform's private field
        val field = CustomWidthSwitch::class.java.superclass.getDeclaredField("mSwitchWidth")
        field?.apply {
            isAccessible = true
            set(this@CustomWidthSwitch, View.MeasureSpec.getSize(widthMeasureSpec))
        }
    }
}
