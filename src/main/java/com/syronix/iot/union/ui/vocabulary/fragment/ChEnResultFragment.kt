/*
 * Shows a Chinese-English vocabulary entry and plays an item's pronunciation when the item is
 * clicked, driving the item's animState to show playback. A click requests speech through the
 * shared result view model, using the Annie voice when isUs is true and Luna otherwise, and then
 * registers the player listener again. The player's start callback sets the clicked item's
 * animState to 1, while completion, a resource error and pause set it back to -1. playingPosition
 * and lastPlayedPosition are -1 when no item applies.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import com.syronix.iot.union.appttsplayer.manager.AudioManager.PlayStateListener
import app.core.lib.common.audio.player.AudioPlayer2
import app.common.log.Logger2
import e.a0.a.ui.ClickThrottle
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.ui.vocabulary.adapter.ChEnResultAdapter
import com.syronix.iot.union.ui.vocabulary.adapter.ClickListener

class ChEnResultFragment : VocabularyResultFragment() {

    companion object {
        fun newInstance(vocabularyContent: VocabularyContent): ChEnResultFragment {
            val bundle = Bundle()
            bundle.putSerializable("vocabularyContent", vocabularyContent)
            return ChEnResultFragment().apply {
                arguments = bundle
            }
        }
    }

    private var adapter: ChEnResultAdapter? = null
    /**
     * Index of the item whose playback was last requested; -1 means none.
     */
    private var playingPosition: Int = -1
    /**
     * Item started by the previous accepted click, so it can be stopped and reset when another
     * item is clicked.
     */
    private var lastPlayedPosition = -1

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Logs a view event each time the adapter is built.
        EventTracker.trackViewWithParams("F88_001", "entrydetails_type", "cn_entry")
        adapter = ChEnResultAdapter(
            arguments?.getSerializable("vocabularyContent") as? VocabularyContent,
            vocabularyResultViewModel
        )
        return adapter!!
    }

    /**
     * A failed resource load clears the playing state of the clicked item.
     */
    override fun onResourceError() {
        resetPlayingItem()
    }

    private fun registerPlayStateListener() {
        AudioPlayer2.getInstance().setPlayStateListener(object : PlayStateListener {
            override fun onStartPlay() {
                // Does nothing when no item is selected or the index is past the end, e.g.
                // playingPosition 5 with 3 items. Only a state below 1 is raised, so repeated
                // start callbacks redraw the item once.
                if (playingPosition != -1 && adapter!!.items.size > playingPosition) {
                    val playingItem = adapter!!.items[playingPosition]
                    if (playingItem.animState < 1) {
                        playingItem.animState = 1
                        adapter?.notifyItemChanged(playingPosition)
                    }
                }
            }

            override fun onCompletePlay() {
                resetPlayingItem()
            }
        })
    }

    fun resetPlayingItem() {
        // Only an item in state 1 is reset, so running this on completion and then again on pause
        // redraws the item only once.
        if (playingPosition != -1 && adapter!!.items.size > playingPosition) {
            val playingItem = adapter!!.items[playingPosition]
            if (playingItem.animState == 1) {
                playingItem.animState = -1
                adapter?.notifyItemChanged(playingPosition)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Logger2.debug("AncientPoetryFragment onPause")
        resetPlayingItem()
        // Playback is stopped after the item is reset, so leaving the screen also ends the audio.
        AudioPlayer2.getInstance().stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // adapter is non-null only if createAdapter has already run; otherwise no click listener
        // is attached.
        adapter?.setOnItemClickListener(object : ClickListener {
            override fun itemViewClicked(isUs: Boolean, position: Int, content: String) {
                playingPosition = position
                // A click is acted on only if it passes the throttle and no speech request is in
                // flight.
                if (ClickThrottle.isSingleClick() && !vocabularyResultViewModel.isRequesting) {
                    val data = adapter?.items ?: emptyList()
                    // 复原上一个正在播放的条目
                    if (lastPlayedPosition != -1 && data.size > lastPlayedPosition && data[lastPlayedPosition].animState == 1) {
                        AudioPlayer2.getInstance().stop()
                        data[lastPlayedPosition].animState = -1
                        adapter?.notifyItemChanged(lastPlayedPosition)
                    }
                    if (isUs) {
                        vocabularyResultViewModel.requestTtsAnnie(content)
                    } else {
                        vocabularyResultViewModel.requestTtsLuna(content)
                    }
                    lastPlayedPosition = position
                    registerPlayStateListener()
                }
            }
        })
        // Registered when the view is created, so player events reach this fragment before any
        // click.
        registerPlayStateListener()
    }
}
