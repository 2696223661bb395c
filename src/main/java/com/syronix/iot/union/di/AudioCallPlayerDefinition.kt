/*
 * Koin definition that creates an AudioCallPlayer, which needs nothing from the container.
 */
package com.syronix.iot.union.di

import app.audio.player.AudioCallPlayer
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AudioCallPlayerDefinition : Lambda<AudioCallPlayer>(2), Function2<Scope, ParametersHolder, AudioCallPlayer> {
    /**
     * Scope and parameters go unused, so every call constructs a new player.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AudioCallPlayer = AudioCallPlayer()
}
