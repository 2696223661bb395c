/*
 * Supplies a ViewModelStore by calling the owner producer on each invocation and reading its
 * store.
 */
package com.syronix.iot.union.ui.more

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class StoreProviderForIdentityModeViewModel(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
