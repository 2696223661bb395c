package app.util

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsStoreTest {

    @Test
    fun oneStorePerFileAndValuesPersistInThatFile() {
        val app = RuntimeEnvironment.getApplication()
        val store = PrefsStore.getInstance(app, "settings_test")
        assertSame(store, PrefsStore.getInstance(app, "settings_test"))

        store.putString("token", "abc")
        assertEquals("abc", app.getSharedPreferences("settings_test", 0).getString("token", null))
        assertEquals("none", PrefsStore.getInstance(app, "other_test").getString("token", "none"))
    }
}
