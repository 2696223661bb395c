/*
 * Builds, on demand, a Koin ViewModelProvider.Factory for ZybAccViewModel, passing the stored
 * qualifier and parameter definition through unchanged and resolving from the Koin scope of the
 * held Fragment.
 */
package com.syronix.iot.union.ui.more

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.syronix.iot.union.ui.more.viewmodel.ZybAccViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

internal class ResolveZybAccViewModelFactory(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val thisViewModel: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * owner() runs on every invoke, so the store owner is fetched when the factory is needed
     * rather than at construction; the fifth argument is always null.
     */
    override fun invoke(): ViewModelProvider.Factory =
        getViewModelFactory(
            owner(),
            ZybAccViewModel::class,
            qualifier,
            parameters,
            (null),
            thisViewModel.getKoinScope(),
        )
}
