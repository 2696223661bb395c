/*
 * Supplies the AB test request parameters from device info and the cached user, returning every
 * value as a string.
 */
package abtest

import app.base.DeviceInfo2
import com.homework.abtest.interf.AbCustomParams
import com.syronix.iot.union.cache.UCache

class CustomParams : AbCustomParams {
    override fun getAppId(): String {
        return DeviceInfo2.productId
    }

    override fun getChannel(): String {
        return DeviceInfo2.channelName
    }

    override fun getCuid(): String {
        return DeviceInfo2.cuid
    }

    override fun getGradeId(): String {
        // The grade id is the numeric default type converted to text.
        return DeviceInfo2.defaultType.toString()
    }

    override fun getUserId(): String {
        val userId = UCache.getCacheForUser().userId;
        // A user id of 0 is taken to mean no user and is sent as an empty string; for example 0L
        // gives "" and 1234L gives "1234".
        return if (userId == 0L) "" else userId.toString();
    }

}
