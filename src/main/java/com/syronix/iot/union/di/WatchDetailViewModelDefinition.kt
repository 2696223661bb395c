package com.syronix.iot.union.di

import app.remote.DeviceApi
import com.syronix.iot.union.ui.watch.viewmodel.WatchDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [WatchDetailViewModel].
 */
object WatchDetailViewModelDefinition : Function2<Scope, ParametersHolder, WatchDetailViewModel> {
  /**
   * Each call builds a new WatchDetailViewModel from one scope.i call for DeviceApi. The
   * parameters argument is never read.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): WatchDetailViewModel = WatchDetailViewModel (
    scope.get<DeviceApi>(DeviceApi::class, null, null)
  )
}
