/*
 * Creates a LampDetailViewModel from the DeviceApi and UserRepository in the scope, plus a Device
 * that the caller must pass as a definition parameter.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicecontrol.lamp.LampDetailViewModel
import app.remote.DeviceApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object LampDetailViewModelDefinition : Function2<Scope, ParametersHolder, LampDetailViewModel> {
  /**
   * The Device is picked by type from the parameters; if none is given, it throws
   * DefinitionParameterException with the full class name, after both scope lookups have run.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      LampDetailViewModel =
      LampDetailViewModel(scope.get<DeviceApi>(DeviceApi::class, null, null), scope.get<UserRepository>(UserRepository::class, null, null), parameters.getOrNull<Device>(Device::class) ?: throw DefinitionParameterException("No value found for type '${Device::class.getFullName()}'"))
}
