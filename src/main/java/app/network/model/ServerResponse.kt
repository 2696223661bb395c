/*
 * Gson envelope with an error number, error text and untyped JSON data. equals and hashCode
 * compare all three fields by value, so equal responses can be used as map keys.
 */
package app.network.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class ServerResponse(
    @SerializedName("errNo") val errNo: Int? = null,             // 返回码
    @SerializedName("errstr") val errStr: String? = null,        // 错误信息
    @SerializedName("data") val data: JsonElement? = null        // 具体返回的数据
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ServerResponse) return false

    if (errNo != other.errNo) return false
    if (errStr != other.errStr) return false
    if (data != other.data) return false

    return true
  }

  override fun hashCode(): Int {
    // Null fields count as 0 and are mixed with multiplier 31, so objects that equals treats as
    // equal produce equal hashes.
    var result = errNo ?: 0
    result = 31 * result + (errStr?.hashCode() ?: 0)
    result = 31 * result + (data?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "SaasResp(errNo=$errNo, errStr=$errStr, data=$data)"
  }
}
