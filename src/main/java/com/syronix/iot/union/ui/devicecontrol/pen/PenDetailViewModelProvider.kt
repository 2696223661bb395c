/*
 * Obtains the fragment's PenDetailViewModel through Koin's state view model lookup, taking the
 * store owner from a separate function.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.androidx.viewmodel.scope.emptyState
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PenDetailViewModelProvider(private val viewModel: Fragment, private val qualifier: Qualifier?, private val owner: Function0<ViewModelOwner>, private val parameters: ParametersDefinition?) :
    Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // emptyState() supplies no initial saved state, and owner() sits inside the lambda, so it
        // is read only when Koin calls that lambda.
        return viewModel.getStateViewModel(qualifier, PenDetailViewModel::class, emptyState(), { owner().storeOwner }, parameters)
    }
}
