/*
 * Looks up an IdentityModeManager in the held component's Koin scope on every invoke, forwarding
 * the optional qualifier and the lazily built parameters. Any reuse of instances comes from the
 * Koin definition, not from this class.
 */
package com.syronix.iot.union.ui.message

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

class IdentityModeManagerInjector(
  private val thisInject: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : Function0<IdentityModeManager> {
  override fun invoke(): IdentityModeManager = thisInject.getKoinScope().get(IdentityModeManager::class, qualifier, parameters)
}
