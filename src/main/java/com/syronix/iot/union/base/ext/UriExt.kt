/*
 * Helpers that turn a content or file Uri into a file extension, a filesystem path, or an MD5 hex
 * string. getPath2 picks a resolver by SDK level: getPathQ on API 29 and up, getPathKitKat on 19
 * to 28, and getPathPreKitKat below. Document Uris go through getDocumentPath, which maps media,
 * downloads and external-storage ids to a query Uri or a direct path. Several routes end in
 * queryDataColumn. getFileMd5 streams bytes through updateDigest.
 */
package com.syronix.iot.union.base.ext

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.common.log.Logger2
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.security.MessageDigest

/**
 * Maps the type the ContentResolver reports to an extension. A null type or one not listed gives
 * "unknown". Note that image/jpeg yields "jpeg" while image/jpg yields "jpg".
 */
fun Uri.getMimeTypeExtension(context: Context): String {
    val mimtype: String? = context.contentResolver.getType(this)
    when (mimtype) {
        "application/pdf" -> {
            return "pdf"
        }
        "application/msword" -> {
            return "doc"
        }
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> {
            return "docx"
        }
        "text/plain" -> {
            return "txt"
        }
        "application/epub+zip" -> {
            return "epub"
        }
        "video/mp4" -> {
            return "mp4"
        }
        "video/x-flv" -> {
            return "flv"
        }
        "video/x-msvideo" -> {
            return "avi"
        }
        "video/x-ms-wmv" -> {
            return "wmv"
        }
        "video/ogg" -> {
            return "ogv"
        }
        "application/vnd.rn-realmedia-vbr" -> {
            return "rmvb"
        }
        "image/jpeg" -> {
            return "jpeg"
        }
        "image/jpg" -> {
            return "jpg"
        }
        "image/png" -> {
            return "png"
        }
        "image/bmp", "image/x-ms-bmp" -> {
            return "bmp"
        }
        else -> {
            return "unknown"
        }
    }
}

fun Uri.getPath2(context: Context): String? {
    val sdkVersion = Build.VERSION.SDK_INT
    return if(sdkVersion >= Build.VERSION_CODES.Q) {
        getPathQ(context, this)
    } else if (sdkVersion >= Build.VERSION_CODES.KITKAT) { // API 19
        getPathKitKat(context, this)
    } else {
        getPathPreKitKat(context, this)
    }
}

/**
 * A documents-provider Uri goes to getDocumentPath. Other content Uris are queried directly, file
 * Uris return their path, and any other scheme returns null.
 */
@SuppressLint("NewApi")
fun getPathKitKat(context: Context, uri: Uri): String? {
    // DocumentProvider
    val isKitKat = DocumentsContract.isDocumentUri(context, uri)
    if (isKitKat) {
        return getDocumentPath(context, uri)
    } else if ("content" == uri.scheme) {
        return queryDataColumn(context, uri, null, null)
    } else if ("file" == uri.scheme) {
        return uri.path
    }
    return null
}

fun getDocumentPath(context: Context, uri: Uri): String? {
    val docId = DocumentsContract.getDocumentId(uri)
    // A "raw:" id already holds the path, e.g. "raw:/storage/emulated/0/Download/a.pdf" returns
    // "/storage/emulated/0/Download/a.pdf".
    if (docId.startsWith("raw:")) {
        return docId.replaceFirst("raw:".toRegex(), "")
    }
    when {
        isMediaDocument(uri) -> {
            // Media ids look like "image:42". The prefix picks the MediaStore table and the number
            // is matched against _id. Any other prefix returns null.
            val idArr = docId.split(":".toRegex())
            return queryDataColumn(context, when (idArr[0]) {
                "image" -> {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                "video" -> {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
                "audio" -> {
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                else -> {
                    return null
                }
            }, "_id=?", arrayOf(idArr[1]))
        }
        isDownloadsDocument(uri) -> {
            // Downloads ids are parsed as numbers and appended as the last segment of the public
            // downloads Uri.
            val id = docId.toLong()
            val contentUri: Uri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), id)
            return queryDataColumn(context, contentUri, null, null)
        }
        isExternalStorageDocument(uri) -> {
            // ExternalStorageProvider
            // ExternalStorageDoc's docId is primary:Download/optionFileName
            val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Only the primary volume is resolved: "primary:Download/a.pdf" becomes the external
            // storage directory plus "/Download/a.pdf". Other volumes fall through to the final
            // null.
            if (split.size >= 2) {
                val type = split[0]
                if (type.equals("primary", ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory()
                        .toString() + "/" + split[1]
                }
            }
        }
        else -> {
            return null
        }
    }
    return null
}

/**
 * Returns null when the query yields no cursor or no row. The cursor is closed by use either way.
 */
fun queryDataColumn(
    context: Context, uri: Uri, selection: String?,
    selectionArgs: Array<String>?
): String? {
    val projection = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME)
    context.contentResolver.query(
        uri, projection, selection, selectionArgs, null
    )?.use {
        if (it.moveToFirst()) {
            // 路径列名可能在 MediaColumns.DATA MediaStore.Files.FileColumns.DATA
            var dataIndex = it.getColumnIndex(projection[0])
            var result : String? = null
            if (dataIndex != -1) {
                result = it.getString(dataIndex)
            }
            // When DATA is missing or empty, DISPLAY_NAME is returned instead, so callers may get
            // a bare name such as "a.pdf" rather than a full path.
            if (result.isNullOrEmpty()) {
                dataIndex = it.getColumnIndex(projection[1])
                if (dataIndex != -1) {
                    result = it.getString(dataIndex)
                }
            }
            return result
        }
        return null
    }
    return null
}

private fun isMediaDocument(uri: Uri): Boolean {
    return "com.android.providers.media.documents" == uri.authority
}

private fun isDownloadsDocument(uri: Uri): Boolean {
    return "com.android.providers.downloads.documents" == uri.authority
}

private fun isExternalStorageDocument(uri: Uri): Boolean {
    return "com.android.externalstorage.documents" == uri.authority
}

/**
 * A Uri without a scheme is treated like a file Uri and its path is returned.
 */
fun getPathPreKitKat(context: Context, uri: Uri): String? {
    if (null == uri.scheme) {
        return uri.path
    }
    if ("file" == uri.scheme) {
        return uri.path
    } else if ("content" == uri.scheme) {
        return queryDataColumn(context, uri, null, null)
    }
    return null
}

fun getPathQ(context: Context, uri: Uri): String? {
    if (uri.scheme == "content") {
        context.contentResolver.query(
            uri,
            arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH),
            null, null, null
        )?.use {
            if (it.moveToFirst()) {
                val iX = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                // A missing DATA column becomes "", which sends the code to the name and
                // relative-path fallback below.
                val data = if (iX != -1) it.getString(iX) else ""
                Logger2.logWithTag("Uri", "data=$data")
                if (!data.isNullOrEmpty()) {
                    return File(data).path
                }

                val iName = it.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                val name = if (iName != -1) it.getString(iName) else ""
                val iRelative = it.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH)
                val path = if (iRelative != -1) it.getString(iRelative) else ""
                Logger2.logWithTag("Uri", "name=$name, path=$path")
                // Builds a volume-relative path, e.g. RELATIVE_PATH "Download/" and name "a.pdf"
                // give "Download/a.pdf". A null relative path leaves just the name.
                return File(path, name).path
            }
        }

    } else if (uri.scheme == "file") {
        return uri.path
    }

    return null
}

fun Uri.getFileMd5(context: Context): String {
    val best = MessageDigest.getInstance("MD5")
    // Other schemes, or a content Uri whose stream cannot be opened, add no bytes, so the result
    // is the digest of empty input.
    if ("content" == this.scheme) {
        context.contentResolver.openInputStream(this)?.use {
            updateDigest(it, best)
        }
    } else if ("file" == scheme) {
        // The decoded path of the URI is used, so percent-escapes are resolved.
        // FileInputStream throws if the file is missing.
        val f = File(path ?: "")
        FileInputStream(f).use {
            updateDigest(it, best)
        }
    }
    val hexValue: ByteArray = best.digest()
    // Each of the 16 digest bytes becomes two lowercase hex digits, with negative bytes shown
    // unsigned, e.g. 0x0a gives "0a" and -1 gives "ff". The result is 32 characters.
    return hexValue.joinToString(separator = "") { String.format("%02x", it) }
}

private fun updateDigest(input: InputStream, digest: MessageDigest) {
    val buffer = ByteArray(1024)
    var len: Int
    // Only the len bytes just read are hashed, so a 2500-byte stream is fed as 1024, 1024 and 452.
    while (input.read(buffer).also { len = it } != -1) {
        digest.update(buffer, 0, len)
    }
}
