/*
 * An IDialogBtn value holding a single action code that defaults to 0.
 */
package app.dialog.action

import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

data class QuestionBtn(val action: Int = 0) : IDialogBtn
