/*
 * Acts as a lazy producer of a ViewModelProvider.Factory: each invoke hands the current owner, the
 * MmjViewModel class, the qualifier, the parameters and the fragment's Koin scope to Koin's
 * getViewModelFactory.
 */
package com.syronix.iot.union.ui.userprofile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.syronix.iot.union.ui.more.viewmodel.MmjViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

/**
 * Supplies the Koin factory that creates [MmjViewModel] in the fragment's Koin scope.
 */
class MmjViewModelFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val thisViewModel: Fragment
): Function0<ViewModelProvider.Factory> {

    /**
     * ownerProducer is called again on every invoke, so the owner is looked up only when a factory
     * is actually requested, not when this provider is built.
     */
    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(
        ownerProducer(),
        MmjViewModel::class,
        qualifier,
        parameters,
        null,
        thisViewModel.getKoinScope()
    )
}
