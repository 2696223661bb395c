package com.syronix.iot.union.ui.machine.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.syronix.iot.union.ui.machine.model.MachineDownloadViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

/**
 * Creates the Koin view model factory for [MachineDownloadViewModel] in the scope of [thisViewModel].
 */
inline fun MachineDownloadViewModelFactory(
    noinline owner: () -> ViewModelStoreOwner,
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
    thisViewModel: Fragment
): () -> ViewModelProvider.Factory = {
    val viewModelStoreOwner = owner()
    val scope: Scope = thisViewModel.getKoinScope()
    val factory: ViewModelProvider.Factory = getViewModelFactory(
        viewModelStoreOwner, MachineDownloadViewModel::class, qualifier, parameters, null, scope
    )
    factory
}
