package com.syronix.iot.union.ui.machine.fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Provides the view model store of the produced owner.
 */
inline fun MachineRemoteInstallViewModelStoreProducer(
    noinline ownerProducer: () -> ViewModelStoreOwner
) = {
    val owner = ownerProducer()
    owner.viewModelStore
}
