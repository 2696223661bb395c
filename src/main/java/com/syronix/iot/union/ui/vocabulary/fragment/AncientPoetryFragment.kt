/*
 * Shows an ancient-poetry vocabulary entry in the list built by VocabularyResultFragment, and
 * redraws the whole list when a page view should refresh or playback ends. The entry arrives as a
 * serialized VocabularyContent argument that onCreate reads into content, and createAdapter passes
 * content to the adapter, so it gets null if it runs before onCreate. A visibility listener is
 * added in onAttach and removed in onDetach, and logs a view event each time the fragment becomes
 * visible. A play-state listener is registered on the audio player whenever the view is created.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import app.analytics.EventTracker
import com.syronix.iot.union.appttsplayer.manager.AudioManager.PlayStateListener
import app.core.lib.common.audio.player.AudioPlayer2
import app.common.log.Logger2
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.ui.vocabulary.adapter.AncientPoetryAdapter

class AncientPoetryFragment : VocabularyResultFragment() {

    companion object {
        /**
         * Puts the entry under the key that onCreate reads back.
         */
        fun newInstance(vocabularyContent: VocabularyContent): AncientPoetryFragment {
            val bundle = Bundle()
            bundle.putSerializable("vocabularyContent", vocabularyContent)
            return AncientPoetryFragment().apply {
                arguments = bundle
            }
        }
    }

    private var content: VocabularyContent? = null
    /**
     * Only a change to visible is acted on; becoming hidden does nothing.
     */
    private val visibilityListener = object : OnFragmentVisibilityListener {
        override fun onFragmentVisibilityChanged(visibility: Boolean) {
            if (visibility) {
                Logger2.debug("vocabulary AncientPoetryFragment： 页面可见")
                EventTracker.trackViewWithParams("FS4_001", "ty_number", "3")
            }
        }
    }
    private var adapter: AncientPoetryAdapter? = null

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        adapter = AncientPoetryAdapter(content, vocabularyResultViewModel)
        return adapter!!
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        addVisibilityListener(visibilityListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With as?, a missing argument or one of another type gives null instead of an exception.
        content = arguments?.getSerializable("vocabularyContent") as? VocabularyContent
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(visibilityListener)
    }

    override fun onPause() {
        super.onPause()
        Logger2.debug("AncientPoetryFragment onPause")
        // Redraws the list on pause, the same as when playback stops or completes.
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerPlayStateListener()
    }

    fun registerPlayStateListener() {
        // The listener is handed to the object returned by getInstance, which can outlive this
        // fragment; the weak reference lets the fragment be collected, and after that the stop and
        // complete callbacks do nothing.
        val fragmentRef = WeakReference(this)
        AudioPlayer2.getInstance().setPlayStateListener(object : PlayStateListener {
            override fun onStartPlay() {
                Logger2.debug("tts player state start , AncientPoetryFragment")
            }

            override fun onStopPlay() {
                Logger2.debug("tts player state stop , AncientPoetryFragment")
                fragmentRef.get()?.refresh()
            }

            override fun onCompletePlay() {
                Logger2.debug("tts player state complete , AncientPoetryFragment")
                fragmentRef.get()?.refresh()
            }
        })
    }

    private fun refresh() {
        // Skips the redraw when there is no view, e.g. for a callback that arrives after the view
        // is destroyed.
        if (view == null) return
        adapter?.notifyDataSetChanged()
    }
}
