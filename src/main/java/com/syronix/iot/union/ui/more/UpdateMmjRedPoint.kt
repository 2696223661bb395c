/*
 * Updates the fragment's settings red point and its bind state from account info.
 */
package com.syronix.iot.union.ui.more

import app.util2.hide
import app.util2.show
import com.syronix.iot.union.mid.app_api.bean.MmjAccBean

internal class UpdateMmjRedPoint(
    private val fragment: MoreFragment
) : (MmjAccBean?) -> Unit {
    override fun invoke(info: MmjAccBean?) {
        // Only a read_status of 0 shows the dot; a null info, setting or status makes the
        // comparison false and hides it.
        if (info?.setting?.read_status == 0) fragment.settingRedPoint.show() else fragment.settingRedPoint.hide()

        fragment.mmjBind = info?.setting?.node
        // This reads the mmjBind value assigned just above, so a null node sends 0.
        fragment.associateMmjViewController.setBindState(fragment.mmjBind?.miaomiao_bind ?: 0)
    }
}
