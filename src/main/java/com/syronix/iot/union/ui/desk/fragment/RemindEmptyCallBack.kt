/*
 * Empty-state view for reminders whose create button navigates to remind edit with type 0, the
 * stored child and device ids, and an empty memoId.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.content.Context
import android.view.View
import android.widget.TextView
import app.navigation.directions.AppNavDirections
import app.ui.util2.navigateWithAnim
import com.syronix.iot.union.mod.page.BasePageCallback
import com.syronix.iot.union.zoomimagelib2.R

/**
 * desc:提醒为空时的页面视图
 */
class RemindEmptyCallBack(childId: Long, deviceId: Long) : BasePageCallback() {
    private var childID = 0L
    private var deviceID = 0L

    init {
        setResource(R.layout.fragment_remind_no_content_view)
        childID = childId
        deviceID = deviceId
    }

    override fun onAttach(context: Context?, view: View?) {
        val tvCreate = view?.findViewById<TextView>(R.id.tv_create)
        // If the layout has no tv_create, no click handler is set.
        tvCreate?.setOnClickListener {
            rootView?.navigateWithAnim(AppNavDirections.remindEditAction(0, childID, deviceID, ""))
        }
    }

}
