package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.share.viewmodel.ShareSendViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * 分享逻辑
 */
internal object ShareSendViewModelDefinition : Function2<Scope, ParametersHolder, ShareSendViewModel> {
    /**
     * The caller must pass the Child through parameters, because scope cannot supply it. If it is absent,
     * DefinitionParameterException names the missing type instead of passing null on.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShareSendViewModel = ShareSendViewModel(
        child = parameters.getOrNull<Child>(Child::class)//传递参数 Child
            ?: throw DefinitionParameterException("No value found for type '" + Child::class.getFullName() + "'"),
        shareRepo = scope.get()//默认的get就基于的 scope Scope
    )

}
