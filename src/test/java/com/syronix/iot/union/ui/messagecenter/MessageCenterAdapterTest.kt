package com.syronix.iot.union.ui.messagecenter

import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import app.ui.message.MessageItem
import com.syronix.iot.union.ui.message.MessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The message list's rows: which row each message gets, and reading marks every copy of a message. */
@RunWith(RobolectricTestRunner::class)
class MessageCenterAdapterTest {

    private fun item(id: String, type: MessageType, subType: Int? = null) =
        MessageItem(id, "t$id", null, "c$id", 1L, type, false, null, subType, 0, null)

    @Test
    fun subTypeWinsOverMessageTypeAndTheFooterIsTheNoMoreRow() {
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat))
        val adapter = MessageCenterAdapter()
        adapter.setMessages(listOf(item("1", MessageType.GO_NEXT, 22), item("2", MessageType.NO_DETAIL, 48),
            item("3", MessageType.GO_NEXT), item("4", MessageType.UNKNOWN)), true)

        val rows = (0 until adapter.itemCount).map { adapter.onCreateViewHolder(parent, adapter.getItemViewType(it))::class.simpleName }
        assertEquals(listOf("MessageShareViewHolder", "MessageMergeViewHolder", "MessageGoNextViewHolder",
            "MessageNoDetailViewHolder", "NoMoreMessageViewHolder"), rows)
    }

    @Test
    fun markReadByIdMarksEveryRowWithThatId() {
        val a = item("7", MessageType.NO_DETAIL)
        val b = item("7", MessageType.GO_NEXT)
        val c = item("8", MessageType.NO_DETAIL)
        val adapter = MessageCenterAdapter()
        adapter.setMessages(listOf(a, b, c), false)

        adapter.markReadById("7")

        assertTrue(a.isRead && b.isRead)
        assertFalse(c.isRead)
    }
}
