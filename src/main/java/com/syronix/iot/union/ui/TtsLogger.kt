/*
 * ILogger that forwards messages to Logger2.log with a "tts error" or "tts log" prefix; both use
 * the same call, so only the prefix tells errors apart.
 */
package com.syronix.iot.union.ui

import com.syronix.iot.union.appcommoninter.ILogger
import app.common.log.Logger2

class TtsLogger: ILogger {
    override fun error(error: String) {
       Logger2.log("tts error $error")
    }

    override fun log(log: String) {
        Logger2.log("tts log $log")
    }
}
