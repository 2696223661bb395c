/*
 * Maps tab indices to string codes; indices 0 and 2 give "3" and "5", the codes isSpecialId
 * accepts.
 */
package app.vip.tab

fun isSpecialId(id: String): Boolean = id == "3" || id == "5"

fun Int?.toCode(): String = when (this) {
    3 -> "2"
    0 -> "3"
    1 -> "6"
    2 -> "5"
    else -> ""
}

fun isIndexZeroOrTwo(index: Int): Boolean = when (index) {
    0, 2 -> true
    else -> false
}
