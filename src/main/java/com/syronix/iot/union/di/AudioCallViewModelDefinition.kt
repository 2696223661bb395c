/*
 * Koin definition that builds an AudioCallViewModel from two dependencies already registered in
 * the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AudioCallViewModelDefinition : Lambda<AudioCallViewModel>(2), Function2<Scope, ParametersHolder, AudioCallViewModel> {
    /**
     * Each scope.get() resolves by the type of the constructor parameter it fills and throws if
     * that type has no definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AudioCallViewModel = AudioCallViewModel(scope.get(), scope.get())
}
