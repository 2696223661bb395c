/*
 * Gives screens one entry point for location. It reads the device's last known position, checks
 * permission and provider state, opens the system location settings, and fetches province, city
 * and school data through LocationService. Device fixes prefer GPS and fall back to the network
 * provider. The network path also asks for one fresh network fix, which locationListenerImpl
 * forwards to whatever locationListener the caller has set. Region lookups turn the server's
 * nested JSON into maps, and school lookups write the chosen or returned province, city and area
 * into UCache's location cache.
 */
package com.syronix.iot.union.repo

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.ProvinceCityArea
import com.syronix.iot.union.mid.app_api.api.School
import com.syronix.iot.union.mid.app_api.api.SchoolResp
import com.syronix.iot.union.repo.service.LocationService
import app.log.init.Logger
import app.net.model.ApiResult
import java.util.HashMap

class LocationRepository(private val locationService: LocationService) {

    /**
     * Receiver for the single network fix requested in getNetworkLocation. It is read only when
     * the fix arrives, so setting it after the request still takes effect; while it is null the
     * fix is only logged.
     */
    var locationListener:LocationListener? = null

    /**
     * Returns the cached GPS fix when GPS is enabled and has one; otherwise it falls to
     * getNetworkLocation, which may also start a fresh network request. Any exception, such as a
     * missing permission, is logged and yields null, so null means either no fix from either
     * provider or a failure.
     */
    @Suppress("MissingPermission")
    fun getLastKnownLocation(context: Context): Location? {
        var location:Location? = null
        try {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            //先使用GPS定位，如果定位失败，就使用网络定位
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if(location == null) {
                    location = getNetworkLocation(context);
                }
            } else {
                location = getNetworkLocation(context);
            }
        } catch (e:Exception) {
            Logger.error(e.message);
        }
        return location;
    }

    /**
     * Returns only the network provider's cached fix. The result is null when that provider is
     * off, has no fix, or the call throws; the exception is logged rather than passed on.
     */
    @Suppress("MissingPermission")
    fun getNetworkLocation(context: Context): Location? {
        var location:Location? = null;
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Registers locationListenerImpl for the next network fix, so that fix reaches
                // locationListener and the registration then ends. The value returned here is only
                // the cached last fix and may be null.
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListenerImpl, null)
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (e:Exception) {
            Logger.error(e.message);
        }
        Logger.info("getLocationByNetwork:("+location?.altitude+","+location?.latitude+")")
        return location;
    }


    /**
     * Passes failures through unchanged and converts a successful JSON body with
     * parseProvinceCityMap; a null body gives a Success holding null.
     */
    suspend fun getProvinceAndCity(): ApiResult<HashMap<String, HashMap<String, MutableList<String>>>> {
        return when(val result = locationService.getProvincesAndCitys()) {
           is ApiResult.Success -> {
                ApiResult.Success(parseProvinceCityMap(result.data))
            }
            is ApiResult.Failure -> result
        }
    }

    /**
     * Builds a province -> city -> area list map from a two-level JSON object, so
     * {"P":{"C":["A1","A2"]}} becomes {P={C=[A1, A2]}}. A null input returns null and an empty
     * object returns an empty map. Each province value must be an object and each city value an
     * array of strings, because Gson's getAsJsonObject, getAsJsonArray and asString are used
     * without checks.
     */
    fun parseProvinceCityMap(provinceObject: JsonObject?): HashMap<String, HashMap<String, MutableList<String>>>? {
        provinceObject ?: return null
        val provinceCityMap = hashMapOf<String, HashMap<String, MutableList<String>>>()
        provinceObject.keySet().forEach { provinceKey ->
            val cityMap = provinceCityMap[provinceKey] ?: hashMapOf<String, MutableList<String>>().also {
                provinceCityMap[provinceKey] = it
            }
            provinceObject.getAsJsonObject(provinceKey).let { cityJsonObject ->
                cityJsonObject.keySet().forEach { cityKey ->
                    val areas = cityMap[cityKey]?: arrayListOf<String>().also {
                        cityMap[cityKey] = it
                    }
                    cityJsonObject.getAsJsonArray(cityKey).map { element -> element.asString }.let { areas.addAll(it) }
                }
            }
        }
        return provinceCityMap
    }

    suspend fun getSchoolsByCity(
        province: String?,
        city: String?,
        area: String?,
        role: Int?,
        search: String?
    ): ApiResult<List<School>> {
        // Nulls become empty strings only for the cached value; the request still receives the
        // original nullable arguments. The cache is written before the call, so it holds the
        // selection even when the request fails.
        val provinceCityArea = ProvinceCityArea(province ?: "", city ?: "", area ?: "")
        UCache.appLocationCache().saveProvinceCityArea(provinceCityArea)
        return locationService.getSchoolsByCity(province, city, area, role, search)
    }

    suspend fun getSchoolsWithLocation(
        lance: Double,
        lon: Double,
        search: String?,
        limit:Int?
    ): ApiResult<SchoolResp> {
        // The service takes search before the coordinates, so the arguments are reordered here.
        val result = locationService.getSchoolWithLocation(search, lance, lon, limit)
        if(result is ApiResult.Success) {
            // Only a successful response that carries province_city updates the cache; failures
            // and missing values leave the earlier entry in place.
            result.data?.province_city?.let { UCache.appLocationCache().saveProvinceCityArea(it)}
        }
        return result
    }

    /**
     * 跳转到系统位置设置页面
     */
    fun go2SysLocationSettingsPage(activity: Activity) {
        Logger.info("go2SysLocationSettingsPage:${activity.javaClass.simpleName}")
        val settingIntent = Intent()
        settingIntent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        // The settings screen's outcome comes back to this activity's onActivityResult under
        // request code 100.
        activity.startActivityForResult(settingIntent, 100)
    }

    /**
     * 是否有位置权限
     */
    fun hasLocationPermission(context: Context): Boolean {
        val coarseLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        val fineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        // Both coarse and fine grants are required, so a user who allowed only approximate
        // location gets false.
        return coarseLocationPermission == PackageManager.PERMISSION_GRANTED
                && fineLocationPermission == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 位置开关是否打开
     */
    fun isLocationEnabled(context: Context): Boolean {
        // A missing LocationManager counts as disabled; GPS or network being on counts as enabled.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        val isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        Logger.info("gps enabled:" + locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                + ",network enabled:" + locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        return isEnabled
    }

    /**
     * Forwards each fix from requestSingleUpdate to locationListener, which is read at delivery
     * time. Status and provider callbacks are ignored.
     */
    private val locationListenerImpl = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            locationListener?.onLocationChanged(location)
            Logger.info("onLocationChanged:"+location.longitude+","+location.latitude);
        }
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }
        override fun onProviderEnabled(provider: String) {
        }
        override fun onProviderDisabled(provider: String) {
        }
    }

}
