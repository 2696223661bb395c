/*
 * Configures the 201 lamp model as a BleBindPanel by passing one lambda or value per hook to the
 * superclass constructor, so shared list, binding and detail screens call back here. Discovery
 * opens the BLE scan in Scan4Result mode, and a picked scan item leads either to the scan result
 * screen or, from the main page, straight to bind mode with JustBindDevice. Series "2" and mode
 * "201" identify the model.
 */
package com.syronix.iot.union.config.device

import app.navigation.directions.AppDirections
import app.base.BleBindPanel
import app.ui.util2.navigateWithAnim
import app.util2.show
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import com.syronix.iot.union.ui.devicebind.headset.binding.BindMode
import com.syronix.iot.union.ui.devicebind.scan.BleScanViewModel
import com.syronix.iot.union.ui.devicecontrol.lamp.LampDetailNewFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.zoomimagelib2.R

/**
 * Declared open so a subclass can inherit this setup and reassign single hooks afterwards.
 * bleBindDevice navigates only when the scan item has deviceInfo, whereas
 * bleConnectDeviceFromMainPage substitutes an empty AddDeviceModel and so always navigates.
 */
open class Device201 : BleBindPanel(
   findExecute = { it, addDeviceListFragment ->
      addDeviceListFragment.navigateWithAnim(
         AppDirections.bleScanAction(null, BleScanViewModel.Mode.Scan4Result)
      )
   },
   selectBindUserDisplay = {
      it.setSpannableTitle(Device000.getBoldTitle())
      it.setMultiSelect(false)
   },
   confirmBindExecute = Device000().confirmBindExecute,
   unBindExecute = { device, accountCancellationFragment ->
      device?.let { dev ->
         accountCancellationFragment.showUnbindDeviceDialog(
            "解除绑定后，护眼学习灯将恢复出厂设置",
            dev
         )
      }
   },
   goToDeviceDetail = { device, child, fragment ->
      DevicePageUtils.selectCurrentDevice(device, fragment)
   },
   deviceStateDisplay = { device, vh ->
      vh.deviceIcon.show()
      if (DevicePageUtils.isOnline(device)) {
         // The icon is made visible before the online check, so each bind shows the current state.
         // The name is then overwritten with a fixed string whatever the device's own name is.
         vh.deviceIcon.setImageResource(R.drawable.ic_device_centre_state_online)
      } else {
         vh.deviceIcon.setImageResource(R.drawable.ic_device_centre_state_offline)
      }
      vh.deviceName.text = vh.deviceName.context.getString(R.string.app_mode_lamptips)
   },
   bleBindDevice = { scanItem, _, fragment ->
      scanItem.deviceInfo?.let { info ->
         fragment.navigateWithAnim(
            AppDirections.scanResultAction(
               scanItem.scanResult,
               info
            )
         )
      }
   },
   bleConnectDeviceFromMainPage = { scanItem, fragment ->
      fragment.navigateWithAnim(
         AppDirections.bindModeAction(
            BindMode.JustBindDevice,
            scanItem.scanResult,
            scanItem.deviceInfo ?: AddDeviceModel()
         )
      )
   },
   supportPay = true,
   supportAudioCall = false,
   series = "2",
   mode = "201",
   showVipTab = true,
   genFragment = { device ->
      LampDetailNewFragment.newCurrInstance(device)
   },
   goToAnswerDetail = { it, childId, nav ->
      nav.navigate(AppDirections.answerControlAction(
         it,
         childId,
         "答疑管控",
         "指尖答疑",
         R.drawable.ic_answer_open,
         R.drawable.ic_answer_close))
   }
)
