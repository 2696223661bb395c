/*
 * Builds a Koin ViewModelProvider.Factory for DiscountsViewModel that draws its dependencies from
 * the fragment's Koin scope.
 */
package com.syronix.iot.union.ui.more

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.syronix.iot.union.ui.more.viewmodel.DiscountsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

internal class ResolveDiscountsViewModelFactory(
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is fetched on every call rather than at construction, so the provider may hand
        // back an owner that only exists later.
        val owner = ownerProvider()
        // The scope always comes from the fragment, even when the owner is a different object.
        val scope = fragment.getKoinScope()
        return getViewModelFactory(owner, DiscountsViewModel::class, qualifier, parameters, null, scope)
    }
}
