package app.dialog.action

import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

data class ChildDialogBtn(val child: Child) : IDialogBtn
