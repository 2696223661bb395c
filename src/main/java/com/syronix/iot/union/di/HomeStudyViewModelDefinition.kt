/*
 * Koin definition function that creates HomeStudyViewModel with its single dependency taken from
 * the scope by inferred type.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.home.viewmodel.HomeStudyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeStudyViewModelDefinition : Function2<Scope, ParametersHolder, HomeStudyViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): HomeStudyViewModel = HomeStudyViewModel(scope.get())
}
