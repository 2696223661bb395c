/*
 * Shows an operation popup built from an item's popupUrl, canCloseBack and id, attaching it to the
 * given fragment's parentFragmentManager.
 */
package com.syronix.iot.union.ui.userprofile

import androidx.fragment.app.Fragment
import com.syronix.iot.union.mid.app_api.bean.OperationItem
import com.syronix.iot.union.ui.home.operation.HomeOperationPopFragment

internal fun showOperationPop(item: OperationItem?, fragment: Fragment) {
    // A null item shows nothing, because apply runs only on a non-null receiver.
    item?.apply {
        HomeOperationPopFragment.factory.create(
            url = popupUrl,
            canCloseBack = canCloseBack,
            popupId = id
        ).show(fragment.parentFragmentManager, "HomeOperationPopFragment")
    }
}
