/*
 * Lets the user pick a sleep timer duration from a fixed list. It reuses the speed dialog's layout
 * and PlaybackSpeedListAdapter, with Int seconds in place of Float speeds. A choice starts the
 * view model's sleep timer and closes the dialog. The current selection is read from
 * clearMediaItemsSecondsInFutureLiveData, and the dialog closes itself when the playlist count
 * reaches zero.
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

class ShutdownScheduleListDialogFragment : BaseDialogFragment() {

    private val viewModel = MallAudioPlayerViewModel.instance

    private var tvTitle: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var tvCancel: TextView? = null

    override fun getViewLayoutId(): Int {
        // This is the same layout as the speed dialog, and only the title text, entries and
        // handlers differ.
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
        tvTitle?.text = "定时关闭"
        recyclerView?.apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            // Entries are in seconds. Int.MAX_VALUE gets its own fixed label, and every other
            // entry is divided by 60, e.g. 45 * 60 = 2700 shows as 45 with the minute suffix. A
            // row is selected only while the view model value exactly equals that entry. A click
            // passes the raw seconds, Int.MAX_VALUE included, to startSleepTimer.
            adapter = PlaybackSpeedListAdapter(
                dataList = listOf(Int.MAX_VALUE, 10 * 60, 20 * 60, 30 * 60, 45 * 60, 60 * 60, 90 * 60),
                formatContent = { seconds ->
                    if (seconds == Int.MAX_VALUE) "不开启"
                    else String.format("%d分钟", seconds / 60)
                },
                judgeIsSelected = {
                    it == viewModel.clearMediaItemsSecondsInFutureLiveData.value
                },
                itemClick = { _, seconds ->
                    viewModel.startSleepTimer(seconds)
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
     * A null count is treated as zero and closes the dialog.
     */
    private fun onPlaybackStopped(itemCount: Int?) {
        if ((itemCount ?: 0) == 0) dismissAllowingStateLoss()
    }
}
