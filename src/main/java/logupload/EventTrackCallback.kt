/*
 * Receives event-tracking callbacks from the log upload library and writes each event name and its
 * map to the app log.
 */
package logupload

import com.syronix.iot.union.logupload.inter.IEventTrack
import app.iot.union.shared.utils.log.AppLog
import java.util.HashMap

class EventTrackCallback : IEventTrack {
    override fun onEvent(name: String, map: HashMap<String, String>) {
        AppLog.info("UploadHelper: setEventTrack $name : $map")
    }
}
