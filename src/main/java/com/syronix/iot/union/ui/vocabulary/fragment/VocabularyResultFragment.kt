/*
 * Base fragment for vocabulary result screens: it shows a subclass-supplied adapter in a recycler
 * view and plays text-to-speech audio published by the result view model. Each success or failure
 * of that speech resource is handled once by the observer, which then asks the view model to clear
 * it. Three injected call view models decide whether playback may happen. Subclasses provide the
 * adapter and may override the error hook.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.core.lib.common.audio.player.AudioPlayer2
import app.net.model.ApiResult
import app.ui.util2.showErrorToast
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.call.VideoCallViewModel
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class VocabularyResultFragment : BaseFragment() {

    override fun isStatusBarPaddingEnabled(): Boolean {
        // Status bar padding applies only when this fragment is not nested inside a parent
        // fragment.
        return parentFragment == null
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_recycler_view
    }

    val vocabularyResultViewModel: VocabularyResultViewModel by viewModel()

    val audioCallViewModel: AudioCallViewModel by inject()

    val videoCallViewModel: VideoCallViewModel by inject()

    val padVideoCallViewModel: PadVideoCallViewModel by inject()

    lateinit var recyclerView: RecyclerView

    abstract fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view lifecycle owner stops updates once the view is destroyed; any
        // result state other than success or failure is ignored and not cleared.
        vocabularyResultViewModel.speechTTSResource.observe(viewLifecycleOwner) { res ->
            when (res) {
                is ApiResult.Success -> {
                    // Audio plays only if none of the three call view models is active, but the
                    // resource is cleared either way.
                    if (!audioCallViewModel.isActive()
                        && !videoCallViewModel.isActive()
                        && !padVideoCallViewModel.isActive()
                    ) {
                        // 在通话中时不播放内容。
                        AudioPlayer2.getInstance().playUrl(res.value?.audioUrl)
                    }
                    vocabularyResultViewModel.clearTtsResource()
                }
                is ApiResult.Failure -> {
                    // The subclass hook runs before the error toast.
                    onResourceError()
                    showErrorToast(res)
                    vocabularyResultViewModel.clearTtsResource()
                }
            }
        }
        // Because recyclerView is lateinit, subclasses must not read it before this assignment.
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.apply {
            this.setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            // createAdapter runs on every view creation, so a rebuilt view gets a new adapter.
            adapter = createAdapter()
        }
    }

    open fun onResourceError() {}
}
