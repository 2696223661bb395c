package app.util

import com.syronix.iot.union.cache.UCache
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
}
