/*
 * Shows idiom results in a list whose adapter is built from the vocabulary content passed in the
 * fragment arguments. A visibility listener is added on attach and removed on detach, and it sends
 * a view event each time the page becomes visible. After the view is created, the fragment
 * registers a play-state listener on the AudioPlayer2 singleton that rebinds every row when
 * playback completes. Pausing rebinds the rows as well.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.core.lib.common.audio.player.AudioPlayer2
import com.syronix.iot.union.appttsplayer.manager.AudioManager.PlayStateListener
import app.analytics.EventTracker
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.ui.vocabulary.adapter.IdiomResultAdapter

class IdiomResultFragment : VocabularyResultFragment() {

    private var content: VocabularyContent? = null

    companion object {
        /**
         * The content is stored under the key that onCreate reads back, so the two strings must
         * match.
         */
        fun newInstance(vocabularyContent: VocabularyContent): IdiomResultFragment {
            val bundle = Bundle().apply {
                putSerializable("vocabularyContent", vocabularyContent)
            }
            return IdiomResultFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * A single instance is kept so that the object added in onAttach is the same one removed in
     * onDetach.
     */
    private val visibilityListener = VisibilityListener()

    class VisibilityListener : OnFragmentVisibilityListener {
        override fun onFragmentVisibilityChanged(visibility: Boolean) {
            if (visibility) {
                Logger2.log("vocabulary IdiomResultFragment： 页面可见")
                EventTracker.trackViewWithParams("FS4_001", "ty_number", "2")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        addVisibilityListener(visibilityListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or mismatched argument leaves content null, and the adapter is then built with
        // null content.
        content = arguments?.getSerializable("vocabularyContent") as? VocabularyContent
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(visibilityListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTtsListener()
    }

    private fun setupTtsListener() {
        AudioPlayer2.getInstance().setPlayStateListener(object : PlayStateListener {
            override fun onStartPlay() {
                Logger2.log("tts player state start , IdiomResultFragment")
            }

            override fun onCompletePlay() {
                Logger2.log("tts player state complete , IdiomResultFragment")
                // Completion triggers a full rebind of the list.
                refreshAdapter()
            }

        })
    }

    private var adapter: IdiomResultAdapter? = null

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // The reference is kept so that refreshAdapter can reach the adapter returned here.
        return IdiomResultAdapter(content, vocabularyResultViewModel).also {
            adapter = it
        }
    }

    override fun onPause() {
        super.onPause()
        Logger2.log("IdiomResultFragment onPause")
        refreshAdapter()
    }

    private fun refreshAdapter() {
        // Before createAdapter runs, adapter is null and this call does nothing.
        adapter?.notifyDataSetChanged()
    }
}
