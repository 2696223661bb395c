/*
 * Supplies the network settings that the base config reads. It builds one shared HTTP engine whose
 * interceptor rewrites the User-Agent header, and it routes the encrypt and decrypt hooks to
 * RC4Pool. When a signature check fails, it resyncs time with Crypto. It also adds the ZYBUSS
 * login cookie to request headers and writes cookies for a fixed set of domains into CookieStore.
 * Host lookups start from NetConfigHolder's base url and apply per-platform overrides. The
 * companion's flag, engine and override map are shared by every instance.
 */
package com.syronix.iot.union.config.work

import android.os.SystemClock
import android.text.TextUtils
import com.baidu.homework.base.AbsNetConfig
import com.baidu.homework.common.net.ErrorCode
import com.baidu.homework.common.net.core.HWRequest
import com.baidu.homework.common.utils.CookieHelper
import com.baidu.homework.common.utils.SafeNumberUtils
import com.baidu.homework.common.utils.TextUtil
import com.baidu.homework.net.HttpEngine
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.sdk.SdkInitWorker
import com.baidu.homework.common.net.factory.OkHttpClientFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import shared.app.lib.common.config.host.ApiUrlProvider
import shared.app.lib.common.http.ClientHttpEngine
import app.network.cronet.UserAgentUtil
import app.common.log.Logger2
import net.engine.NetConfigHolder
import net.engine.RC4Pool
import app.crypto2.Crypto
import shared.app.web.cookie.CookieStore
import app.report.LogFacade
import shared.infra.net.monitor.NetworkManager
import shared.infra.net.monitor.NetworkRequest
import app.support.ErrorReporter
import okhttp3.Interceptor
import okhttp3.Response
import java.lang.reflect.Type

class NetConfigImpl : AbsNetConfig(), KoinComponent {
    /**
     * Resolved lazily through Koin; login state and zybuus are read again on each cookie call, so
     * they always reflect the current user.
     */
    private val userRepository: UserRepository by inject()

    /**
     * Rebuilt on every processLoginCookie call; the clear() there stops entries from piling up
     * across calls.
     */
    private val cookieList: MutableList<String> = ArrayList()

    init {
        // The flag lives in the companion, so the failure listener is registered once per process
        // even when several instances are built.
        if (!initialized) {
            // The single pattern "^.*$" matches every url, so every request result reaches
            // logFailedRequest.
            NetworkManager.getInstance()
                .register(urlPatterns, blankValues) { status, f ->
                    logFailedRequest(status, f)
                }
            initialized = true
        }

        // Runs on every construction, so the latest instance's provider value replaces the earlier
        // entry; getHost(platId) reads these entries.
        hostOverrides["antispam"] = ApiUrlProvider.getAntiSpamPlutoHost()
        hostOverrides["resource"] = "resourceserver.portal-three.example"
    }

    companion object {
        private var initialized = false

        /**
         * Shared by all instances; the first engine stored here is returned by both getHttpEngine
         * and createHttpEngine from then on.
         */
        private var httpEngine: HttpEngine? = null

        private val hostOverrides = HashMap<String, String>()

        private val urlPatterns = arrayOf("^.*$")
        private val blankValues = arrayOf("")

        /**
         * 记录失败的请求
         */
        private fun logFailedRequest(status: Boolean, request: NetworkRequest) {
            // The url is cut before logging so the query and fragment stay out of the warning;
            // requests whose status is true are ignored.
            val url = stripQuery(request.getString("url"))
            if (!status) {
                LogFacade.warn("HttpPerfDebug", "FailedRequest: %s, detail:%s", url, request)
            }
        }

        /**
         * Replaces the User-Agent header unless the request forbids it.
         */
        private fun userAgentInterceptor(chain: Interceptor.Chain): Response {
            // The match ignores case, so "TRUE" also opts out; with no such header, header()
            // returns null and the agent is replaced.
            val canReplaceUA = !"true".equals(chain.request().header("User-Agent-Forbid-Replace"), true)
            val builder = chain.request().newBuilder()
            if (canReplaceUA) {
                builder.removeHeader("User-Agent")
                val userAgent = UserAgentUtil.httpAgent
                // Removing first and then adding leaves exactly one User-Agent; a null agent is
                // sent as an empty value.
                builder.addHeader("User-Agent", if (userAgent == null) "" else userAgent)
            }
            return chain.proceed(builder.build())
        }

        /**
         * Cuts the query and fragment off a url; keeps the url if nothing would remain.
         */
        private fun stripQuery(url: String?): String? {
            if (url == null) return url
            val questionIndex = url.indexOf("?")
            val sharpIndex = url.indexOf("#")
            // For "a/b?x=1#y" the cut is at the earlier '?', giving "a/b"; for "a/b#y?x" it is at
            // '#', which also gives "a/b".
            val resultUrl = when {
                questionIndex >= 0 && sharpIndex >= 0 ->
                    url.substring(0, minOf(questionIndex, sharpIndex))
                questionIndex >= 0 -> url.substring(0, questionIndex)
                sharpIndex >= 0 -> url.substring(0, sharpIndex)
                else -> url
            }
            // An input such as "?x=1" would cut down to an empty string, so the whole url is
            // returned instead.
            return if (!TextUtils.isEmpty(resultUrl)) resultUrl else url
        }
    }

    /**
     * Calls the base-class createHttpEngine, not the override below, so an engine cached here has
     * no User-Agent interceptor; later createHttpEngine calls then return it.
     */
    fun getHttpEngine(): HttpEngine {
        if (httpEngine == null) {
            httpEngine = super.createHttpEngine()
        }

        return httpEngine!!
    }

    /**
     * Builds the OkHttp client with the User-Agent interceptor only when nothing is cached. If any
     * throwable occurs, it logs and returns a fresh base engine that is not cached.
     */
    override fun createHttpEngine(): HttpEngine {
        try {
            if (httpEngine == null) {
                val builder = OkHttpClientFactory.getInstance().createClientBuilder()
                val interceptor = Interceptor { chain -> userAgentInterceptor(chain) }
                builder.addInterceptor(interceptor)
                httpEngine = ClientHttpEngine(builder.build())
            }
            return httpEngine ?: super.createHttpEngine()
        } catch (e: Throwable) {
            Logger2.error("NetConfigImpl", e)
        }
        return super.createHttpEngine()
    }

    /**
     * Returns source unchanged; its only job is to hand the object to RC4Pool.recycle.
     */
    override fun <T : Any?> decrypt(source: T): T {
        RC4Pool.getInstance().recycle(source)
        return source
    }

    override fun <T : Any?> encrypt(source: T, isNew: Boolean): T {
        // Hands the object and the isNew flag to RC4Pool.ensureKey and then returns the same
        // object.
        RC4Pool.getInstance().ensureKey(source, isNew)
        return source
    }

    override fun decryptString(source: String): String {
        return RC4Pool.getInstance().decryptString(source)
    }

    override fun processErrorCode(request: com.android.volley.Request<*>, errorCode: ErrorCode) {
        // On a signature mismatch, device uptime is the default time. If the request carries a
        // "kakorrhaphiophobia" param, that value is used instead and passed to Crypto.syncTime,
        // and then the pool's key is cleared.
        if (errorCode == ErrorCode.ANTISPAM_SIGNERR) { //签名不匹配
            try {
                var kt = SystemClock.elapsedRealtime()
                // A request that is not an HWRequest throws here and goes to the catch below; null
                // params count as an empty map.
                val param = (request as HWRequest<*>).params ?: emptyMap()
                if (param.containsKey("kakorrhaphiophobia")) {
                    kt = SafeNumberUtils.toLong(param["kakorrhaphiophobia"])
                }
                Crypto.syncTime(kt)
                RC4Pool.getInstance().clearKey()
            } catch (e: Throwable) {
                ErrorReporter.report(e)
                Logger2.error("processErrorCode", e)
            }
        }
    }

    override fun getOnlineHost(): String {
        return NetConfigHolder.getBaseUrl()
    }

    override fun getExtraNetCommonParams(): Map<String, String> {
        return SdkInitWorker.getNetCommonParams()
    }

    override fun isBaseUtilInitSuccess(): Boolean {
        return Crypto.isInitSuccess()
    }

    override fun getSignFromBaseUtil(params: MutableList<String>): String {
        return Crypto.getSign(params)
    }


    /**
     * Appends only when the user is logged in, zybuus is non-empty and the list exists; the value
     * is encoded with TextUtil.encode.
     */
    override fun processCookieHeader(inputClass: Type?, cookies: MutableList<String>?) {
        if (userRepository.isLoggedIn()) {
            val zybuus = userRepository.getZybuus()
            if (!TextUtils.isEmpty(zybuus) && cookies != null) {
                cookies.add(
                    "ZYBUSS"
                            + "=" + TextUtil.encode(zybuus)
                )
            }
        }
    }

    override fun processLoginCookie(host: String?) {
        // Unlike processCookieHeader, this step appends the zybuus value without TextUtil.encode.
        super.processLoginCookie(host)
        // 统一设置cookie
        val cookie = StringBuilder()
        cookie.append("ZYBUSS").append("=")
            .append(userRepository.getZybuus())
            .append(";path=/;")

        // When logged out, an expires attribute in the past makes each write below delete the
        // ZYBUSS cookie instead of setting it.
        if (!userRepository.isLoggedIn()) {
            cookie.append("expires=Thu, 01-Jan-1970 00:00:10 GMT;")
        }

        // The string ends in ';', so each write just appends its domain attribute.
        val userCookie = cookie.toString()

        // One try block covers all ten writes, so a throw on one domain skips the domains after
        // it.
        try {
            CookieStore.getInstance().setCookie(host, "${userCookie}domain=portal-one.example;")
            CookieStore.getInstance().setCookie(host, "${userCookie}domain=portal-two.example;")
            CookieStore.getInstance().setCookie(host, "${userCookie}domain=portal-three.example;")
            CookieStore.getInstance().setCookie(host, "${userCookie}domain=portal-four.example;")
            CookieStore.getInstance().setCookie(host, "${userCookie}domain=portal-five.example;")
            CookieStore.getInstance().setCookie(host, "${userCookie}domain=portal-six.example;")
            CookieStore.getInstance().setCookie(host, "${userCookie}domain=portal-seven.example;")
            CookieStore.getInstance().setCookie(host, "${userCookie}domain=portal-eight.example;")
            CookieStore.getInstance().setCookie(host, "${userCookie}domain=h5-sell.portal-six.example;")
            CookieStore.getInstance().setCookie(host, "${userCookie}domain=portal-nine.example;")
        } catch (e: Throwable) {
            Logger2.error("process login cookie", e)
        }

        cookieList.clear()
        // The list is the common cookies, then the skin cookie, then exactly one __tips__ entry.
        cookieList.addAll(CookieHelper.COMMON_COOKIES.asList())
        cookieList.add("feSkinName" + "=" + "skin-gray")
        val userCache = UCache.getCacheForUser()
        // The 2 or 1 only picks the branch below: true gives "__tips__=1" and false gives
        // "__tips__=" with an empty value.
        val tips = if (userCache.readOnlineServerTips()) {
            2
        } else {
            1
        }
        if (tips == 2) {
            cookieList.add("__tips__" + "=" + "1")
        } else {
            cookieList.add("__tips__" + "=")
        }

        // Each cookie goes to the same ten domains with path=/. Only NullPointerException is
        // caught here, so other exceptions reach the caller.
        try {
            for (cookie in cookieList) {
                CookieStore.getInstance().setCookie(host, String.format("%s;path=/;domain=portal-one.example;", cookie))
                CookieStore.getInstance().setCookie(host, String.format("%s;path=/;domain=portal-two.example;", cookie))
                CookieStore.getInstance().setCookie(host, String.format("%s;path=/;domain=portal-three.example;", cookie))
                CookieStore.getInstance().setCookie(host, String.format("%s;path=/;domain=portal-four.example;", cookie))
                CookieStore.getInstance().setCookie(host, String.format("%s;path=/;domain=portal-five.example;", cookie))
                CookieStore.getInstance().setCookie(host, String.format("%s;path=/;domain=portal-six.example;", cookie))
                CookieStore.getInstance().setCookie(host, String.format("%s;path=/;domain=portal-seven.example;", cookie))
                CookieStore.getInstance().setCookie(host, String.format("%s;path=/;domain=portal-eight.example;", cookie))
                CookieStore.getInstance().setCookie(host, String.format("%s;path=/;domain=h5-sell.portal-six.example;", cookie))
                CookieStore.getInstance().setCookie(host, String.format("%s;path=/;domain=portal-nine.example;", cookie))
            }
        } catch (e: NullPointerException) {
            Logger2.error("process login set cookie", e)
        }
    }


    /**
     * Gives the same base url as getOnlineHost.
     */
    override fun getHost(): String {
        return NetConfigHolder.getBaseUrl()
    }

    override fun getHost(platId: String): String {
        // "autotrack" returns a fixed host at once, so it skips the base url, the overrides and
        // the log line.
        if (platId == "autotrack") {
            return "https://autotrack.portal-one.example"
        }
        var host = getHost()
        val replaceHost = hostOverrides[platId]
        // Replaces only when platId has an override that differs from the default www host. Every
        // occurrence of that host in the base url is swapped and the rest of the url is kept; a
        // base url without it comes back unchanged.
        if (hostOverrides.containsKey(platId) && replaceHost != "www.portal-three.example") {
            host = host.replace("www.portal-three.example", replaceHost!!)
        }
        // Logs every lookup that got past the autotrack check, whether or not a replacement
        // happened.
        Logger2.log("..NetConfigImpl..$platId")
        return host
    }
}
