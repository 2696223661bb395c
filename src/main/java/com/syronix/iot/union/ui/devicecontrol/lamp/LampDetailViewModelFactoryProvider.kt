/*
 * Creates a ViewModelProvider.Factory for LampDetailViewModel through Koin's getViewModelFactory,
 * resolving in the given fragment's Koin scope. The owner producer is called on each invocation
 * and its result is cast to ViewModelStoreOwner, so a producer that returns anything else throws
 * ClassCastException. The qualifier and parameters pass through unchanged.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LampDetailViewModelFactoryProvider(private val ownerProducer: () -> Any, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?,private val fragment:Fragment) :
    Function0<ViewModelProvider.Factory> {

    override operator fun invoke(): ViewModelProvider.Factory = getViewModelFactory(
        ownerProducer() as ViewModelStoreOwner,
        LampDetailViewModel::class,
        qualifier,
        parameters,
        null,
        fragment.getKoinScope()
    )
}
