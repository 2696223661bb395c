/*
 * Builds a WatchSettingViewModel for Koin from three scope lookups, ContactApi, OtaService and
 * AppBindAPI, each resolved without a qualifier.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.repo.service.OtaService
import com.syronix.iot.union.ui.watch.viewmodel.WatchSettingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [WatchSettingViewModel].
 */
object WatchSettingViewModelDefinition : Function2<Scope, ParametersHolder, WatchSettingViewModel> {
  /**
   * Lookups run in argument order, so a failure resolving ContactApi skips the other two; each
   * call returns a new view model and ignores parameters.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): WatchSettingViewModel = WatchSettingViewModel (
    scope.get<ContactApi>(ContactApi::class, null, null),
    scope.get<OtaService>(OtaService::class, null, null),
    scope.get<AppBindAPI>(AppBindAPI::class, null, null)
  )
}
