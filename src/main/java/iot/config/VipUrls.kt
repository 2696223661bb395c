package iot.config

/** Web pages the app opens (agreements, help, reports, orders), all on the static host of [ServerConfig]. */
object VipUrls {

    @JvmStatic
    val instance: VipUrls
        get() = this

    private fun page(path: String) = ServerConfig.staticHost + path

    val infoId3Url: String
        get() = page("static/info?id=3")

    val infoId18Url: String
        get() = page("static/info?id=18")

    @JvmStatic
    fun getHelpUrl() = page("static/help")

    @JvmStatic
    fun getServiceUrl() = page("static/agreement/service")

    @JvmStatic
    fun getUserAgreementUrl() = getServiceUrl()

    @JvmStatic
    fun getPrivacyUrl() = page("static/agreement/privacy")

    @JvmStatic
    fun getPrivacyPolicyUrl() = getPrivacyUrl()

    @JvmStatic
    fun getKidUrl() = page("static/agreement/kid")

    @JvmStatic
    fun getChildPrivacyPolicyUrl() = getKidUrl()

    @JvmStatic
    fun getStudyReportUrl() = page("static/study/report")

    @JvmStatic
    fun getWatchPresetAppUrl() = page("static/watch/preset-app")

    @JvmStatic
    fun getVipOrderListUrl() = page("static/vip/orders")
}
