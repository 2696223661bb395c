/*
 * Koin definition function that builds a SelectSchoolViewModel from the Android Application and
 * the LocationRepository, both resolved from the scope.
 */
package com.syronix.iot.union.di

import android.app.Application
import com.syronix.iot.union.repo.LocationRepository
import com.syronix.iot.union.ui.userprofile.selectschool.SelectSchoolViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectSchoolViewModelFactory : Function2<Scope, ParametersHolder, SelectSchoolViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectSchoolViewModel {
        // Application is resolved by its class, so the Koin setup must have registered the
        // Application instance for this lookup to succeed.
        return SelectSchoolViewModel(
            scope.get(Application::class, null, null) as Application,
            scope.get(LocationRepository::class, null, null) as LocationRepository
        )
    }
}
