package com.syronix.iot.union.ui.devicecontrol.pen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import m.c.a.a.a.a

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@PublishedApi
internal class PenDetailViewModelFactoryProvider(
    private val ownerProducer: () -> Any?,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val thisViewModel: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The cast throws if ownerProducer returns null or anything that is not a
        // ViewModelStoreOwner.
        fun storeOwner() = ownerProducer() as ViewModelStoreOwner
        // The factory targets PenDetailViewModel, and the owner is produced again on each invoke.
        return m.c.b.b.c.a.a.a(storeOwner(), PenDetailViewModel::class, qualifier, parameters, null, a.a(thisViewModel))
    }

}
