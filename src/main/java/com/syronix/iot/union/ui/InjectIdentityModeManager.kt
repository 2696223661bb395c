package com.syronix.iot.union.ui

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import m.c.a.a.a.a
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * 注入身份模式管理
 */
public inline fun ComponentCallbacks.injectIdentityModeManager(
    qualifier: Qualifier?,
    noinline parameters: ParametersDefinition?
    ): IdentityModeManager {
    // Resolves IdentityModeManager by class; qualifier and parameters may be null and are passed
    // through unchanged.
    return a.a(this).g(IdentityModeManager::class, qualifier, parameters)
}
