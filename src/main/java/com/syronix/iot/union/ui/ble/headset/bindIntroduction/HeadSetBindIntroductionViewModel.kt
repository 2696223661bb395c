package com.syronix.iot.union.ui.ble.headset.bindIntroduction

import androidx.lifecycle.ViewModel
import com.syronix.iot.union.ui.ble.BleRepository

/**
 * 头戴的绑定说明的ViewModel
 */
class HeadSetBindIntroductionViewModel(val bleRepository: BleRepository) : ViewModel() {

    // 蓝牙是否开启
    fun isBleEnabled() = bleRepository.isBleEnabled()

}
