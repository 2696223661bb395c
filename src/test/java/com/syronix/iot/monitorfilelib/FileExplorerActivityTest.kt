package com.syronix.iot.monitorfilelib

import android.content.Context
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The sandbox explorer lists the app's data folder; a folder opens its own list and a prefs file its keys. */
@RunWith(RobolectricTestRunner::class)
class FileExplorerActivityTest {
    private fun FileExplorerActivity.openItem(name: String) {
        val list = fragmentStack.first.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as FileDataAdapter
        adapter.clickListener.onItemClick(list, adapter.files.indexOfFirst { it.name == name })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPrefsFileOpensItsKeysAndValues() {
        RuntimeEnvironment.getApplication().getSharedPreferences("demo", Context.MODE_PRIVATE).edit().putInt("count", 3).commit()
        val activity = Robolectric.buildActivity(FileExplorerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.openItem("shared_prefs")
        activity.openItem("demo.xml")

        val detail = activity.fragmentStack.first as SpDetailFragment
        assertEquals(listOf("count" to 3), detail.entries.map { it.key to it.value })
    }
}
