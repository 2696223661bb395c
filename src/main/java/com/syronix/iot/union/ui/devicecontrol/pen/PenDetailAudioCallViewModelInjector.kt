package com.syronix.iot.union.ui.devicecontrol.pen

import android.content.ComponentCallbacks

import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel

import m.c.a.a.a.a

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// ViewModel注入实现
class PenDetailAudioCallViewModelInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AudioCallViewModel {
    /**
     * Looks up AudioCallViewModel through what a.a returns for thisInject, passing the optional
     * qualifier and parameters.
     */
    override fun invoke(): AudioCallViewModel  = a.a(thisInject).run {
        get<AudioCallViewModel>(qualifier, parameters)
    }
}
