/*
 * Updates the fragment's child count from the list size and treats a null list as zero children.
 */
package com.syronix.iot.union.ui.more

import com.syronix.iot.union.mid.app_api.bean.ChildMangerBean

internal class SetChildCountFromList(
    private val fragment: MoreFragment
) : (List<ChildMangerBean>?) -> Unit {
    override fun invoke(children: List<ChildMangerBean>?) {
        fragment.updateChildCount(children?.size ?: 0)
    }
}
