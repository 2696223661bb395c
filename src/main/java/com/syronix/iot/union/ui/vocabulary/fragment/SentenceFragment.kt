/*
 * Base fragment that shows a vocabulary entry's word and translation, taken from the subclass
 * through getVocabularyContent, and plays speech audio delivered by VocabularyResultViewModel.
 * onViewCreated first subscribes to speechTTSResource, then binds the views and fills them.
 * Playback is skipped while any of the three call view models reports a call. The TTS resource is
 * cleared after every success or failure.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.call.VideoCallViewModel
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iot.union.zoomimagelib2.R
import app.core.lib.common.audio.player.AudioPlayer2
import app.net.model.ApiResult
import app.ui.util2.showErrorToast2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class SentenceFragment : BaseFragment() {

    override fun isStatusBarPaddingEnabled(): Boolean {
        // 作为 child fragment 时，放弃 statusBarPadding 逻辑
        return parentFragment == null
    }
    /**
     * resultViewModel is obtained through Koin's viewModel delegate. The three call view models
     * come from Koin inject and are used here only to ask isInCall.
     */
    val resultViewModel by viewModel<VocabularyResultViewModel>()
    val audioCallViewModel by inject<AudioCallViewModel>()
    val videoCallViewModel by inject<VideoCallViewModel>()
    val padVideoCallViewModel by inject<PadVideoCallViewModel>()

    /**
     * These are assigned in onViewCreated, so they must not be read before it; updateGravity
     * depends on tvWord.
     */
    lateinit var tvWord: TextView
    lateinit var tvTrans: TextView
    var ivTransTts: ImageView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        resultViewModel.speechTTSResource.observe(viewLifecycleOwner) {
            // Results that are neither Success nor Failure fall through and are neither played nor
            // cleared.
            when (it) {
                is ApiResult.Success -> {
                    // 通话中不播放发音
                    if (!audioCallViewModel.isInCall() && !videoCallViewModel.isInCall() && !padVideoCallViewModel.isInCall()) {
                        AudioPlayer2.getInstance().playUrl(it.value?.audioUrl)
                    }
                    resultViewModel.clearTtsResource()
                }
                is ApiResult.Failure -> {
                    showErrorToast2(it)
                    resultViewModel.clearTtsResource()
                }
            }
        }

        tvWord = view.findViewById(R.id.tv_word)
        tvTrans = view.findViewById(R.id.tv_trans)
        ivTransTts = view.findViewById(R.id.iv_trans_tts)

        val content = getVocabularyContent()
        tvWord.text = content?.word
        // lineCount is only reliable after layout, so the gravity update runs in a posted task. A
        // word that wraps to two lines is start-aligned; a single-line word is centered.
        tvWord.post { updateGravity() }
        tvTrans.text = content?.trans
        // A translation of 301 or more characters hides the TTS icon. A null content or
        // translation counts as length 0, so the icon is shown.
        ivTransTts?.apply {
            visibility =
                if ((content?.trans?.length ?: 0) > 300) View.GONE else View.VISIBLE
        }
    }

    private fun updateGravity() {
        tvWord.apply {
            gravity = if (lineCount > 1) {
                Gravity.START
            } else {
                Gravity.CENTER
            }
        }
    }

    /**
     * A null result leaves both texts null, so the views show nothing.
     */
    abstract fun getVocabularyContent(): VocabularyContent?
}
