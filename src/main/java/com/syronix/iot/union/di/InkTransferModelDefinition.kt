package com.syronix.iot.union.di

import app.remote.CameraCropHelper
import com.syronix.iot.union.mid.app_api.api.AppInkApi
import com.syronix.iot.union.ui.ink.model.InkTransferModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InkTransferModelDefinition:
    Function2<Scope, ParametersHolder, InkTransferModel> {
    /**
     * CameraCropHelper is resolved before AppInkApi, matching InkTransferModel's constructor
     * parameter order.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): InkTransferModel =
        InkTransferModel(scope.get<CameraCropHelper>(), scope.get<AppInkApi>())
}
