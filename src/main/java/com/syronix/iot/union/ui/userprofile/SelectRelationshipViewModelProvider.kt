/*
 * Supplies a Koin-built ViewModelProvider.Factory for SelectRelationshipSharedViewModel, passing
 * on the given qualifier and parameters and taking the Koin scope from the given fragment.
 */
package com.syronix.iot.union.ui.userprofile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.syronix.iot.union.ui.share.viewmodel.SelectRelationshipSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

internal class SelectRelationshipViewModelProvider(
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // ownerProvider is called on each invoke, so the store owner is resolved when the factory
        // is requested, not when this provider is built.
        return getViewModelFactory(
            ownerProvider.invoke(),
            SelectRelationshipSharedViewModel::class,
            qualifier,
            parameters,
            null,
            fragment.getKoinScope()
        )
    }
}
