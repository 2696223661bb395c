package app.shared.lib.base.feature.city.dialog

import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

class AreaSelectBtn(private val province: String?, private val city: String?, private val area: String?) : IDialogBtn {
    fun province(): String? = province

    fun city(): String? = city

    fun area(): String? = area
}
