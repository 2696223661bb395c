package app.util

import app.device.config.DeviceLookup
import app.trace.key.KeyBuilder
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileRespData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mod.store.preference.cache.DiskCache
import java.nio.file.Files
import liveeventbus.api.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UserDeviceCacheTest {

    @Test
    fun removingTheCurrentDeviceClearsItOtherwiseOnlyTheHomeIsRefreshed() {
        DiskCache.initialize(Files.createTempDirectory("devices").toString())
        val cache = UCache.getCacheForUser()
        cache.userId = 7L
        cache.saveCurrentDeviceId(7L, 42L)
        val changed = mutableListOf<Any>()
        val tabs = mutableListOf<Any>()
        EventBus.get("current_device_changed").observeForever { changed.add(it) }
        EventBus.get("main_tab_selected_index").observeForever { tabs.add(it) }

        UserDeviceCache.onDeviceRemoved(5L)
        ShadowLooper.idleMainLooper()
        assertEquals(42L, cache.readCurrentDeviceId(7L))
        assertEquals(listOf<Any>(), changed)
        assertEquals(listOf<Any>(0), tabs)

        UserDeviceCache.onDeviceRemoved(42L)
        ShadowLooper.idleMainLooper()
        assertEquals(0L, cache.readCurrentDeviceId(7L))
        assertEquals(listOf<Any>(true), changed)
        assertEquals(listOf<Any>(0, 0), tabs)
    }

    @Test
    fun aCachedProfileIsReadBackWhenItsDeviceUsesAnUnknownChildAndBindsNone() {
        DiskCache.initialize(Files.createTempDirectory("profile").toString())
        UCache.getCacheForUser().userId = 8L
        val device = Device(bindChildIds = emptyList(), id = 42L, sn = "SN42", usingChild = 5L, contractStatus = null, simExpireTime = null)
        val profile = AppUserProfileRespData(children = listOf(Child(childId = 9L)), boundDeviceList = listOf(device))
        UCache.getUserFlyingCache().save4Key(KeyBuilder().apply { append("UserProfile") }.build(), profile)

        assertEquals(listOf(9L), UCache.getUserFlyingCache().retrieveUserProfileFromCache()?.children?.map { it.childId })
        assertEquals("SN42", DeviceLookup.findDeviceById(42L)?.sn)
    }
}
