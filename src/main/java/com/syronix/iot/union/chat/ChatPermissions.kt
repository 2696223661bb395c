package com.syronix.iot.union.chat

import android.Manifest

object ChatPermissions {
    /** A video call needs the camera and the microphone. */
    fun videoCallPermissions(): Array<String> = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
}
