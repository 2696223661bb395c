/*
 * Left dialog button value holding an integer action code and an optional payload.
 */
package app.util2

import com.syronix.iot.union.appbasedialog.IDialogBtn

data class LeftBtn(
        val action: Int = 0,
        val data: Any? = null
) : IDialogBtn
