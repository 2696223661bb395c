/*
 * Device101 sets up a BLE-bound device type by passing BleBindPanel a set of callbacks and
 * settings. It reuses the title and confirm callbacks from Device000, and each of those two
 * arguments builds its own Device000 instance. Selecting a device opens the add-device screen for
 * the fragment's selected item. Unbinding asks for confirmation in a dialog that warns the user
 * will lose access to audio lessons. List rows show an online or offline icon. Tapping a scanned
 * item either opens bind mode or opens add-device. The two string settings are "1" and "101", and
 * the last argument builds a MallAudioGradePagerFragment from its input.
 */
package com.syronix.iot.union.config.device

import app.navigation.directions.AppDirections
import app.base.BleBindPanel
import app.ui.util2.navigate
import app.ui.util2.navigateWithAnim
import app.util2.show
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.DeviceInfo
import com.syronix.iot.union.ui.devicebind.headset.binding.BindMode
import com.syronix.iot.union.ui.devicebind.scan.BleScanViewModel
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.mallaudio.fragment.MallAudioGradePagerFragment
import com.syronix.iot.union.ui.settings.account_canclelation.AccountCancellationFragment
import com.syronix.iot.union.ui.garvavia.fragment.AddDeviceListFragment
import com.syronix.iot.union.zoomimagelib2.R

open class Device101 : BleBindPanel(
    //选中设备-跳转
    { _: DeviceInfo, fragment: AddDeviceListFragment ->
        val item = fragment.getSelectedDevice()
        item?.let {
            // The selected item's fields are copied one by one into a new AddDeviceModel. If
            // nothing is selected, no navigation happens.
            fragment.navigateWithAnim(AppDirections.addDeviceAction(AddDeviceModel(it.isShow, it.model, it.series, it.showName, it.showOrder, it.icons, it.subTitle)))
        }
    },
    Device000().selectBindUserDisplay,
    Device000().confirmBindExecute,
    { deviceInfo: Device?, fragment: AccountCancellationFragment ->
        deviceInfo?.let {
            // A null device skips the dialog, so the callback does nothing.
            fragment.showUnbindDeviceDialog(
                "解除绑定后，您将无法继续使用音频课等权益", it
            )
        }
        // The trailing Unit makes the lambda return Unit whichever branch of let ran.
        Unit
    },
    { device: Device, child: Child, fragment: Fragment ->
        DevicePageUtils.selectCurrentDevice(device, fragment)
    },
    //列表设备状态显示
    { item, binding ->
        binding.deviceIcon.show()
        // DevicePageUtils.isOnline chooses between the link and break drawables.
        binding.deviceIcon.setImageResource(if (DevicePageUtils.isOnline(item)) R.drawable.ic_device_centre_state_link else R.drawable.ic_device_centre_state_break)
        binding.deviceName.text = ""
    },
    //点击item
    { item, mode, fragment ->
        when (mode) {
            // In Scan4Result mode, the scan result is passed to bind mode with JustBindDevice.
            // Every other mode goes to add-device instead.
            BleScanViewModel.Mode.Scan4Result -> {
                fragment.navigateWithAnim(
                    AppDirections.bindModeAction(
                        BindMode.JustBindDevice,
                        item.scanResult,
                        item.deviceInfo
                    )
                )
            }

            else -> {
                // An item with no deviceInfo does not navigate.
                item.deviceInfo?.let {
                    fragment.navigateWithAnim(
                        AppDirections.addDeviceAction(it)
                    )
                }
            }
        }
        Unit
    },
    { item, fragment ->
        fragment.navigate(
            AppDirections.addDeviceAction(
                item.deviceInfo ?: AddDeviceModel()
            ), NavOptions.Builder().build()
        )
        // Unlike the click handler above, this one always navigates. It falls back to a default
        // AddDeviceModel and uses plain NavOptions with no animation.
        Unit
    },
    false,
    false,
    "1",
    "101",
    true,
    {
        // The factory's input is passed straight to newInstance.
        MallAudioGradePagerFragment.newInstance(it)
    }
)
