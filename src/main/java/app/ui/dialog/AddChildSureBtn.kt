/*
 * Bundles a multi-select flag and an optional child list as a dialog button value.
 */
package app.ui.dialog

import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

data class AddChildSureBtn(
    var multiSelect: Boolean,
    var children: List<Child>?
) : IDialogBtn
