package com.syronix.iot.union.ui.home.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iotunion.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The child picker of the home title: one selection at most, starting on the current child. */
@RunWith(RobolectricTestRunner::class)
class SelectCidUserAdapterTest {

    private val a = Child(childId = 1, name = "A")
    private val b = Child(childId = 2, name = "B")
    private val adapter = SelectCidUserAdapter(Child(childId = 2))
    private val list = RecyclerView(RuntimeEnvironment.getApplication()).apply {
        layoutManager = LinearLayoutManager(context)
    }

    private fun bound(position: Int) = adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, position) }

    private fun checked() = (0 until adapter.itemCount).filter {
        val check = bound(it).itemView.findViewById<ImageView>(R.id.iv_chosen_status)
        shadowOf(check.drawable).createdFromResId == R.drawable.ic_has_chosen_cid_check_box
    }

    @Test
    fun tapMovesOrClearsTheSelectionAndReportsTheTappedChild() {
        val picked = mutableListOf<Child>()
        adapter.setListener(object : SelectCidUserAdapter.AdapterListener {
            override fun selectChildren(child: Child) { picked += child }
        })
        adapter.updateChildren(listOf(a, b))
        assertEquals(listOf(1), checked())
        bound(0).itemView.performClick()
        assertEquals(listOf(0), checked())
        bound(0).itemView.performClick()
        assertEquals(emptyList<Int>(), checked())
        assertEquals(listOf(a, a), picked)
    }
}
