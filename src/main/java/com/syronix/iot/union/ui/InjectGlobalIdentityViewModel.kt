/*
 * Resolves GlobalIdentityViewModel eagerly from the receiver's Koin scope with the given qualifier
 * and parameters; whether a new or shared instance comes back depends on how Koin declares the
 * type.
 */
package com.syronix.iot.union.ui

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

/**
 * 注入全局身份 ViewModel
 */
public inline fun ComponentCallbacks.injectGlobalIdentityViewModel(
    qualifier: Qualifier?,
    noinline parameters: ParametersDefinition?
    ): GlobalIdentityViewModel {
    return this.getKoinScope().get(GlobalIdentityViewModel::class, qualifier, parameters)
}
