/*
 * True only for style 2, 3 or 4.
 */
package correction.screenshot

import com.syronix.iot.union.mid.app_api.bean.Correction

/**
 * 是否是超级计算的结果
 */
fun Correction.isSuperCalc(): Boolean {
    return style == 2 || style == 3 || style == 4
}
