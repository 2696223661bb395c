/*
 * Forwards location, switch and power queries for a device to GeoService, returning each ApiResult
 * unchanged.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iot.union.mid.app_api.bean.Power
import com.syronix.iot.union.mid.app_api.bean.SwitchState
import com.syronix.iot.union.repo.service.GeoService

class GeoApi2(private val geoService: GeoService) {
    /**
     * Passes mapType and coordinate to editCommonSwitch and returns an untyped result.
     */
    suspend fun getGeoRegion(deviceId: Long?, mobileId: Long?, mapType: String, coordinate: String): ApiResult<Any?> {
        return geoService.editCommonSwitch(deviceId, mobileId, mapType, coordinate)
    }

    /**
     * mobileId is non-null here, unlike in the other methods.
     */
    suspend fun getSwitchState(deviceId: Long?, mobileId: Long): ApiResult<SwitchState> {
        return geoService.fetchCommonSwitch(deviceId, mobileId)
    }

    /**
     * mapType defaults to "mapauto" when the caller leaves it out.
     */
    suspend fun getGeo(deviceId: Long?, mobileId: Long?, mapType: String = "mapauto"): ApiResult<Geo> {
        return geoService.getGeoSync(deviceId, mobileId, mapType)
    }

    suspend fun getPower(deviceId: Long?, mobileId: Long?): ApiResult<Power> {
        return geoService.getPower(deviceId, mobileId)
    }
}
