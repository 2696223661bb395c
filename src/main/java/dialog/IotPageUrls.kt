/*
 * Builds the URLs of the app's web pages. Most URLs are string templates on AppConfig2.staticUrl,
 * and a few are built on sellUrl or apiUrl. Some are fixed absolute addresses. The base is read on
 * every call, so a changed config value shows up in the next URL. Only the help-page and VIP
 * builders assemble their query step by step. Two predicates check the host of an incoming URL,
 * and two others look for a page path. The only mutable state is the userMemberPath and svipPath
 * pair, and no call order is required.
 */
package dialog

import android.net.Uri
import app.common.log.Logger2
import app.common.network.CommonParams2
import iot.config.AppConfig2

object IotPageUrls{
    /**
     * Returns the object itself, so instance.x() and IotPageUrls.x() reach the same members.
     */
    val instance get() = this

    /**
     * Gives the same string as infoUrlWithId(3), and isInfoPage returns true for it.
     */
    fun infoPage3Url() = "${AppConfig2.staticUrl}static/iot-server/info.html?id=3"

    fun getUrl4UpgradeHelperWebPage() = "${AppConfig2.staticUrl}static/iot-server/upgradeHelper.html"

    fun infoPage18Url() = "${AppConfig2.staticUrl}static/iot-server/info.html?id=18"

    /**
     * This address is fixed rather than built on AppConfig2, so config changes do not move it; the
     * same holds for the other literal addresses below.
     */
    fun infoPage86Url() = "https://cdn.example/static/iot-server/info.html?id=86"

    fun fengniaoActivityUrl() = "https://landing.example/page/7096729178307188672?actId=7096729178307188672&groupId=0&enforceWK=1"

    /* 服务首页 */
    fun serviceHomeUrl() = "${AppConfig2.sellUrl}static/hy/hw-support/service-home.html?ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1"

    /* 信息页 */
    fun infoUrlWithId(id: Int): String =  "${AppConfig2.staticUrl}static/iot-server/info.html?id=$id"
    /**
     * Uses the same path as infoUrlWithId but has no query, so it also passes isInfoPage.
     */
    fun infoUrl(): String =  "${AppConfig2.staticUrl}static/iot-server/info.html"

    /* 服务中心 */
    fun serviceUrl() = AppConfig2.apiUrl + "iot-server/service"
    /* 隐私授权 */
    fun privacyUrl() = AppConfig2.apiUrl + "iot-server/privacy"


    /* 去维修按钮外链 */
    fun repairInfoUrl(sn: String) = "${AppConfig2.sellUrl}static/hy/hw-support/repair-info.html?sn=${sn}&ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1"


    /**
     * Plain concatenation adds no slash, so the path is well formed only when apiUrl ends with
     * one; the templates assume the same of staticUrl and sellUrl.
     */
    fun kidUrl() = AppConfig2.apiUrl + "iot-server/kid"


    /***
     * 应用权限页
     */
    fun appPermissionUrl(appId: Long) =
        "${AppConfig2.staticUrl}static/iot-server/appPermission.html?appId=${appId}&staBarFull=1&loadingBg=1"

    /***
     * 帮助页，附带 series 与公共参数
     */
    fun helpUrlWithSeries(series: String): String {

        val baseUrl = "${AppConfig2.staticUrl}static/iot-server/help.html"

        // 新增参数
        val params = HashMap<String, String>()

        // An empty series is left out rather than sent as "series=", so the key then appears only
        // if buildCommonParams puts it there.
        if (series.isNotEmpty()) {
            params["series"] = series
        }
        // The map is handed over after series is set, so whatever entries it holds once this
        // returns are exactly what gets serialized below.
        CommonParams2().buildCommonParams(params)

        // 构建URL
        val urlBuilder = StringBuilder(baseUrl)
        // The "?" is appended unconditionally; with an empty map the result ends in "help.html?".
        urlBuilder.append("?")
        // Entries come out in HashMap iteration order, not insertion order, so where series falls
        // among the parameters is not fixed. Keys and values are written verbatim.
        params.entries.forEachIndexed { index, entry ->
            urlBuilder.append("${entry.key}=${entry.value}")
            // The index check puts "&" only between entries; two entries a=1 and b=2 give
            // "a=1&b=2" with no trailing separator.
            if (index != params.size - 1) {
                urlBuilder.append("&")
            }
        }

        return urlBuilder.toString()
    }

    /***
     * 帮助页，附带公共参数
     */
    fun helpUrlWithParams(): String {

        // Assembled the same way as helpUrlWithSeries but starts from an empty map, so the query
        // holds only what buildCommonParams places in it.
        val baseUrl = "${AppConfig2.staticUrl}static/iot-server/help.html"

        // 新增参数
        val params = HashMap<String, String>()
        CommonParams2().buildCommonParams(params)

        // 构建URL
        val urlBuilder = StringBuilder(baseUrl)
        urlBuilder.append("?")
        params.entries.forEachIndexed { index, entry ->
            urlBuilder.append("${entry.key}=${entry.value}")
            if (index != params.size - 1) {
                urlBuilder.append("&")
            }
        }

        return urlBuilder.toString()
    }

    /***
     * iot外链跳转app外链页面检测
     */
    fun isUrlValidForPart(validPart: String, url: String?): Boolean {
        // Any exception thrown while parsing or logging is caught and reported as false.
        return try {
            val uri = if (url != null) Uri.parse(url) else null
            // A null url, or one without a parseable host, gives an empty host, and that fails the
            // check below.
            var host = uri?.host?: ""
            var isValid = host.isNotEmpty() && validPart == "https://$host/"
            Logger2.logTagged("checkUrl","=========host:$host isValid:$isValid")
            isValid
        } catch (e: Exception) {
            Logger2.i("checkUrl", "checkUrl e:",e)
            false
        }
    }

    /***
     *  iot外链跳转app外链页面检测 判断url是否在指定的host列表中
     */
    fun isHostInList(validHosts: List<String>, url: String?): Boolean {
        return try {
            val uri = if (url != null) Uri.parse(url) else null
            var host = uri?.host ?: ""
            // This return inside the try exits the whole function with false, and a null url also
            // ends here.
            if (host.isEmpty()) {
                return false // 空URL
            }
            // 检查是否在指定的host列表中
            var isValid = validHosts.any { it == host }
            Logger2.logTagged("checkUrl2", "=========host:$host isValid:$isValid")
            isValid
        } catch (e: Exception) {
            Logger2.i("checkUrl2", "checkUrl e:", e)
            false // 异常视为不在列表中
        }
    }

    /***
     * 行为记录页
     */
    fun behaviorHistoryUrl(): String = "${AppConfig2.staticUrl}static/iot-server/behaviorHistory.html?staBarFull=1&loadingBg=1"

    /***
     * 无网络页面地址
     */
    fun penNoNetworkUrl(): String = "${AppConfig2.staticUrl}static/iot-server/pen-no-network.html"

    /***
     * 无网络页面地址
     */
    fun catNoNetworkUrl(): String = "${AppConfig2.staticUrl}static/iot-server/cat-no-network.html"

    fun watchNoNetworkUrl(): String = "${AppConfig2.staticUrl}static/iot-server/watch-no-network.html"

    fun watchPresetAppUrl(): String = "${AppConfig2.staticUrl}static/iot-server/watchPresetApp.html"

    /***
     * [弹窗]共享空间-百度网盘
     */
    fun padShareSpaceBaiduNetDiskUrl(): String = "${AppConfig2.staticUrl}static/iot-server/padShareSpaceBaiduNetDisk.html?staBarFull=1&loadingBg=1"

    fun catFlowDescUrl(): String = "${AppConfig2.staticUrl}static/iot-server/catFlowDesc.html"

    /***
     * [平板]学习报告-学习日报
     */
    fun padDayReportUrl(): String = "${AppConfig2.staticUrl}static/iot-server/padDayReport.html?staBarFull=1&loadingBg=1"

    /***
     * [平板]学习报告-学习周报
     */
    fun padWeekReportUrl(): String = "${AppConfig2.staticUrl}static/iot-server/padWeekReport.html?staBarFull=1&loadingBg=1"

    /***
     * AI 对话页
     */
    fun aiChatUrl(childId: String, deviceId: String): String = "${AppConfig2.staticUrl}static/iot-server/aiChat.html?childId=$childId&deviceId=$deviceId"

    fun padEntertainmentAccessProtocolSignUrl() = "${AppConfig2.staticUrl}static/iot-server/padEntertainmentAccessProtocolSign.html"

    fun padEntertainmentAccessUrl() = "${AppConfig2.staticUrl}static/iot-server/padEntertainmentAccess.html"

    fun padPControlCheckPwdUrl() = "${AppConfig2.staticUrl}static/iot-server/padPControlCheckPwd.html"

    fun padPControlPanelUrl() = "${AppConfig2.staticUrl}static/iot-server/padPControlPanel.html"


    fun abstractPrivacyUrl(): String = "https://docs.example/agreement/abstractPrivacy.html"


    fun sharingPrivacyUrl(): String = "https://docs.example/agreement/sharingPrivacy.html"


    fun catGuideUrl(): String = "${AppConfig2.staticUrl}static/iot-server/catGuide.html"

    /**
     * IOT ICP 备案
     */
    fun beianUrl(): String = "https://beian.miit.gov.cn/"

    fun padShareSpaceUrl(): String = "${AppConfig2.staticUrl}static/iot-server/padShareSpace.html?loadingBg=1&staBarFull=1"

    /* 订单列表 */
    fun orderListUrl() : String = "${AppConfig2.staticUrl}static/iot-server/vip.html#/orderList"

    fun vipUserMemberUrl(seriesType: String?, deviceType:String?,cid: Long?, sn:String?, isSvip: Boolean? = false, isVipType: Boolean? = null) : String {
        // Only isSvip == true selects svipPath; false and null both give the member page. Both
        // paths are read from the mutable fields at call time.
        var path: String = if (isSvip == true) svipPath else userMemberPath
        // With the default userMemberPath the "?" follows "#/userMember", so the entire query
        // lands inside the URL fragment rather than its query part.
        val sb = StringBuilder(AppConfig2.staticUrl + path)
        sb.append("?")
        sb.append("isIOS=2&")
        // A null field becomes an empty value, so every key is always present; for example, cid =
        // null yields "deviceId=&".
        sb.append("deviceSeries=${seriesType?:""}&")
        sb.append("deviceType=${deviceType?:""}&")
        sb.append("deviceId=${cid?:""}&")
        sb.append("deviceSn=${sn?:""}&")
        sb.append("hideNav=1&")
        // vipType is written only when isVipType is non-null: true gives vipType=1, false gives
        // vipType=2, and null leaves the key out.
        isVipType?.let { sb.append("vipType=${if (it) 1 else 2}&") }
        sb.append("staBarStyle=0&")
        // Every segment ends in "&", so the returned string always ends with a trailing "&".
        sb.append("staBarFull=1&")
        val finalStr = sb.toString()
        Logger2.log("getUrl4VIPUserMember:${seriesType},${cid},${sn},$finalStr")
        return finalStr
    }


    /**
     * Mutable and read on each vipUserMemberUrl call, so reassigning it changes every URL that
     * method builds afterwards.
     */
    var userMemberPath = "static/iot-server/vip.html#/userMember"
    var svipPath = "static/iot-server/svip.html"


    /***
     * [平板]学习报告-练题记录
     */
    fun questionRecordUrl() = "${AppConfig2.staticUrl}static/iot-server/questionrecord.html"

    /***
     * [平板]学习报告-态度专注
     */
    fun focusDailyReportUrl(childId: String, deviceId: String, curDate: String) = "${AppConfig2.staticUrl}static/iot-server/focusDailyReport.html?staBarFull=1&dt=${curDate}&cid=$childId&device_id=$deviceId&from=1"

    /***
     * [平板]个人信息收集
     */
    fun personalInfoCollectionListUrl() = "${AppConfig2.staticUrl}static/iot-server/personalInfoCollectionList.html"

    /***
     * 家长任务详情
     */
    fun parentTaskDetailUrl(childId: String, deviceId: String, homeworkId: String) = "${AppConfig2.staticUrl}static/iot-server/parentTaskDetail.html?childId=$childId&deviceId=$deviceId&homeworkId=$homeworkId"

    /***
     * 家长任务编辑
     */
    fun parentTaskEditUrl(childId: String, deviceId: String) = "${AppConfig2.staticUrl}static/iot-server/parentTaskEdit.html?childId=$childId&deviceId=$deviceId"

    /***
     * 家长任务首页
     */
    fun parentTaskHomeUrl(childId: String, deviceId: String, isAll: Boolean = true) = "${AppConfig2.staticUrl}static/iot-server/parentTaskHome.html?childId=$childId&deviceId=$deviceId&focusFix=1${if(isAll) "&isAll=1" else ""}"

    fun redFlowersUrl(childId: String, deviceId: String) = "${AppConfig2.staticUrl}static/iot-server/redFlowers.html?childId=$childId&deviceId=$deviceId"

    fun penFreeFlowUrl() = "${AppConfig2.staticUrl}static/iot-server/penFreeFlow.html"

    fun realExerciseUrl() = "${AppConfig2.staticUrl}static/iot-server/realExercise.html"

    fun batchSearchUrl() = "${AppConfig2.staticUrl}static/iot-server/batchsearch.html"

    /**
     * Returns the same string as batchSearchUrl.
     */
    fun batchSearchPageUrl() = "${AppConfig2.staticUrl}static/iot-server/batchsearch.html"


    fun sectionReportUrl(childId: String, deviceId: String, roomId: String, lessonId: String): String {
        return "${AppConfig2.staticUrl}static/iot-server/sectionReport.html?childId=${childId}&deviceId=${deviceId}&roomId=${roomId}&lessonId=${lessonId}&staBarFull=1"
    }

    fun secretTrainingPlanDetailUrl(childId: String, deviceId: String, roomId: String, roomType: Long): String {
        return "${AppConfig2.staticUrl}static/iot-server/secretTrainingPlanDetail.html?childId=${childId}&deviceId=${deviceId}&roomId=${roomId}&roomType=${roomType}&staBarFull=1"
    }

    fun secretTrainingPlanUrl(childId: String, deviceId: String): String {
        return "${AppConfig2.staticUrl}static/iot-server/secretTrainingPlan.html?childId=${childId}&deviceId=${deviceId}"
    }

    fun secretTrainingServiceUrl(childId: String, deviceId: String): String {
        return "${AppConfig2.staticUrl}static/iot-server/secretTrainingService.html?childId=${childId}&deviceId=${deviceId}"
    }


    /**
     * A substring test that matches the path anywhere, including inside a query. A null url gives
     * false through the == true comparison. Output from helpUrlWithSeries and helpUrlWithParams
     * passes.
     */
    fun isHelpPage(url: String?): Boolean {
        return url?.contains("static/iot-server/help.html") == true
    }
    /**
     * Matches every info.html builder above, with or without an id.
     */
    fun isInfoPage(url:String?):Boolean{
        return url?.contains("static/iot-server/info.html") == true
    }

    /* 定位方式说明页 */
    fun positionMethodUrl(reget:Boolean) : String {
        val url = "${AppConfig2.staticUrl}static/iot-server/positionMethod.html"
        // With reget true the URL gains "?type=2"; with false it is the bare page URL.
        return if(reget) url + "?type=2" else url
    }

    /* 错题本（type=1） */
    fun wrongbookType1Url(): String {
        return "${AppConfig2.staticUrl}static/iot-server/wrongbook.html?type=1"
    }

    /* 错题本（type=2） */
    fun wrongbookType2Url(): String {
        // Differs from wrongbookType1Url only in the type value.
        return "${AppConfig2.staticUrl}static/iot-server/wrongbook.html?type=2"
    }

    /**
     * 应用安装等级说明页
     */
    fun appInstallLevelDescUrl(): String {
        return "${AppConfig2.staticUrl}static/iot-server/appInstallLevelDesc.html"
    }

    /**
     * 应用功能说明
     */
    fun appInstallTagsDescUrl(): String {
        return "${AppConfig2.staticUrl}static/iot-server/appInstallTagsDesc.html"
    }

    /**
     * 题卷订正
     */
    fun wrongMakePaperUrl(): String {
        return "${AppConfig2.staticUrl}static/iot-server/wrongMakePaper.html"
    }


    /**
     * The Long ids are rendered in decimal by the template, for example childId 42 becomes
     * "childId=42".
     */
    fun catTaskHomeUrl(childId: Long, deviceId: Long): String {
        return "${AppConfig2.staticUrl}static/iot-server/catTaskHome.html?childId=${childId}&deviceId=${deviceId}"
    }

    /**
     * Here the deviceId argument is sent under the key cid, next to the date string as given.
     */
    fun catReportUrl(deviceId: Long, date: String): String {
        return "${AppConfig2.staticUrl}static/iot-server/catReport.html?staBarFull=1&loadingBg=1&cid=${deviceId}&date=${date}"
    }


    fun padParentRewardListUrl(exchangeStatus: Int): String {
        return "${AppConfig2.staticUrl}static/iot-server/padParentRewardList.html?staBarFull=1&loadingBg=1&exchangeStatus=${exchangeStatus}"
    }

    /* 文件共享协议 */
    fun fileShareProtocolUrl(): String {
        // The title is written into the query verbatim, non-ASCII characters included.
        return "${AppConfig2.staticUrl}static/iot-server/protocol.html?loadingBg=1&protocolKey=file-share&title=文件共享协议"
    }

    fun courseDiversionCheckUrl(childId: Long?, deviceId: Long?, sn: String?, grade: Int?): String {

        // Each nullable input becomes an empty string, so all four keys always appear; for
        // example, grade = null gives "grade_id=".
        val tgrade = grade?.toString() ?: ""
        val tchildId = childId?.toString() ?: ""
        val tdeviceId = deviceId?.toString() ?: ""
        val tsn = sn ?: ""

        // Logs the raw inputs, so a null shows as "null" here while the URL carries an empty
        // value.
        Logger2.logDefault("childId = $childId, deviceId = $deviceId, sn = $sn, grade = $grade")

        // The keys are child_id, device_id and grade_id, unlike the camelCase keys used by most
        // other builders.
        return "${AppConfig2.staticUrl}static/iot-server/courseDiversionCheck.html?staBarFull=1&child_id=$tchildId&device_id=$tdeviceId&grade_id=$tgrade&sn=$tsn"
    }

    fun hintPageUrl(): String {
        return "${AppConfig2.staticUrl}static/iot-server/gradeUpdateHint.html?staBarFull=1"
    }

    fun courseDiversionResultUrl(childId: Long?, sn: String?): String {
        // Same null-to-empty rule as courseDiversionCheckUrl, applied to two keys.
        val tchildId = childId?.toString() ?: ""
        val tsn = sn ?: ""

        Logger2.logDefault("childId = $childId, sn = $sn")

        return "${AppConfig2.staticUrl}static/iot-server/courseDiversionResult.html?staBarFull=1&child_id=$tchildId&sn=$tsn"
    }

    /**
     * 健康档案记录页
     */
    fun fileHealthRecordUrl(childId: String, deviceId: String, sn: String): String {
        // All three arguments are inserted as given, with no handling of empty values.
        return "${AppConfig2.staticUrl}static/iot-server/fileHealthRecord.html?childId=${childId}&deviceId=${deviceId}&sn=${sn}"

    }

}
