/*
 * Koin definition function that builds a PrivacyPolicyViewModel whose only dependency is the
 * UserRepository resolved from the scope; definition parameters are ignored.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.main.viewmodel.PrivacyPolicyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PrivacyPolicyViewModelFactory : Function2<Scope, ParametersHolder, PrivacyPolicyViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PrivacyPolicyViewModel {
        return PrivacyPolicyViewModel(scope.get(UserRepository::class, null, null) as UserRepository)
    }
}
