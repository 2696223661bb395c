/*
 * Gson-mapped reply holding an error number, an error string and raw JSON data, with value
 * equality over all three fields.
 */
package app.net.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class SaasResponse(
    @SerializedName("errNo") val errNo: Int? = null,
     @SerializedName("errstr") val errStr: String? = null,
     @SerializedName("data") val data: JsonElement? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SaasResponse) return false
        return errNo == other.errNo && errStr == other.errStr && data == other.data
    }

    override fun hashCode(): Int {
        // A null errNo hashes as 0, the same as errNo 0. This keeps the equals/hashCode contract,
        // since equal objects still hash alike.
        var result = errNo ?: 0
        result = 31 * result + (errStr?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SaasResp(errNo=$errNo, errStr=$errStr, data=$data)"
    }
}
