package com.syronix.iot.union.di

import app.iot.union.core.call.CallRingHelper
import app.iot.union.core.repo.AppTcpRepository
import app.iot.union.core.repo.CommonRepository
import app.iot.union.core.repo.DotRepository
import app.iot.union.core.repo.MotionRepository
import app.iot.union.track.TrackRepository
import app.iot.union.track.TrackService
import com.syronix.iot.union.mid.app_api.api.AppParentTaskApi
import com.syronix.iot.union.repo.service.ParentTaskService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleDefinition15 : Function2<Scope, ParametersHolder, DotRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DotRepository(scope.get())
}

object MainModuleDefinition18 : Function2<Scope, ParametersHolder, TrackRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = TrackRepository(scope.get())
}

object MainModuleDefinition35 : Function2<Scope, ParametersHolder, MotionRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = MotionRepository(scope.get())
}

object MainModuleDefinition36 : Function2<Scope, ParametersHolder, AppTcpRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AppTcpRepository(scope.get())
}

object MainModuleDefinition53 : Function2<Scope, ParametersHolder, TrackService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = TrackService()
}

object MainModuleDefinition58 : Function2<Scope, ParametersHolder, ParentTaskService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ParentTaskService(scope.get<AppParentTaskApi>())
}

object MainModuleDefinition66 : Function2<Scope, ParametersHolder, CommonRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = CommonRepository()
}

object MainModuleDefinition232 : Function2<Scope, ParametersHolder, CallRingHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = CallRingHelper()
}
