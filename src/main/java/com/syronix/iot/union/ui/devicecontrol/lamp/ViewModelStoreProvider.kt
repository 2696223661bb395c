/*
 * Returns the ViewModelStore of whatever the producer yields, and throws ClassCastException if the
 * result is not a ViewModelStoreOwner.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> Any) :
    Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
