/*
 * Gives Koin a factory for WrongBookDetailPreviewViewModel, resolving a WrongBookRemote from the
 * scope that asks for it.
 */
package com.syronix.iot.union.di

import app.remote.WrongBookRemote
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookDetailPreviewViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WrongBookDetailPreviewViewModelDefinition : Function2<Scope, ParametersHolder, WrongBookDetailPreviewViewModel> {
    companion object {
        val instance = WrongBookDetailPreviewViewModelDefinition()
    }
    override fun invoke(scope: Scope, parameters: ParametersHolder): WrongBookDetailPreviewViewModel {
        // The WrongBookRemote goes to the constructor as wrongBookRepo. If there is no default
        // binding for it, Koin throws here.
        return WrongBookDetailPreviewViewModel(wrongBookRepo = scope.get(WrongBookRemote::class, null, null))
    }
}
