/*
 * An IDialogBtn value holding an index with its text, compared by value.
 */
package app.dialog.action

import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

data class ActionSheetBtn(val index: Int, val txt: String) : IDialogBtn
