/*
 * Supplies Koin with a BaiduYunViewModel that needs no dependencies; the scope and parameters are
 * accepted only to fit the definition signature and are not used.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.cloudfile.viewmodel.BaiduYunViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BaiduYunViewModelDefinition : Function2<Scope, ParametersHolder, BaiduYunViewModel> {
    override fun invoke(scope: Scope, defParams: ParametersHolder): BaiduYunViewModel {
        return BaiduYunViewModel()
    }

    companion object {
        val instance = BaiduYunViewModelDefinition()
    }
}
