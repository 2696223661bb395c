/*
 * Koin definition function for StudyManageViewModel that resolves all five constructor
 * dependencies from the scope; none come from the definition parameters.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.study.StudyManageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StudyManageViewModelDefinition : Function2<Scope, ParametersHolder, StudyManageViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): StudyManageViewModel = StudyManageViewModel(scope.get(), scope.get(), scope.get(), scope.get(),
  scope.get())
}
