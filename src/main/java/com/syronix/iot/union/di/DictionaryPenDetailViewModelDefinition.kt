/*
 * Gives Koin a factory for DictionaryPenDetailViewModel, passing it the DeviceApi from the scope
 * that asks for it.
 */
package com.syronix.iot.union.di

import app.remote.DeviceApi
import com.syronix.iot.union.ui.devicecontrol.dictionarypen.DictionaryPenDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DictionaryPenDetailViewModelDefinition : Function2<Scope, ParametersHolder, DictionaryPenDetailViewModel> {
    companion object {
        val instance =
            DictionaryPenDetailViewModelDefinition()
    }
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DictionaryPenDetailViewModel {
        // The DeviceApi goes to the constructor as deviceRepository. The lookup uses no qualifier,
        // so only the default DeviceApi binding is used.
        return DictionaryPenDetailViewModel(deviceRepository = scope.get(DeviceApi::class, null, null))
    }
}
