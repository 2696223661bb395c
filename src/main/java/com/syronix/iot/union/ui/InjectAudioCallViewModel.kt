package com.syronix.iot.union.ui

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import m.c.a.a.a.a
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Inline, so this body is copied into each caller; parameters is noinline so it can be passed on.
 */
public inline fun ComponentCallbacks.injectConstForAudio(
    qualifier: Qualifier?,
    noinline parameters: ParametersDefinition?
): AudioCallViewModel {
    return a.a(this).g(AudioCallViewModel::class, qualifier, parameters)
}
