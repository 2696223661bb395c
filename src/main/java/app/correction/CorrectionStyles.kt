/*
 * Holds the known style ids and a name for each id from 1 to 7; 7 has a name but is not listed in
 * styleIds.
 */
package app.correction

object CorrectionStyles {
/**
 * Correction样式
 */
val styleIds = intArrayOf(
    0,
    1,
    2,
    3,
    4,
    5,
    6,
    10,
    30,
    31,
    100,
    101,
    102,
    900,
    901
)

// 样式搜索方式 ID - name 映射
val styleNames = mapOf(
    1 to "上下",
    2 to "左右",
    3 to "上中下",
    4 to "左中右",
    5 to "全包围",
    6 to "半包围",
    7 to "单体",
)
}
