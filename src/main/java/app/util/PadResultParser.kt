/*
 * Decodes a PadCommonResult whose result string is a JSON envelope of errNo, errMsg and data.
 * parseData returns only the decoded data and shows errMsg as a toast on a nonzero errNo.
 * parseBody returns all three fields, leaving error handling to the caller. Each call builds its
 * own Gson and maps data onto tClass.
 */
package app.util

import com.baidu.homework.common.ui.dialog.DialogUtil
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.PadCommonBody
import com.syronix.iot.union.mid.app_api.bean.PadCommonResult
import org.json.JSONObject

object PadResultParser {

    fun <T> parseData(tClass: Class<T>, padCommonResult: PadCommonResult?): T? {
        val gson = Gson()
        if (padCommonResult != null) {
            try {
                val result = padCommonResult.result
                if (result != null) {
                    val jsonObject = JSONObject(result)
                    // Both keys are required. Without them the envelope is ignored and the result
                    // is null.
                    if (jsonObject.has("errNo") && jsonObject.has("errMsg")) {
                        val errNo = jsonObject.getInt("errNo")
                        val errMsg = jsonObject.getString("errMsg")

                        // A nonzero errNo returns the same null as missing data or a parse
                        // failure, so callers cannot tell these cases apart.
                        if (errNo != 0) {
                            DialogUtil.showToast(errMsg.toString())
                            return null
                        }

                        // data must be a JSON object. An array or a string makes getJSONObject
                        // throw, which is caught and yields null.
                        if (jsonObject.has("data")) {
                            return gson.fromJson(
                                jsonObject.getJSONObject("data").toString(),
                                tClass
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // 解析失败时返回 null
            }
        }

        return null
    }

    fun <T> parseBody(tClass: Class<T>, padCommonResult: PadCommonResult?): PadCommonBody<T?> {
        val gson = Gson()
        // Starts with all fields null and stays that way for a null result or an envelope without
        // errNo and errMsg.
        val body = PadCommonBody<T?>(null, null, null)
        if (padCommonResult != null) {
            try {
                val result = padCommonResult.result
                if (result != null) {
                    val jsonObject = JSONObject(result)
                    if (jsonObject.has("errNo") && jsonObject.has("errMsg")) {
                        val errNo = jsonObject.getInt("errNo")
                        val errMsg = jsonObject.getString("errMsg")

                        // Set before the errNo check, so error bodies still carry the code and
                        // message.
                        body.errNo = errNo
                        body.errMsg = errMsg
                        if (errNo != 0) {
                            return body
                        }

                        // With errNo 0 and no data key, the body holds a success code with null
                        // data.
                        val dataRes: T? = if (jsonObject.has("data")) {
                            gson.fromJson(
                                jsonObject.getJSONObject("data").toString(),
                                tClass
                            )
                        } else {
                            null
                        }
                        body.data = dataRes
                    }
                }
            } catch (e: Exception) {
                // The body is returned as far as it got. A data decode failure, for example,
                // leaves errNo and errMsg set but data null.
                e.printStackTrace()
            }
        }
        return body
    }


}
