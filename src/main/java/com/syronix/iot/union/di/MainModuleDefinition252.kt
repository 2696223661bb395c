package com.syronix.iot.union.di

import com.syronix.iot.union.ui.share.viewmodel.SelectRelationshipSharedViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 选择关系
 */
internal object MainModuleDefinition252 : Function2<Scope, a, SelectRelationshipSharedViewModel> {
    /**
     * No dependencies or parameters; each call just constructs a fresh instance.
     */
    override fun invoke(p1: Scope, p2: a): SelectRelationshipSharedViewModel = SelectRelationshipSharedViewModel(
    )

}
