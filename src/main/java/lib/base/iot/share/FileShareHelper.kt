package lib.base.iot.share

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** Shares a file with another app through the system chooser. */
object FileShareHelper {
    fun shareFile(activity: Activity, file: File, mimeType: String) {
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileProvider", file)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = mimeType
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, file.name))
    }
}
