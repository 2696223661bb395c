/*
 * Contract to upload a file with pkgVersion, reporting through OnUploadListener.
 */
package com.syronix.iot.union.logupload.inter

import java.io.File

interface IUploadLog {

    fun uploadFile(file: File, pkgVersion: String, listener: OnUploadListener)
}
