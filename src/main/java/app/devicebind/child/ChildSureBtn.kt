/*
 * Implements IDialogBtn as a value that carries a multiSelect flag and a list of children, which
 * may be null; being a data class, two instances with equal fields compare equal.
 */
package app.devicebind.child

import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

data class ChildSureBtn(
    val multiSelect: Boolean,
    val children: List<Child>?
) : IDialogBtn {

}
