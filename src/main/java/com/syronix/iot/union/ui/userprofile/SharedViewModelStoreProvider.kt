/*
 * Returns the ViewModelStore of whatever owner ownerProducer yields, calling the producer again on
 * every invocation.
 */
package com.syronix.iot.union.ui.userprofile

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class SharedViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
