package app.base

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.DeviceInfo
import com.syronix.iot.union.ui.devicebind.scan.BleScanItem
import com.syronix.iot.union.ui.devicebind.scan.BleScanViewModel
import com.syronix.iot.union.ui.main.viewholder.DeviceManagementDeviceViewHolder
import com.syronix.iot.union.ui.lanletia.LanleTiaViewModel
import com.syronix.iot.union.ui.settings.account_canclelation.AccountCancellationFragment
import com.syronix.iot.union.ui.garvavia.dialog.AddUserDialogFragment
import com.syronix.iot.union.ui.garvavia.fragment.AddDeviceListFragment

/**
 * 这里定义“设备”这个实体，实体有一些特定的功能或者流程，这些功能或流程走到UI上的操作就是一些代码上的业务流程。
 *    实体在流程中需要进行的后续动作就通过这个设备属性类来配置
 */
open class BleBindPanel(
    // 在添加设备列表页点击设备的相应操作
    findExecute: (DeviceInfo, AddDeviceListFragment) -> Unit,
    // 绑定设备第一步，如果存在账号，会弹出账号选择对话框，弹出后需要进行的操作
    selectBindUserDisplay: (AddUserDialogFragment.Builder) -> Unit,
    // 点击绑定设备的相应操作
    confirmBindExecute: (MutableList<Long>, String, String, String,
                         LanleTiaViewModel, Fragment) -> Unit,
    // 解绑设备的操作
    unBindExecute: (Device, AccountCancellationFragment) -> Unit,
    // 跳转不同的详情流程
    goToDeviceDetail: (Device, Child, Fragment) -> Unit,
    // 设备管理页对不同设备的不同状态的渲染
    deviceStateDisplay: (Device, DeviceManagementDeviceViewHolder) -> Unit,
    // 蓝牙绑定设备的操作
    var bleBindDevice: (BleScanItem, BleScanViewModel.Mode, Fragment) -> Unit,
    // 连接蓝牙的时候，点击item需要进行的操作
    var bleConnectDeviceFromMainPage: (BleScanItem, Fragment) -> Unit,

    supportPay: Boolean,
    supportAudioCall: Boolean,
    series: String,
    mode: String,

    showVipTab: Boolean = false,

    genFragment: ((Device) -> Fragment?)? = null,

    goToAnswerDetail: ((Device, Long, NavController) -> Unit)? = null

) : DeviceConfig(findExecute, selectBindUserDisplay, confirmBindExecute,
    unBindExecute, goToDeviceDetail, deviceStateDisplay, supportPay, supportAudioCall, series = series,
    mode = mode, showVipTab = showVipTab, genFragment = genFragment, goToAnswerDetail = goToAnswerDetail)
