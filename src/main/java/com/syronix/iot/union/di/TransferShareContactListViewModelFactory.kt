/*
 * Koin factory that returns a fresh TransferShareContactListViewModel on each call; the
 * constructor takes no arguments, so neither the scope nor the parameters are ever read.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.share.viewmodel.TransferShareContactListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TransferShareContactListViewModelFactory : Function2<Scope, ParametersHolder, TransferShareContactListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TransferShareContactListViewModel {
        return TransferShareContactListViewModel()
    }
}
