package com.syronix.iot.union.di

import com.syronix.iot.union.ui.share.viewmodel.TransferShareContactListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes no dependencies and ignores the parameter holder; each call builds a new instance.
 */
object TransferShareContactListViewModelDefinition : Function2<Scope, ParametersHolder, TransferShareContactListViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): TransferShareContactListViewModel {
        return TransferShareContactListViewModel()
    }
}
