/*
 * Resolves a VideoCallViewModel from the held component's Koin scope whenever invoked, with an
 * optional qualifier and parameter supplier. The lookup is repeated on every call rather than
 * cached here.
 */
package com.syronix.iot.union.ui.message

import android.content.ComponentCallbacks
import com.syronix.iot.union.call.VideoCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

class VideoCallViewModelInjector(
  private val thisInject: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : Function0<VideoCallViewModel> {
  override fun invoke(): VideoCallViewModel = thisInject.getKoinScope().get(VideoCallViewModel::class, qualifier, parameters)
}
