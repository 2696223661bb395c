/*
 * Room converters storing a nullable Uri as its string form; null maps to null both ways.
 */
package app.upload.converters

import android.net.Uri
import androidx.room.TypeConverter

class UriConverter {

    @TypeConverter
    fun uriToString(uri: Uri?): String? {
        return uri?.toString()
    }

    @TypeConverter
    fun stringToUri(uriString: String?): Uri? {
        return uriString?.let { Uri.parse(it) }
    }
}
