package com.syronix.iot.union.ui.home.fragment

import android.content.ComponentCallbacks
import com.syronix.iot.union.call.VideoCallViewModel
import m.c.a.a.a.a
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeFragmentVideoCallInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<VideoCallViewModel> by {
    a.a(callbacks)
        .g(VideoCallViewModel::class, qualifier, function)
}
