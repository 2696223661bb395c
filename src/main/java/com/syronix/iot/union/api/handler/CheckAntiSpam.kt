/*
 * Records the current elapsed realtime with Crypto, then clears the RC4 pool key.
 */
package com.syronix.iot.union.api.handler

import android.os.SystemClock

import app.crypto2.Crypto
import net.engine.RC4Pool

suspend fun checkAntiSpam() {
    Crypto.recordElapsed(SystemClock.elapsedRealtime())
    RC4Pool.getInstance().clearKey()
}
