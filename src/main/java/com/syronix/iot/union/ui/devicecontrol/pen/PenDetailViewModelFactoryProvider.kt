/*
 * Builds a Koin-backed ViewModelProvider.Factory for PenDetailViewModel. It combines the owner
 * from ownerProducer, the optional qualifier and parameters, and the fragment's Koin scope.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

@PublishedApi
internal class PenDetailViewModelFactoryProvider(
    private val ownerProducer: () -> Any?,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val thisViewModel: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The cast throws ClassCastException when the producer yields something other than a
        // ViewModelStoreOwner, including null.
        fun storeOwner() = ownerProducer() as ViewModelStoreOwner
        return getViewModelFactory(storeOwner(), PenDetailViewModel::class, qualifier, parameters, null, thisViewModel.getKoinScope())
    }

}
