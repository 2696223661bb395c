/*
 * Reports whether a correction's style is one of the cropped styles 2, 3 or 4.
 */
package app.correction

import com.syronix.iot.union.mid.app_api.bean.Correction

// 判断是否是裁切样式的correction
fun Correction.isCroppedStyle(): Boolean {
    return when(this.style) {
        2, 3, 4 -> true
        else -> false
    }
}
