/*
 * Copies plain text or a raw URI to the system clipboard and returns true on success. Both methods
 * follow one pattern. They look up ClipboardManager and set the primary clip. SecurityException,
 * IllegalStateException or ClassCastException becomes a logged false, while any other error is
 * rethrown.
 */
package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri

import app.common.log.Logger2

object ClipboardUtils {

    /**
     * Helper for clipboard writes that degrades safely when the clipboard service cannot be accessed.
     */
    fun copyPlainText(context: Context, label: String, text: CharSequence?): Boolean {
        return runCatching {
            // The safe cast with its early return gives false without logging when the service is
            // missing or of another type. Because runCatching's lambda is inline, that return
            // exits copyPlainText itself.
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                ?: return false
            clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text ?: ""))
            true
        }.getOrElse { throwable ->
            if (throwable is SecurityException || throwable is IllegalStateException || throwable is ClassCastException) {
                Logger2.i("ClipboardAccessHelper", "copyPlainText failed", throwable)
                false
            } else {
                throw throwable
            }
        }
    }

    fun copyRawUri(context: Context, label: String, uri: Uri): Boolean {
        return runCatching {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                ?: return false
            clipboardManager.setPrimaryClip(ClipData.newRawUri(label, uri))
            true
        }.getOrElse { throwable ->
            if (throwable is SecurityException || throwable is IllegalStateException || throwable is ClassCastException) {
                Logger2.i("ClipboardAccessHelper", "copyRawUri failed", throwable)
                false
            } else {
                throw throwable
            }
        }
    }

}
