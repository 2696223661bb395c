/*
 * An IDialogBtn value carrying an action code (default 0) and a nullable payload.
 */
package app.dialog.action

import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

data class ContentBtn(val action: Int = 0, val data: Any? = null) : IDialogBtn
