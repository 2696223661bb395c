package com.syronix.iot.union.cache

import com.syronix.iot.union.mod.store.preference.cache.DiskCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class UCacheTest {

    @Test
    fun theSessionIsKeptOnDiskAndEndsWhenItsTokenGoes() {
        DiskCache.initialize(Files.createTempDirectory("ucache").toString())
        val written = NormalCache()
        written.token = "tk1"
        written.secret = "s1"
        written.userId = 42L
        val reread = NormalCache()
        assertEquals("tk1", reread.token)
        assertEquals(42L, reread.userId)

        val cache = UCache.getNormalCache()
        cache.token = "tk2"
        cache.secret = "s2"
        assertTrue(UCache.isLoggedIn())
        cache.token = ""
        assertFalse(UCache.isLoggedIn())
    }
}
