/*
 * Returns the ViewModelStore of the owner produced at invocation time, calling the producer again
 * on every call.
 */
package com.syronix.iot.union.ui.home.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentDeviceListVmStore(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStore> by {
        ownerProducer().viewModelStore
    }
