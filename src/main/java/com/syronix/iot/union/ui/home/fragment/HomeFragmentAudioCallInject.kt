package com.syronix.iot.union.ui.home.fragment

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import m.c.a.a.a.a
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeFragmentAudioCallInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<AudioCallViewModel> by {
    a.a(callbacks)
        .g(AudioCallViewModel::class, qualifier, function)
}
