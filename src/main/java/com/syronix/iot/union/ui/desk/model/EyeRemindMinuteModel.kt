/*
 * Wraps a minute count as a serializable picker item whose text is a localized string formatted
 * with that count.
 */
package com.syronix.iot.union.ui.desk.model

import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mod.pickerview.TextProvider
import com.syronix.iot.union.zoomimagelib2.R
import java.io.Serializable

class EyeRemindMinuteModel(val minuteValue: Int) : TextProvider, Serializable {

    /**
     * Throws if BaseApp.instance is still null, because of the !!.
     */
    override fun provideText(): String {
        return String.format(
            BaseApp.instance!!.resources.getString(R.string.eye_remind_duration_x_minutes),
            minuteValue
        )
    }

}
