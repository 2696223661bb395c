/*
 * Builds a ViewModelProvider.Factory for PenDetailViewModel through Koin's getViewModelFactory. On
 * each invoke it asks for the store owner afresh and resolves dependencies from the given
 * fragment's Koin scope, using the supplied qualifier and parameters.
 */
package com.syronix.iot.union.ui.writingcase

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.syronix.iot.union.ui.devicecontrol.pen.PenDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

class PenDetailViewModelFactoryProvider(
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Calling ownerProvider here instead of in the constructor puts off the owner lookup until
        // a factory is actually requested.
        val owner = ownerProvider()
        return getViewModelFactory(
            owner,
            PenDetailViewModel::class,
            qualifier,
            parameters,
            null,
            fragment.getKoinScope()
        )
    }
}
