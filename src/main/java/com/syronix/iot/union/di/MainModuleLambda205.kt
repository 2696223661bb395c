package com.syronix.iot.union.di

import com.syronix.iot.union.ui.share.viewmodel.TransferShareContactListViewModel
import m.c.b.h.a
import org.koin.core.scope.Scope

/**
 * Takes no dependencies and ignores the parameter holder; each call builds a new instance.
 */
object MainModuleLambda205 : Function2<Scope, a, TransferShareContactListViewModel> {
    override fun invoke(
        scope: Scope,
        it: a
    ): TransferShareContactListViewModel {
        return TransferShareContactListViewModel()
    }
}
