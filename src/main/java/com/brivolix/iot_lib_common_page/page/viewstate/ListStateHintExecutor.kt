/*
 * Adapts a two-TextView lambda to TransportExcute. order looks up the hint and refresh views by id
 * inside the given view and hands both to the lambda; the context is not used.
 */
package com.brivolix.iot_lib_common_page.page.viewstate

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syronix.iot.union.mod.page.R
import com.syronix.iot.union.mod.page.loadsir.core.TransportExcute

class ListStateHintExecutor(
    private val function: ((tv: TextView, btn: TextView) -> Unit),
): TransportExcute {
    override fun order(context: Context?, view: View) {
        val tvHintView = view.findViewById<TextView>(R.id.tv_hint_str)
        val tvRefresh = view.findViewById<TextView>(R.id.tv_refresh)
        function.invoke(tvHintView, tvRefresh)
    }
}
