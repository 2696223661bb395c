/*
 * Adds device, app, network and token fields to a request map and then the signature fields, all
 * in place. In debug builds the map is left as it was. Otherwise every entry, the caller's and the
 * added ones, is turned into key=value strings and handed to SignUtils.combineSign. The pieces of
 * its result are then written back into the same map.
 */
package app.iot.union.common.antispam.params

import android.os.Build
import antispam.SignUtils
import iot.config.ServerConfig
import app.base.DeviceInfo2
import app.log.init.Logger
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.utils.NetUtils

class SaasParamFactory {

    /**
     * 请求中添加公共参数并生成sign参数
     */
    fun addSignedParams(params: HashMap<String, String>) {

        //check debug
        if (ServerConfig.isDebug()) {
            // In debug mode the method returns before adding any field, so requests go out with
            // only the caller's parameters and no signature.
            Logger.log("SaasParamFactory debugMode ,just ignore antispam")
            return
        }

        val deviceInfo2 = DeviceInfo2

        params["cuid"] = deviceInfo2.getCuid()
        params["appid"] = deviceInfo2.getAppId()
        params["channel"] = deviceInfo2.getChannel()
        // Net.TOKEN is read at call time, so the value sent is whatever it holds when this method
        // runs.
        params["token"] = Net.TOKEN
        params[""] = deviceInfo2.getBuildVersionCode().toString()
        params[""] = if (NetUtils.isNetworkConnected()) {
            // Wi-Fi is checked only once a connection exists; no connection gives "off", otherwise
            // "wifi" or "mobile".
            if (NetUtils.isWifiConnected()) "wifi" else "mobile"
        } else "off"
        params[""] = deviceInfo2.getVersionName()
        params[""] = "android"
        params["sdk"] = Build.VERSION.SDK_INT.toString()

        // The list is built after all fields are added, so the signature input covers the caller's
        // entries and the common ones, in HashMap iteration order.
        val list = ArrayList<String>().apply {
            addAll(params.map { "${it.key}=${it.value}" })
        }
        val signedStr = SignUtils.combineSign(list)
        signedStr.split(*charArrayOf()).forEach {
            val signedParam = it.split(*charArrayOf())
            // A piece with two or more parts becomes a key/value pair from its first two parts,
            // and a one-part piece is stored under "sign". Later pieces overwrite earlier ones
            // that have the same key.
            if(signedParam.size>=2) {
                params[signedParam[0]] =signedParam[1]
            }else if(signedParam.size<2){
                params["sign"] =signedParam[0]
            }
        }
    }
}
