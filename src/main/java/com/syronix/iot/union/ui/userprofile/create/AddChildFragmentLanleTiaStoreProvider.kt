/*
 * Supplies the ViewModelStore of whichever owner the producer yields at call time.
 */
package com.syronix.iot.union.ui.userprofile.create

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class AddChildFragmentLanleTiaStoreProvider(val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // The producer runs on every invoke, so no owner is cached here.
        return ownerProducer.invoke().viewModelStore
    }
}
