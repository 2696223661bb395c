/*
 * Collects tracking events in a builder, adds device, app, network and user fields, turns the map
 * into JSON with Gson, encrypts it with encryptKey and posts it in the background through the
 * injected DotService. A caller makes a DotBuilder or one of its subclasses, chains setters that
 * write into that builder's own map, then calls send or post. TraceDot holds no per-event state,
 * only the injected service and context and the key. Sending is fire-and-forget: nothing is
 * returned and only failures are logged.
 */
package com.syronix.iot.union.dot

import android.content.Context
import app.common.DeviceUtils
import app.log.init.Logger
import app.net.model.ApiResult
import app.base.DeviceInfo2
import app.iot.union.tools.tcp.network.NetworkHelper
import com.google.gson.Gson
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mod.tools.ext.decode
import com.syronix.iot.union.mod.tools.ext.encrypt
import com.syronix.iot.union.repo.service.DotService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object TraceDot : KoinComponent {
    /**
     * Resolved lazily from Koin on first use, so a Koin module providing DotService and Context
     * must be started before the first send.
     */
    private val dotService: DotService by inject()
    private val context: Context by inject()

    /**
     * Computed once, when the object is first initialized, by running the decode extension on the
     * literal; send uses the result as its encryption key.
     */
    val encryptKey: String = "549f6f856517cf1c8f35a796714b8ace".decode()

    /** The names the feedback and identity calls use for this object and its key. */
    val instance: TraceDot get() = this
    val secretKey: String get() = encryptKey

    /**
     * Writes the shared fields into the given map in place, so they overwrite any same-named keys
     * the caller set, such as os or udid. Nullable device lookups fall back to empty strings.
     */
    fun fillCommonParams(params: HashMap<String, String?>) {
        val token = UCache.getNormalCache().token

        val uid = UCache.getNormalCache().userId
        params["os"] = "android"

        params["os_version"] = DeviceUtils.getRelease() ?: ""
        params["app_version"] = DeviceInfo2.getVersionName()
        params["version_code"] = DeviceInfo2.getBuildVersionCode().toString()

        // For example, netType 3 gives wwan, 1 gives wifi, and any other value, such as 0 or 5,
        // gives unknown.
        val netType = NetworkHelper.getNetType(context)
        // 1 is Wi-Fi, 2 to 4 are mobile networks
        when (netType) {
            2, 3, 4 -> {
                params["net_work"] = "wwan"
            }
            1 -> {
                params["net_work"] = "wifi"
            }
            else -> {
                params["net_work"] = "unknown"
            }
        }
        params["udid"] = DeviceInfo2.getCuid()
        // This field and stamp each come from their own currentTimeMillis call.
        params["local_time_ms"] = System.currentTimeMillis().toString()
        params["device_model"] = DeviceUtils.getModel() ?: ""
        params["device_brand"] = DeviceUtils.getBrand() ?: ""
        params["stamp"] = System.currentTimeMillis().toString()
        // user_id is written only when the text form of uid is non-empty; otherwise any user_id
        // the caller put stays as it was.
        if (uid.toString().isNotEmpty()) {
            params["user_id"] = uid.toString()
        }
    }

    /**
     * Launches the upload and returns at once. A Success result is ignored, and a Failure is only
     * logged, with no retry.
     */
    private fun ping(json: String) {
        GlobalScope.launch {
            val result = dotService.ping(json)
            when (result) {
                is ApiResult.Success -> {
                }
                is ApiResult.Failure -> {
                    Logger.error("ping error:${result.describe()}")
                }
            }
        }
    }

    open class DotBuilder {
        /**
         * Each builder owns its map, and send adds the common fields to this same map. A builder
         * sent twice therefore posts all its earlier keys again, with fresh timestamps.
         */
        private val params = HashMap<String, String?>()

        /**
         * Replaces any earlier value for the key. Every setter below goes through here and returns
         * this for chaining.
         */
        fun putParam(key: String, value: String?): DotBuilder {
            params[key] = value
            return this
        }

        fun setItemClick(itemClick: String?): DotBuilder {
            putParam("item_click", itemClick)
            return this
        }

        fun setCourse(course: String?): DotBuilder {
            putParam("course", course)
            return this
        }

        fun setType(type: String?): DotBuilder {
            putParam("type", type)
            return this
        }

        fun setPageIn(pageIn: String?): DotBuilder {
            putParam("page_in", pageIn)
            return this
        }

        fun setPageUpdate(pageUpdate: String?): DotBuilder {
            putParam("page_update", pageUpdate)
            return this
        }

        fun setPageDuration(pageDuration: String?): DotBuilder {
            putParam("page_duration", pageDuration)
            return this
        }

        fun setVideoPlay(videoPlay: String?): DotBuilder {
            putParam("video_play", videoPlay)
            return this
        }

        fun setUrl(url: String?): DotBuilder {
            putParam("url", url)
            return this
        }

        fun setTotalDuration(totalDuration: String?): DotBuilder {
            putParam("total_duration", totalDuration)
            return this
        }

        fun setCurrentDuration(currentDuration: String?): DotBuilder {
            putParam("current_duration", currentDuration)
            return this
        }

        fun setId(id: String?): DotBuilder {
            putParam("id", id)
            return this
        }

        /**
         * The log line shows only the caller's fields, because the common fields are added after
         * it. A null result from encrypt is pinged as an empty string.
         */
        fun send() {
            Logger.info("send: params = $params")
            fillCommonParams(params)

            val json = Gson().toJson(params)
            TraceDot.ping(json.encrypt(TraceDot.encryptKey) ?: "")
        }

        /**
         * Short aliases that forward to the setters above, so either spelling sets the same key.
         */
        fun pageIn(v: String?) = setPageIn(v)
        fun pageUpdate(v: String?) = setPageUpdate(v)
        fun pageDuration(v: String?) = setPageDuration(v)
        fun itemClick(v: String?) = setItemClick(v)
        fun type(v: String?) = setType(v)
        fun course(v: String?) = setCourse(v)
        fun videoPlay(v: String?) = setVideoPlay(v)
        fun url(v: String?) = setUrl(v)
        fun totalDuration(v: String?) = setTotalDuration(v)
        fun currentDuration(v: String?) = setCurrentDuration(v)
        /**
         * The Any? variants store the value's toString, so withId(42) stores "42" under id, while
         * null stays null.
         */
        fun withId(v: Any?) = setId(v?.toString())
        fun withLid(v: Any?) = putParam("lid", v?.toString())
        fun setEvent(v: String?) = putParam("event", v)
        fun event(v: String?) = setEvent(v)
        fun setEventId(v: String?) = putParam("event_id", v)
        fun setEventName(v: String?) = putParam("event_name", v)
        fun setSeries(v: String?) = putParam("series", v)
        fun setSn(v: String?) = putParam("sn", v)
        fun setSwitchStatus(v: Any?) = putParam("switch_status", v?.toString())
        fun setPenSwitch(v: Any?) = putParam("pen_switch", v?.toString())
        fun setPageId(v: String?) = putParam("page_id", v)
        fun setDeviceType(v: String?) = putParam("device_type", v)
        fun setFrom(v: Any?) = putParam("from", v?.toString())
        fun setPage(v: String?) = putParam("page", v)
        fun page(v: String?) = setPage(v)
        fun method(v: String?) = putParam("method", v)
        fun param(key: String, value: String?) = putParam(key, value)
        fun put2(key: String, value: String?) = putParam(key, value)
        fun post() = send()
    }

    /** The builder spellings the callers use; each is a [DotBuilder]. */
    class EventBuilder : DotBuilder()
    class Builder : DotBuilder()
    class Trace : DotBuilder()
}
