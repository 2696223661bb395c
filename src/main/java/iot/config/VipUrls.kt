package iot.config

import dialog.IotPageUrls

/** Web pages the app opens (agreements, help, reports, orders): the pages [IotPageUrls] names, under the names their callers use. */
object VipUrls {

    @JvmStatic
    val instance: VipUrls
        get() = this

    private fun page(path: String) = ServerConfig.staticHost + path

    val infoId3Url: String
        get() = IotPageUrls.infoPage3Url()

    val infoId18Url: String
        get() = IotPageUrls.infoPage18Url()

    @JvmStatic
    fun getHelpUrl() = IotPageUrls.helpUrlWithParams()

    @JvmStatic
    fun getServiceUrl() = IotPageUrls.serviceUrl()

    @JvmStatic
    fun getUserAgreementUrl() = getServiceUrl()

    @JvmStatic
    fun getPrivacyUrl() = IotPageUrls.privacyUrl()

    @JvmStatic
    fun getPrivacyPolicyUrl() = getPrivacyUrl()

    @JvmStatic
    fun getKidUrl() = IotPageUrls.kidUrl()

    @JvmStatic
    fun getChildPrivacyPolicyUrl() = getKidUrl()

    @JvmStatic
    fun getStudyReportUrl() = page("static/study/report")

    @JvmStatic
    fun getWatchPresetAppUrl() = IotPageUrls.watchPresetAppUrl()

    @JvmStatic
    fun getVipOrderListUrl() = IotPageUrls.orderListUrl()
}
