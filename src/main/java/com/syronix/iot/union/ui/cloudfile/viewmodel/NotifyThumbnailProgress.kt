/*
 * Forwards only the triple's third value to onDownloadProgress as a one-item list.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

internal fun BaiduYunViewModel.notifyThumbnailProgress(thumbnailTriple: Triple<String, String, String>) {
    onDownloadProgress(listOf(thumbnailTriple.third))
}
