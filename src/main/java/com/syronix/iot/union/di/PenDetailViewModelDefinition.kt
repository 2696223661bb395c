/*
 * Creates a PenDetailViewModel for Koin from DeviceApi, UserRepository and BindRemote in the
 * scope, with a Device that must arrive as a definition parameter.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicecontrol.pen.PenDetailViewModel
import app.remote.BindRemote
import app.remote.DeviceApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object PenDetailViewModelDefinition : Function2<Scope, ParametersHolder, PenDetailViewModel> {
  /**
   * The Device is the last argument, so a missing Device throws DefinitionParameterException only
   * after the three scope lookups have run.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      PenDetailViewModel = PenDetailViewModel(scope.get<DeviceApi>(DeviceApi::class, null, null), scope.get<UserRepository>(UserRepository::class, null, null), scope.get<BindRemote>(BindRemote::class, null, null), parameters.getOrNull<Device>(Device::class) ?: throw DefinitionParameterException("No value found for type '${Device::class.getFullName()}'"))
}
