/*
 * Supplies an InkPadViewModel to Koin by resolving InkPadApi from the given scope and passing it
 * to the constructor, so InkPadApi must be resolvable in that scope.
 */
package com.syronix.iot.union.di

import app.core.data.repo.remote.InkPadApi
import com.syronix.iot.union.ui.home.viewmodel.InkPadViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleLambda316 : Lambda<InkPadViewModel>(2), Function2<Scope, ParametersHolder, InkPadViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): InkPadViewModel {
        // The null qualifier selects the unqualified InkPadApi definition, and the caller's
        // parameters are not forwarded.
        return InkPadViewModel(scope.get<InkPadApi>(InkPadApi::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = MainModuleLambda316()
    }
}
