/*
 * Overrides createAdapter to build an EnChResultAdapter from the vocabulary content passed in the
 * fragment arguments, and sends visit tracking events when the fragment is created.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.ui.vocabulary.adapter.EnChResultAdapter

class EnChResultFragment : VocabularyResultFragment() {

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        EventTracker.trackViewWithParams(
            "F88_001",
            "entrydetails_type",
            "en_entry"
        )
        // The safe cast gives null when the "vocabularyContent" argument is missing or of another
        // type, and that null is passed to the adapter as it is.
        val content = arguments?.getSerializable("vocabularyContent") as? VocabularyContent
        return EnChResultAdapter(content, vocabularyResultViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A trace dot and an event are sent on every onCreate, including re-creation after a
        // configuration change.
        val content = TraceDot.DotBuilder()
        content.pageIn("new_words_detail")
        content.type("en")
        content.send()
        EventTracker.trackViewWithParams(
            "F87_001",
            "entrydetails_type",
            "en"
        )
    }
}
