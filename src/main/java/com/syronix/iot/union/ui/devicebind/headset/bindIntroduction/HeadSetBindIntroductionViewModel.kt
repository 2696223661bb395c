/*
 * Keeps a private BleRepository reference and defines no state or methods.
 */
package com.syronix.iot.union.ui.devicebind.headset.bindIntroduction

import androidx.lifecycle.ViewModel
import com.syronix.iot.union.ui.devicebind.BleRepository

class HeadSetBindIntroductionViewModel( private val bleRepository: BleRepository):ViewModel(){

}
