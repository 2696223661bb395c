/*
 * Function object that resolves a GlobalIdentityViewModel from the held component's Koin scope on
 * every invoke. A null qualifier selects the unqualified definition, and a null supplier passes no
 * parameters. Whether an instance is reused depends on the Koin declaration.
 */
package com.syronix.iot.union.ui.message

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

class GlobalIdentityViewModelInjector(
  private val thisInject: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : Function0<GlobalIdentityViewModel> {
  override fun invoke(): GlobalIdentityViewModel = thisInject.getKoinScope().get(GlobalIdentityViewModel::class, qualifier, parameters)
}
