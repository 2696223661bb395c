/*
 * Holds the two content types the network client puts on POST bodies; each is parsed once and
 * returned by a getter.
 */
package app.net.response

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

object MediaTypes {

    /**
     * Content-Type
     */
    private val MULTIPART_FORM_DATA: MediaType = "multipart/form-data; boundary=--".toMediaType()
    private val FORM_URLENCODED: MediaType = "application/x-www-form-urlencoded".toMediaType()

    fun getMultipartFormData(): MediaType {
        return MULTIPART_FORM_DATA
    }

    fun getFormUrlEncoded(): MediaType {
        return FORM_URLENCODED
    }
}
