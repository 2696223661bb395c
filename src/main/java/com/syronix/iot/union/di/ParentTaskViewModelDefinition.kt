package com.syronix.iot.union.di

import com.syronix.iot.union.ui.home.viewmodel.ParentTaskViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 家长任务Vm
 */
internal object ParentTaskViewModelDefinition : Function2<Scope, ParametersHolder, ParentTaskViewModel> {
    /**
     * Requires a ParentTaskApi in scope, such as the one ParentTaskApiDefinition builds.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ParentTaskViewModel = ParentTaskViewModel(
        repository = scope.get()
    )

}
