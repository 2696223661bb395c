package lib.base.web.cookie

import android.webkit.CookieManager

/** The web views' cookies. */
class CookieUtils private constructor() {
    fun getCookie(url: String?): String? = CookieManager.getInstance().getCookie(url)

    companion object {
        private val instance = CookieUtils()

        @JvmStatic
        fun getInstance(): CookieUtils = instance
    }
}
