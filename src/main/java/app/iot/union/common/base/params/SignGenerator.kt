/*
 * Signs parameters by sorting them by key, joining them as key=value&, appending secret=…, and
 * hashing the result. For example, {b=2, a=1} with secret s hashes "a=1&b=2&secret=s".
 */
package app.iot.union.common.base.params

import com.syronix.iot.union.mod.tools.ext.hash

class SignGenerator {

    /**
     * 签名生成方式。
        拼接规则：
        所有接口参数，按 key 字典序升序排列，最后拼接密钥；参数为空时返回空串。
        签名串：([key]=[value]&)*secret=[secret]
     */

    fun sign(params: HashMap<String, String>, secret: String): String =
        if (params.isEmpty()) {
            ""
        } else {
            buildString {
                params.toSortedMap().forEach {
                    append("${it.key}=${it.value}&")
                }
                append("secret=$secret")
            }.hash()
        }
}
