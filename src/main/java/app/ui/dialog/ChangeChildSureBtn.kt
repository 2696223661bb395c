/*
 * Dialog button value that carries one Child, a new Child() unless one is supplied.
 */
package app.ui.dialog

import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

data class ChangeChildSureBtn(
    var child: Child = Child()
) : IDialogBtn
