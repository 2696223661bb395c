/*
 * Builds a Koin-backed ViewModelProvider.Factory for MachineTimeControlViewModel each time it is
 * invoked. The owner producer is called on every invocation, so the owner current at that moment
 * is used. The qualifier and the optional parameter producer are passed through unchanged. The
 * fragment is kept only to resolve its Koin scope.
 */
package com.syronix.iot.union.ui.machine.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.syronix.iot.union.ui.machine.model.MachineTimeControlViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

internal class ViewModelFactoryProvider(
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    // Last argument is the Koin scope resolved for the fragment
    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(ownerProvider(),
        MachineTimeControlViewModel::class,
        qualifier,
        parameters,
        null,
        fragment.getKoinScope()
    )
}
