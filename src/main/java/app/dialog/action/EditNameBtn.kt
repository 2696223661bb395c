/*
 * An IDialogBtn value that carries only a nullable text string.
 */
package app.dialog.action

import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

data class EditNameBtn(val txt: String?) : IDialogBtn
