/*
 * Fetches the ViewModelStore of whatever owner the producer yields at call time, and the cast
 * fails for a non-owner.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

@PublishedApi
internal class PenDetailViewModelStoreProvider(
    private val ownerProducer: () -> Any?
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        fun storeOwner() = ownerProducer() as ViewModelStoreOwner
        return storeOwner().viewModelStore
    }
}
