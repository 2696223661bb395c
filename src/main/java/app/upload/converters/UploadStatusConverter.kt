/*
 * Room converters storing UploadStatus as its constant name and reading it back.
 */
package app.upload.converters

import androidx.room.TypeConverter
import com.syronix.iot.union.upload.data.UploadStatus

class UploadStatusConverter {

    @TypeConverter
    fun statusToString(status: UploadStatus): String {
        return status.name
    }

    @TypeConverter
    fun stringToStatus(value: String): UploadStatus {
        // An unknown stored name throws IllegalArgumentException.
        return UploadStatus.valueOf(value)
    }
}
