/*
 * Joins keys with underscores: each append adds the key plus "_", and build drops the final "_",
 * so appending "a" then "b" builds "a_b", and an empty builder builds "".
 */
package app.trace.key

class KeyBuilder {
    var buffer = StringBuffer()

    fun append2(oneKey: String) = apply {
        buffer.append(oneKey).append("_")
    }

    fun append(oneKey: String) = append2(oneKey)

    fun build(): String {
        if (buffer.isNotEmpty()) {
            return buffer.substring(0, buffer.length - 1)
        }
        return buffer.toString()
    }


}
