/*
 * Builds InputVerificationCodeForPadViewModel for Koin, combining a value passed by the requester
 * with one dependency from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.bean.CaptchaSendType
import com.syronix.iot.union.ui.pad.viewmodel.InputVerificationCodeForPadViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InputVerificationCodeForPadViewModelDefinition:Function2<Scope, ParametersHolder, InputVerificationCodeForPadViewModel>{
    override fun invoke(scope: Scope, holder: ParametersHolder): InputVerificationCodeForPadViewModel {
        // The CaptchaSendType comes from the injection parameters, so every request for this view
        // model must pass one. The second argument is resolved by type.
        return InputVerificationCodeForPadViewModel(holder.get<CaptchaSendType>(),scope.get())
    }
}
