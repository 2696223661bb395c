/*
 * Creates a HeadSetBindIntroductionViewModel for Koin using the BleRepository resolved from the
 * scope. Caller parameters are not used.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.devicebind.headset.bindIntroduction.HeadSetBindIntroductionViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_154 :
    Lambda<HeadSetBindIntroductionViewModel>(2),
    Function2<Scope, ParametersHolder, HeadSetBindIntroductionViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HeadSetBindIntroductionViewModel {
        // The null qualifier and null parameters request the default BleRepository definition.
        return HeadSetBindIntroductionViewModel(scope.get(BleRepository::class, null, null))
    }
}
