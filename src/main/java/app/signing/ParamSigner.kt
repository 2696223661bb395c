package app.signing

import app.encrypt.Md5EncryptUtils

class ParamSigner {
    /**
     * Builds a signature for the given parameters using the given secret key.
     * @param params request parameter map.
     * @param secretKey secret key.
     * @return the MD5 signature, or an empty string when there are no parameters.
     */
    fun buildSignature(params: HashMap<String, String>?, secretKey: String?): String {
        // first sort the params according to the key in ascending order
        val buffer = StringBuilder()
        if (params == null || params.size == 0) {
            return ""
        }
        val sortedParams: Map<String, String> = params.toSortedMap()
        for ((key, value) in sortedParams) {
            buffer.append(key + "=" + value + "&")
        }
        // append secret key at the end.
        if (secretKey != null && secretKey.isNotEmpty()) {
            buffer.append("secret=")
            buffer.append(secretKey)
        }

        // sign
        return Md5EncryptUtils.getMd5(buffer.toString())
    }
}
