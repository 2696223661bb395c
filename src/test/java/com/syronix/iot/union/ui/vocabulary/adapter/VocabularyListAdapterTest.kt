package com.syronix.iot.union.ui.vocabulary.adapter

import com.syronix.iot.union.mid.app_api.bean.Vocabulary
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale

/** The word list groups saved words by day: today's and yesterday's words get their own labelled groups beside older dates. */
@RunWith(RobolectricTestRunner::class)
class VocabularyListAdapterTest {

    @Test
    fun wordsOfTodayAndYesterdayAreListedUnderTheirOwnDays() {
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        val old = now - 10 * day
        val words = listOf(
            Vocabulary(time = now, word = "apple"), Vocabulary(time = now, word = "pear"),
            Vocabulary(time = now - day, word = "plum"), Vocabulary(time = old, word = "fig")
        )
        val adapter = VocabularyListAdapter(null, null)
        adapter.vocabularies = words

        assertEquals(3, adapter.itemCount)
        assertEquals(listOf("今天", "今天", "昨天", SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(old)), words.map { it.date })
        adapter.showNoMoreData = true
        assertEquals(4, adapter.itemCount)
    }
}
