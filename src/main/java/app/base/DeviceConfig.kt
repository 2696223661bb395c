package app.base

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.DeviceInfo
import com.syronix.iot.union.ui.main.viewholder.DeviceManagementDeviceViewHolder
import com.syronix.iot.union.ui.lanletia.LanleTiaFragment
import com.syronix.iot.union.ui.lanletia.LanleTiaViewModel
import com.syronix.iot.union.ui.settings.account_canclelation.AccountCancellationFragment
import com.syronix.iot.union.ui.garvavia.dialog.AddUserDialogFragment
import com.syronix.iot.union.ui.garvavia.fragment.AddDeviceListFragment

/**
 * 这里定义“设备”这个实体，实体有一些特定的功能或者流程，
 *    这些功能或流程走到UI上的操作就是一些代码上的业务流程。
 *    实体在流程中需要进行的后续动作就通过这个设备属性类来配置
 */
open class DeviceConfig(
    // 在添加设备列表页点击设备的相应操作
    var findExecute: (DeviceInfo, AddDeviceListFragment) -> Unit,
    // 绑定设备第一步，如果存在账号，会弹出账号选择对话框，弹出后需要进行的操作
    var selectBindUserDisplay: (AddUserDialogFragment.Builder) -> Unit,
    // 点击绑定设备的相应操作
    var confirmBindExecute: (MutableList<Long>, String, String, String,
                             LanleTiaViewModel, Fragment) -> Unit,

    var unBindExecute: (Device, AccountCancellationFragment) -> Unit,
    // 跳转不同的详情流程
    var goToDeviceDetail: (Device, Child, Fragment) -> Unit,
    // 设备管理页对不同设备的不同状态的渲染
    var deviceStateDisplay: (Device, DeviceManagementDeviceViewHolder) -> Unit,

    // 支持支付
    var supportPay: Boolean = false,
    // 支持语音通话
    var supportAudioCall: Boolean = false,

    // 代理绑定的时候，新增的执行
    var boundProxy: ((Fragment) -> Unit)? = null,

    var series: String,

    var mode: String,

    // 显示会员tab
    var showVipTab: Boolean = false,

    // 是否为词典笔
    var isZybDictionaryPen: Boolean = false,
    // 是否为书写判题设备
    var isWritingCase: Boolean = false,

    var genFragment: ((Device) -> Fragment?)? = null,
    var goToAnswerDetail: ((Device, Long, NavController) -> Unit)? = null,
    var goToAnswerDetailWithClickNext: ((Device, Long, NavController) -> Unit)? = null,
    var goToDeviceDetailOnBindSucc: ((Device, Child, Fragment) -> Unit)? = null,
    // 是否显示在线状态，默认显示
    var isShowOnline: Boolean = true,
    // 是否是新的解绑操作
    var isNewUnbindProcess: Boolean = false,

    // 是否显示绑定更多孩子弹窗
    var isCanBindMoreChild: Boolean = false,
    // 扫码绑定更多孩子
    var confirmBindMoreChildExecute: ((MutableList<Long>, Child, LanleTiaFragment) -> Unit)? = null,

    var isWatch: Boolean = false,

    var supportAnswerCtl: Boolean = true,

    var supportLocation: Boolean = false
) {
    // 未知型号回落到 Device000，即不支持的设备
    fun isSupported(): Boolean = this !is com.syronix.iot.union.config.device.Device000
}
