/*
 * Returns the ViewModelStore of whichever owner the producer yields, calling the producer again on
 * each invocation.
 */
package com.syronix.iot.union.ui.machine.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
