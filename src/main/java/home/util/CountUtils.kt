/*
 * Tells whether a count is above one: 2 gives true, 1 and 0 give false.
 */
package home.util

object CountUtils {
    @JvmStatic
    fun isGreaterThanOne(count: Int): Boolean {
        return count.compareTo(1) > 0
    }
}
