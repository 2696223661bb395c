/*
 * Shows Xinhua dictionary results the way XiandaiResultFragment shows Xiandai ones. onCreate seeds
 * the shared view model with the first Xinhua explanation, and the observer in onViewCreated
 * forwards each selection to the adapter through updateExplain. The fragment also registers a
 * XinhuaVisibilityListener with its base class from onAttach until onDetach, so visibility
 * tracking applies only while it is attached. createAdapter reads vocabularyContent, which is set
 * only in onCreate.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.ChExplain
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.ui.vocabulary.adapter.XinhuaResultAdapter

class XinhuaResultFragment : VocabularyResultFragment() {
  override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> =
    XinhuaResultAdapter(vocabularyContent, vocabularyResultViewModel)

  private var vocabularyContent: VocabularyContent? = null

  companion object XinhuaFactory {
    fun newInstance(vocabularyContent: VocabularyContent) =
      XinhuaResultFragment().apply {
        arguments = Bundle().apply {
          putSerializable("vocabularyContent", vocabularyContent)
        }
      }

    /**
     * The safe cast turns this into a no-op when the list holds no adapter or a different adapter
     * type.
     */
    private fun XinhuaResultFragment.updateExplain(explain: ChExplain?) {
      (recyclerView.adapter as? XinhuaResultAdapter)?.setSelectedExplain(explain)
    }
  }

  /**
   * A single instance per fragment, so that onDetach removes the same object that onAttach added.
   */
  private val visibilityListener = XinhuaVisibilityListener()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Each attach adds the listener and the matching onDetach removes it again.
    addVisibilityListener(visibilityListener)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    vocabularyContent = arguments?.getSerializable("vocabularyContent") as? VocabularyContent
    // The selection starts as null when there is no Xinhua result or the explains list is empty.
    vocabularyResultViewModel.setSelectedExplain(vocabularyContent?.xinhuaResult?.explains?.firstOrNull())

    // Every creation of the fragment sends a page-in trace event and a tracked view.
    val eventBuilder = TraceDot.EventBuilder()
    eventBuilder.pageIn("new_words_detail")
    eventBuilder.type("")
    eventBuilder.send()

    EventTracker.trackViewWithParams("", "entrydetails_type", "")

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    vocabularyResultViewModel.selectedExplain.observe(viewLifecycleOwner) { explain ->
      updateExplain(explain)
    }
  }

  override fun onDetach() {
    super.onDetach()
    removeVisibilityListener(visibilityListener)
  }
}
