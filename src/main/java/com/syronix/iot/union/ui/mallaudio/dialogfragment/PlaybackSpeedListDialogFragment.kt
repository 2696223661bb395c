/*
 * Offers a fixed set of playback speeds in a full-width dialog anchored to the bottom and applies
 * the chosen one to the shared MallAudioPlayerViewModel. The adapter gets the speeds, a label
 * formatter, a selection test against the current speed and a click handler that sets the speed
 * and closes the dialog. The dialog also closes itself once the playlist count drops to zero.
 */
package com.syronix.iot.union.ui.mallaudio.dialogfragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.mod.player.viewmodel.MallAudioPlayerViewModel
import com.syronix.iot.union.ui.mallaudio.adapter.PlaybackSpeedListAdapter
import com.syronix.iot.union.zoomimagelib2.R

class PlaybackSpeedListDialogFragment : BaseDialogFragment() {

    private val viewModel = MallAudioPlayerViewModel.instance

    /**
     * These views are nullable and assigned in onViewCreated, and every later access uses ?. so an
     * unassigned view is skipped.
     */
    private var tvTitle: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var tvCancel: TextView? = null

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_playback_speed_list
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.mediaItemCountLiveData.observe(viewLifecycleOwner) {
            onPlaybackStopped(it)
        }
        tvTitle = view.findViewById(R.id.tv_title)
        recyclerView = view.findViewById(R.id.recycler_view)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvTitle?.text = "倍速设置"
        recyclerView?.apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            // Labels come from Float string conversion, so 0.5f shows as 0.5x while 1f and 2f show
            // as 1.0x and 2.0x. A row is selected only when its value exactly equals the view
            // model's speed, so a speed outside this list selects no row.
            adapter = PlaybackSpeedListAdapter(
                dataList = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f),
                formatContent = { speed -> "${speed}x" },
                judgeIsSelected = {
                    it == viewModel.playbackSpeedLiveData.value
                },
                itemClick = { _, speed ->
                    viewModel.setPlaybackSpeed(speed)
                    dismissAllowingStateLoss()
                }
            )
        }
        tvCancel?.text = "取消"
        tvCancel?.setOnClickListener(ThrottledClickListener {
            dismissAllowingStateLoss()
        })
    }

    /**
     * Null is treated as zero, so a null count closes the dialog too.
     */
    private fun onPlaybackStopped(itemCount: Int?) {
        if ((itemCount ?: 0) == 0) dismissAllowingStateLoss()
    }
}
