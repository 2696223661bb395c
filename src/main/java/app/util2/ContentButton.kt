/*
 * A dialog button value that pairs an action code (0 by default) with optional attached data.
 */
package app.util2

import com.syronix.iot.union.appbasedialog.IDialogBtn

data class ContentButton(
    val action:Int = 0,
    val data:Any? = null
) : IDialogBtn {

    override fun toString(): String {
        return "ContentBtn(action=$action, data=$data)"
    }
}
