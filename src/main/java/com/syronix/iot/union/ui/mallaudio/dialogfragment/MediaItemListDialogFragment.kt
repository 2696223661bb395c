/*
 * Shows the shared MallAudioPlayerViewModel's playlist in a full-width dialog anchored to the
 * bottom of the screen. The adapter holds only a row count and fetches each row from the view
 * model by position. The count LiveData sets that count and closes the dialog at zero, the
 * current-item LiveData refreshes the title, highlight and scroll position, and a tap seeks the
 * player to that position.
 */
package com.syronix.iot.union.ui.mallaudio.dialogfragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.mid.app_api.bean.MallAudioVoice
import com.syronix.iot.union.mod.player.viewmodel.MallAudioPlayerViewModel
import com.syronix.iot.union.ui.mallaudio.adapter.MediaItemListAdapter
import com.syronix.iot.union.zoomimagelib2.R
import com.google.android.exoplayer2.MediaItem

class MediaItemListDialogFragment : BaseDialogFragment() {

    private val viewModel = MallAudioPlayerViewModel.instance

    private lateinit var tvTitle: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var ivCloseDialog: ImageView
    private lateinit var listAdapter: MediaItemListAdapter<MediaItem?>

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_media_item_list
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData delivers to these observers only once the view lifecycle is started, after this
        // method returns, so the lateinit views and adapter assigned below are ready when the
        // callbacks first run.
        viewModel.mediaItemCountLiveData.observe(viewLifecycleOwner) {
            onCurrentIndexChanged(it)
        }
        viewModel.currentMediaItemLiveData.observe(viewLifecycleOwner) {
            onCurrentVoiceChanged(it)
        }
        tvTitle = view.findViewById(R.id.tv_title)
        recyclerView = view.findViewById(R.id.recycler_view)
        ivCloseDialog = view.findViewById(R.id.iv_close_dialog)
        // A row counts as playing when it equals the current item. It counts as waiting for update
        // only when its tag is a MallAudioVoice with voiceType 2, and without such a tag its title
        // is empty. A tap seeks to the tapped position, so adapter positions must match player
        // window indices.
        listAdapter = MediaItemListAdapter(
            getItem = viewModel::getMediaItem,
            isPlaying = {
                it == viewModel.currentMediaItemLiveData.value
            },
            isWaitingForUpdate = {
                (it?.playbackProperties?.tag as? MallAudioVoice)?.voiceType == 2
            },
            getTitle = {
                (it?.playbackProperties?.tag as? MallAudioVoice)?.name ?: ""
            },
            handleClick = { i, item ->
                viewModel.seekToWindow(i)
            }
        )
        recyclerView.apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            adapter = listAdapter
        }
        ivCloseDialog.setOnClickListener(ThrottledClickListener {
            dismissAllowingStateLoss()
        })
    }

    private fun onCurrentIndexChanged(itemCount: Int?) {
        // A null count is treated as zero, and an empty playlist closes the dialog.
        listAdapter.setItemCount(itemCount ?: 0)
        if ((itemCount ?: 0) == 0) dismissAllowingStateLoss()
    }

    private fun onCurrentVoiceChanged(item: MediaItem?) {
        val voice = item?.playbackProperties?.tag as? MallAudioVoice
        tvTitle.text = voice?.albumName
        // Rebinds every row so the isPlaying check moves the highlight to the new current item.
        listAdapter.notifyDataSetChanged()
        // A missing index falls back to 0, and the bound check skips scrolling past known rows,
        // e.g. index 5 with a count of 3.
        val currentWindowIndex = viewModel.currentWindowIndexLiveData.value ?: 0
        if (currentWindowIndex < listAdapter.itemCount) {
            recyclerView.scrollToPosition(currentWindowIndex)
        }
    }
}
