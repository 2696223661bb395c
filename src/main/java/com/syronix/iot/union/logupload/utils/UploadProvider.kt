/*
 * Adds nothing to androidx FileProvider, which shares app files through content URIs.
 */
package com.syronix.iot.union.logupload.utils

import androidx.core.content.FileProvider

class UploadProvider : FileProvider()
