package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.AppCenterService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppCenterServiceDefinition : Function2<Scope, ParametersHolder, AppCenterService> {
  override fun invoke(p1: Scope, p2: ParametersHolder): AppCenterService {

    // Koin resolves the constructor argument by type when this definition is invoked.
    return AppCenterService(p1.get())
  }
}
