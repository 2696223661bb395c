package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import com.syronix.iot.union.ui.desk.viewmodel.BookQueryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookQueryViewModelDefinition : Function2<Scope, ParametersHolder, BookQueryViewModel> {
  /**
   * Resolves the desk API from the scope and returns a new query view model.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): BookQueryViewModel =
      BookQueryViewModel(scope.get(AppDeskApi::class))
}
