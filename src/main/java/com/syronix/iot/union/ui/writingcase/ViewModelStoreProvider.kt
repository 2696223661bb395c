/*
 * Returns the ViewModelStore of whatever owner ownerProducer yields, calling the producer again on
 * each invoke.
 */
package com.syronix.iot.union.ui.writingcase

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
