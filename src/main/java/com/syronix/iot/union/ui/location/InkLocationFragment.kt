package com.syronix.iot.union.ui.location

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show

class InkLocationFragment : LocationFragment() {
    override fun initView(v: View) {
        super.initView(v)

        // This variant swaps the indoor-map entry for the play-sound entry.
        indoorMapLayout.hide()
        playSoundView.show()

        val layoutParams = refreshLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = DensityUtils.dp2px(attachedContext,107f)
        refreshLayout.layoutParams = layoutParams

        // The same Bundle object is refilled on each initView and later handed to the dialog as
        // its arguments (the online state again at each tap: initData sets it after initView).
        bundle.apply {
            putLong("deviceId", deviceId)
            putLong("childId", childId)
            putBoolean("isOnline", isOnline())
        }
    }

    private val bundle: Bundle by lazy { Bundle() }

    override fun onPlaySoundClicked() {
        PlaySoundDialogFragment().apply {
            arguments = bundle.apply { putBoolean("isOnline", isOnline()) }
        }.tryShowFragment(this)
    }

    /**
     * This fragment opts out of the fetch on start.
     */
    override fun shouldFetchOnStart(): Boolean {
        return false
    }
}
