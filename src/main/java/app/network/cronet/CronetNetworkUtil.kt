/*
 * Sets up the Cronet network stack at startup from a per-user cached switch. When the switch is
 * on, it adds a global header and sets up DNS-over-HTTPS with a cleaned list of IPv4 addresses.
 * Whether or not it is on, it passes the switch, combined with a device check, to ZybNetwork, and
 * creates a cache directory for each process. It then registers a perf config, host filter rules,
 * a report callback and an event listener with NetworkManager and CronetBridge. Request logging
 * strips the query and fragment from URLs before printing them.
 */
package app.network.cronet

import android.os.Build
import android.text.TextUtils
import app.base.DeviceInfo2
import app.common.log.Logger2
import app.net.dns.CronetBridge
import app.net.dns.CronetEvent
import shared.infra.net.monitor.NetworkManager
import shared.infra.net.monitor.NetworkRequest
import app.support.ErrorReporter
import com.baidu.device.DeviceIdManager
import com.baidu.homework.common.utils.ProcessUtils
import com.syronix.iot.union.cache.UCache
import com.dradenor.net.perf.IHttpPerfConfig
import java.io.File
import java.util.Arrays
import zyb.okhttp3.cronet.ICronetReport
import zyb.okhttp3.cronet.ZybNetwork

object CronetNetworkUtil {

    /**
     * Used only when the cached DoH list is empty, and still goes through filterValidDohIps like
     * the cached value.
     */
    var defaultDohIps = "203.0.113.1;203.0.113.2;203.0.113.3;203.0.113.4;203.0.113.5;203.0.113.6"

    /**
     * The only URL rule given to setHostFilter; read as a regular expression it matches any
     * string.
     */
    private val urlFilterRules = arrayOf("^.*$")

    private val pathFilterRules = arrayOf("")

    private val ipV4Pattern =
        "^(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]?\\d)" +
                "(\\.(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]?\\d)){3}$"

    /**
     * The URL line prints the address without query or fragment, but the failure line also prints
     * the whole request's string form.
     */
    private fun logCronetRequest(isSuccess: Boolean, req: NetworkRequest) {
        val url = stripUrlQuery(req.getParam("url"))
        Logger2.debug("ZybNetworkUtil", "HttpPerfManager Cronet request url = $url")
        if (!isSuccess) {
            Logger2.debug("ZybNetworkUtil", "HttpPerfManager Cronet FailedRequest: $url, detail:$req")
        }
    }

    /**
     * Registered through CronetBridge.setReportCallback, and sends each error both to
     * ErrorReporter and to the error log.
     */
    private class CronetReport : ICronetReport {
        override fun reportError(throwable: Throwable) {
            ErrorReporter.report(throwable)
            Logger2.error("ZybNetworkUtil", throwable)
        }

        override fun stat(s: String, strings: Array<String>) {
            // 统计信息
            Logger2.info("ZybNetworkUtil","CronetEnvironment stat->s:$s, strings:${strings.toList()}")
        }

        /**
         * Always true, so performance logging stays on.
         */
        override fun enablePerformanceLog(): Boolean {
            return true
        }
    }

    /**
     * Supplies device identifiers to NetworkManager through setPerfConfig in initCronet.
     */
    private class PerfConfig : IHttpPerfConfig {

        override fun getAdid(): String? {
            return DeviceInfo2.instance.getDeviceId()
        }

        override fun getDid(): String? {
            return DeviceIdManager.getDid()
        }

        override fun getCuid(): String {
            return ""
        }
    }

    /**
     * Lists only the 32-bit ABIs, in a form like "[armeabi-v7a, armeabi]"; isCronetSupported only
     * searches this text for "x86".
     */
    private fun getSupportedAbis(): String {
        return Arrays.toString(Build.SUPPORTED_32_BIT_ABIS)
    }

    private fun getDeviceModel(): String {
        // Trims the model name and then removes all whitespace, so "MI PAD 2" becomes "MIPAD2",
        // which matches "mipad2" ignoring case; a null MODEL gives "".
        return Build.MODEL?.trim { it <= ' ' }?.replace("\\s*".toRegex(), "") ?: ""
    }

    /**
     * Returns false for that one model or when any 32-bit ABI contains "x86"; initCronet ANDs the
     * result with the cached flag.
     */
    private fun isCronetSupported(): Boolean {
        val abi = getSupportedAbis()
        val notSupport = "mipad2".equals(getDeviceModel(), true) || abi.contains("x86")
        return if (notSupport) {
            Logger2.info("ZybNetworkUtil","not support devices 4 cronet")
            return false
        } else {
            return true
        }
    }

    private fun filterValidDohIps(dohIp: String): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return dohIp.split(";").asSequence()
                // 去空格
                .map { it.trim { ch -> ch <= ' ' } }
                // 非空白字符串
                .filter { it.isNotEmpty() }
                // 只处理IPv4
                .filter { matchesIpV4(it) }
                // 去重
                .distinct()
                // 拼起来
                .joinToString(";")
        }
        return dohIp
    }

    /**
     * 判断是否是 IPv4 地址
     */
    private fun matchesIpV4(v4: String?): Boolean {
        if (null == v4) {
            return false
        }
        // A new Regex is compiled from the pattern on every call.
        return Regex(ipV4Pattern).matches(v4)
    }

    /**
     * Empty handler, so events from setEventListener are dropped.
     */
    private fun onCronetEvent(m: CronetEvent) {}

    /**
     * Joined with ";" to form the domain argument of setDohConfig.
     */
    private val trustedDomains = listOf(
        "alpha.example",
        "beta.example",
        "gamma.example",
    )

    /**
     * Reads the switch first, because the header and DoH setup depend on it. The cache directory,
     * perf config, filters, report callback and listener are registered even when the switch is
     * off.
     */
    fun initCronet() {
        var useCronet =
            UCache.getCacheForUser().readUseCronetNetwork()
        Logger2.info("ZybNetworkUtil", "useCronetNetwork:$useCronet")
        // Logs the filtered defaults whatever the switch value, as a check of the filtering.
        Logger2.info("ZybNetworkUtil", "useCronet testDohIps:${filterValidDohIps(defaultDohIps)}")
        if (useCronet) {
            CronetBridge.addGlobalHeader("z-from", "iotunion")
            // 初始化httpdns
            var dohIps = UCache.getCacheForUser().readDohIpsList()
            // An empty cached list falls back to the defaults, and either list is filtered before
            // use.
            dohIps =
                filterValidDohIps(if (dohIps.isEmpty()) defaultDohIps else dohIps)
            Logger2.info("ZybNetworkUtil", "useCronet dohIps:$dohIps")
            CronetBridge.setDohConfig(
                trustedDomains.joinToString(";"), "https://httpdns.beta.example/dns-query{?dns}", dohIps
            )
        }
        //初始化三方库
        var cronetNetworkSwitch = useCronet and isCronetSupported()
        // The value passed here is true only when the cache flag is on and the device is not
        // excluded.
        ZybNetwork.e(cronetNetworkSwitch)
        ZybNetwork.f(cronetNetworkSwitch)


        // Adding the process name keeps a separate cache directory for each process of the app.
        val cronetPath = File(
            DeviceInfo2.instance.context.filesDir,
            "cronet-cache-" + ProcessUtils.getCurrentProcessName(DeviceInfo2.instance.context)
        )
        if (!cronetPath.exists()) {
            cronetPath.mkdirs()
        }
        // Checked again because mkdirs can fail; the directory is only handed to CronetBridge if
        // it exists.
        if (cronetPath.exists()) {
            CronetBridge.setCacheDirectory(cronetPath.absolutePath)
        }

        Logger2.info("ZybNetworkUtil","Cronet HttpPerfManager.init")
        NetworkManager.getInstance().setPerfConfig(PerfConfig())

        // 配置过滤规则
        NetworkManager.getInstance()
            .setHostFilter(
                urlFilterRules,
                pathFilterRules,
                )
        { isSuccess, req ->
            logCronetRequest(isSuccess, req)
        }

        // 配置上报回调
        CronetBridge.setReportCallback(CronetReport())

        // 订阅Cronet事件
        CronetBridge.setEventListener { m ->
            onCronetEvent(m)
        }
    }

    /**
     * 截断url的参数
     *
     * @param url url
     * @return 截断后的url
     */
    private fun stripUrlQuery(url: String?): String? {
        if (url != null) {
            val i = url.indexOf("?")
            val j = url.indexOf("#")

            val s: String?
            s = if (i >= 0 && j >= 0) {
                url.substring(0, if (i.coerceAtMost(j) > 0) i.coerceAtMost(j) else 0)
            } else if (i >= 0) {
                url.substring(0, if (i > 0) i else 0)
            } else if (j >= 0) {
                url.substring(0, if (j > 0) j else 0)
            } else {
                url
            }
            if (!TextUtils.isEmpty(s)) {
                return s
            }
        }
        return url
    }
}
