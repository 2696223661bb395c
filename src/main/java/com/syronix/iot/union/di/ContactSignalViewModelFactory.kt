/*
 * Koin factory that returns a new ContactSignalViewModel on each call; its constructor takes no
 * arguments, so scope and parameters go unread.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactSignalViewModelFactory : Function2<Scope, ParametersHolder, ContactSignalViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContactSignalViewModel {
        return ContactSignalViewModel()
    }
}
