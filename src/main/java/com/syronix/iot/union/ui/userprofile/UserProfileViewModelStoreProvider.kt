/*
 * Turns ownerProducer into a ViewModelStore producer that returns the store of whatever owner it
 * supplies at call time.
 */
package com.syronix.iot.union.ui.userprofile

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class UserProfileViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
