/*
 * Maps a device's mode and series strings to a shared configuration object that holds the
 * callbacks and flags driving its binding, detail and display flows. Each lookup scans the
 * registry list in order and takes the first entry whose mode equals the requested one. When no
 * mode matches, findDeviceConfig and createFragment fall back to an entry of the same series whose
 * mode is "7xx", "Axx" or "3xx". findDeviceConfig then ends at a new Device000, so callers always
 * get a non-null config, while createFragment yields null instead.
 */
package app.base

import androidx.fragment.app.Fragment
import com.syronix.iot.union.config.device.Device000
import com.syronix.iot.union.config.device.Device101
import com.syronix.iot.union.config.device.Device201
import com.syronix.iot.union.config.device.Device202
import com.syronix.iot.union.config.device.Device301
import com.syronix.iot.union.config.device.Device308
import com.syronix.iot.union.config.device.Device326
import com.syronix.iot.union.config.device.Device327
import com.syronix.iot.union.config.device.Device333
import com.syronix.iot.union.config.device.Device501
import com.syronix.iot.union.config.device.Device505
import com.syronix.iot.union.config.device.Device601
import com.syronix.iot.union.config.device.Device603
import com.syronix.iot.union.config.device.Device701
import com.syronix.iot.union.config.device.Device702
import com.syronix.iot.union.config.device.Device703
import com.syronix.iot.union.config.device.Device704
import com.syronix.iot.union.config.device.Device705
import com.syronix.iot.union.config.device.Device706
import com.syronix.iot.union.config.device.Device707
import com.syronix.iot.union.config.device.Device709
import com.syronix.iot.union.config.device.Device7xx
import com.syronix.iot.union.config.device.Device801
import com.syronix.iot.union.config.device.DeviceA01
import com.syronix.iot.union.config.device.DeviceAxx
import com.syronix.iot.union.mid.app_api.bean.Device
import app.device.config.Device313
import app.device.config.Device320
import app.device.config.Device321
import app.device.config.Device322
import app.device.config.Device323
import app.device.config.Device324
import app.device.config.Device325
import app.device.config.Device329
import app.device.config.Device330
import app.device.config.Device331
import app.device.config.Device332
import app.device.config.Device334
import app.device.config.Device335
import app.device.config.Device337
import app.device.config.Device339
import app.device.config.Device340
import app.device.config.DeviceModel
import app.device.config.DeviceType102
import app.device.config.DeviceType302
import app.device.config.DeviceType304
import app.device.config.DeviceType306
import app.device.config.DeviceType309
import app.device.config.DeviceType310
import app.device.config.DeviceType311
import app.device.config.DeviceType312
import app.device.config.DeviceType343
import app.device.config.DeviceType352
import app.device.config.DeviceType502
import app.device.config.DeviceType503
import app.device.config.DeviceType506
import app.device.config.DeviceType602
import app.device.config.DeviceType805
import app.device.config.DeviceTypeA02
import app.device.config.DeviceTypeBase3xx

/**
 * Holds one instance per configuration, so every caller shares it; because DeviceConfig fields are
 * var, changing a returned config changes what later lookups return.
 */
object DeviceRegistry {
    /**
     * Order matters because every lookup uses find, which returns the first match: if two entries
     * share a mode, the earlier one wins and the later one is never reached by mode.
     */
    private val devices: MutableList<DeviceConfig> = mutableListOf(
        Device101(),
        DeviceType102(),
        Device201(),
        Device202(),
        Device301(),
        DeviceType302(),
        DeviceType304(),
        DeviceType306(),
        DeviceModel(),
        Device308(),
        DeviceType309(),
        DeviceType310(),
        DeviceType311(),
        DeviceType312(),
        Device313(),
        Device320(),
        Device321(),
        Device322(),
        Device323(),
        Device324(),
        Device325(),
        Device329(),
        Device330(),
        Device331(),
        Device332(),
        Device333(),
        Device334(),
        Device335(),
        Device337(),
        Device339(),
        Device340(),
        DeviceType343(),
        DeviceType352(),
        DeviceTypeBase3xx(),
        Device501(),
        DeviceType502(),
        DeviceType503(),
        Device505(),
        DeviceType506(),
        Device326(),
        Device327(),
        Device601(),
        DeviceType602(),
        Device603(),
        Device701(),
        Device702(),
        Device703(),
        Device704(),
        Device705(),
        Device706(),
        Device707(),
        Device709(),
        Device7xx(),
        Device801(),
        DeviceType805(),
        DeviceA01(),
        DeviceTypeA02(),
        DeviceAxx()
    )

    /**
     * 获取蓝牙页的配置
     */
    fun findBleBindPanel(mode: String): BleBindPanel? {
        // Only an exact mode match is used, with no series fallback; the result is null when
        // nothing matches or when the first entry with that mode is not a BleBindPanel.
        return devices.find { it.mode == mode } as? BleBindPanel
    }

    /**
     * A null mode or series can never match, because DeviceConfig declares both as non-null
     * String; a null input therefore falls through to the next step, so null for both gives
     * Device000.
     */
    fun findDeviceConfig(mode: String?, series: String?): DeviceConfig {
        // 相同的mode只能有一个，否则会在这里有异常的特性
        val groupConfig = devices.find { it.mode == mode }
        // For example, with an unlisted mode and series "S", the result is the earliest entry
        // whose series is "S" and whose mode is one of the three catch-all values; if there is
        // none, the result is a new Device000, for which isSupported returns false.
        return groupConfig ?:
        // 未在列表中找到对应类型时，根据series匹配最相近的配置
        // 找到相同series的config
        (devices.filter { it.series == series }.find {
            // 默认series为x的设备
            it.mode == "7xx" || it.mode == "Axx"
                    || it.mode == "3xx"
        } ?: Device000())
    }

    /**
     * 构建特定的fragment
     */
    fun createFragment(device: Device): Fragment? {
        // 相同的mode只能有一个，否则会在这里有异常的特性
        val groupConfig = devices.find { it.mode == device.deviceType }
        // Matching uses device.deviceType against mode, then the same series fallback. The result
        // is null if no entry matches or the matched entry has no genFragment, and genFragment
        // itself may also return null.
        return (groupConfig ?:
            // 未在列表中找到对应类型时，根据series匹配最相近的配置
            // 找到相同series的config
            devices.filter { it.series == device.series }.find {
            // 默认series为x的设备
            it.mode == "7xx" || it.mode == "Axx"
                    || it.mode == "3xx"
            })?.genFragment?.invoke(device)
    }
}
