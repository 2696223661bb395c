/*
 * An IDialogBtn value holding year, month and day as three separate integers.
 */
package app.dialog.action

import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

data class DatePickerBtn(val year: Int, val month: Int, val day: Int) : IDialogBtn
