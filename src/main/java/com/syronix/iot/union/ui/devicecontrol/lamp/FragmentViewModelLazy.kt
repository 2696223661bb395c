/*
 * Builds the LampDetailViewModel through Koin's getStateViewModel with an empty state, passing
 * along the given qualifier and parameters unchanged.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.androidx.viewmodel.scope.emptyState
import org.koin.core.qualifier.Qualifier

class FragmentViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> Nothing)?
) : () -> LampDetailViewModel {
    /**
     * owner is wrapped in a lambda, so it is not called when this object is built, only when that
     * lambda runs.
     */
    override fun invoke(): LampDetailViewModel = fragment.getStateViewModel(
        qualifier,
        LampDetailViewModel::class,
        emptyState(),
        { owner().storeOwner },
        parameters
    )
}
