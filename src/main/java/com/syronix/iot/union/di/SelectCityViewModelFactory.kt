/*
 * Koin definition function that creates a SelectCityViewModel backed by the scope's
 * LocationRepository, the same repository type the school selection factory also resolves.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.LocationRepository
import com.syronix.iot.union.ui.userprofile.selectcity.SelectCityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectCityViewModelFactory : Function2<Scope, ParametersHolder, SelectCityViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectCityViewModel {
        return SelectCityViewModel(scope.get(LocationRepository::class, null, null) as LocationRepository)
    }
}
