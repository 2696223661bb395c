/*
 * Pairs a Child with a type code, a mutable selected flag, and a canBind flag that defaults to
 * true.
 */
package app.devicebind.child

import com.syronix.iot.union.mid.app_api.bean.Child

class ChildItem(
    val type: Int,
    val child: Child,
    var selected: Boolean = false,
    val canBind: Boolean = true
)
