package com.syronix.iot.union.di

import com.syronix.iot.union.ui.share.viewmodel.SelectRelationshipSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 选择关系
 */
internal object SelectRelationshipSharedViewModelDefinition : Function2<Scope, ParametersHolder, SelectRelationshipSharedViewModel> {
    /**
     * No dependencies or parameters; each call just constructs a fresh instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectRelationshipSharedViewModel = SelectRelationshipSharedViewModel(
    )

}
