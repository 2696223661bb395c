/*
 * Supplies a Koin-built ViewModelProvider.Factory for UserProfileViewModel, passing on the given
 * qualifier and parameters and taking the Koin scope from the given fragment.
 */
package com.syronix.iot.union.ui.userprofile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

internal class UserProfileViewModelProvider(
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The store owner comes from ownerProvider at each call, so a new factory is built every
        // time this is invoked.
        return getViewModelFactory(
            ownerProvider.invoke(),
            UserProfileViewModel::class,
            qualifier,
            parameters,
            null,
            fragment.getKoinScope()
        )
    }
}
