/*
 * Shows the state of a cloud upload as a floating button. A looping Lottie animation plays while
 * uploading, and a static icon replaces it when the upload is paused, succeeds or fails. A
 * progress bar and a count label sit next to it. Each state method sets which of the animation and
 * the icon is visible, then updates the bar through progress and the label through adjustCount.
 * stop only cancels the animation and changes no visibility.
 */
package com.syronix.iot.union.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.syronix.iot.union.zoomimagelib2.R

class CloudFileUploadFloatActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {
    companion object {
        /**
         * Counts above this show as "99+": 150 gives "99+", while 99 gives "99".
         */
        private const val MAX_COUNT = 99
    }

    private val textView: TextView
    private val progressBar: ProgressBar
    private val icon: ImageView
    private val lottieAnimationView: LottieAnimationView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_cloud_file_upload_fab, this, true)
        setBackgroundResource(R.drawable.bg_progress_circle_a8000000)
        textView = findViewById(R.id.text)
        progressBar = findViewById(R.id.progressBar)
        icon = findViewById(R.id.icon)
        lottieAnimationView = findViewById(R.id.lottieAnimationView)
        // The animation is loaded from this assets path and loops indefinitely until
        // cancelAnimation runs in stop, complete, error or pause.
        lottieAnimationView.setAnimation("cloudfile_upload/data.json")
        lottieAnimationView.repeatMode = ValueAnimator.RESTART
        lottieAnimationView.repeatCount = ValueAnimator.INFINITE
    }

    private fun adjustCount(count: Int): String {
        return if (count <= MAX_COUNT) count.toString() else "${MAX_COUNT}+"
    }

    fun complete(successCount: Int) {
        lottieAnimationView.cancelAnimation()
        lottieAnimationView.visibility = INVISIBLE
        icon.visibility = VISIBLE
        icon.setImageResource(R.drawable.ic_cloud_success)
        textView.text = adjustCount(successCount)
        progressBar.visibility = VISIBLE
        // Fills the bar by setting progress equal to whatever max the last call left, so it reads
        // full whatever the earlier total was.
        val max = progressBar.max
        progress(max, max)
    }

    fun error(errorCount: Int) {
        lottieAnimationView.cancelAnimation()
        lottieAnimationView.visibility = INVISIBLE
        icon.visibility = VISIBLE
        icon.setImageResource(R.drawable.ic_cloud_error)
        textView.text = adjustCount(errorCount)
        // Hides the bar but keeps its last max and progress values.
        progressBar.visibility = INVISIBLE
    }

    fun pause(uploadedCount: Int, totalCount: Int) {
        lottieAnimationView.cancelAnimation()
        lottieAnimationView.visibility = INVISIBLE
        icon.visibility = VISIBLE
        icon.setImageResource(R.drawable.ic_cloud_upload)
        progressBar.visibility = VISIBLE
        progress(uploadedCount, totalCount)
        // Both numbers are capped before formatting, so 120 of 300 is passed as "99+" and "99+".
        textView.text = resources.getString(R.string.upload_fab_uploaded_count_percent, adjustCount(uploadedCount), adjustCount(totalCount))
    }

    /**
     * Sets max before progress because ProgressBar clamps progress to the current max. For
     * example, with an old max of 100, setting progress to 150 first would clamp it to 100 before
     * the max of 200 arrived.
     */
    fun progress(progress: Int, total: Int) {
        progressBar.max = total
        progressBar.progress = progress
    }

    /**
     * Unlike the other states, this plays the animation and hides the icon; it does not reset the
     * animation first.
     */
    fun start(uploadedCount: Int, totalCount: Int) {
        lottieAnimationView.visibility = VISIBLE
        lottieAnimationView.playAnimation()
        icon.visibility = INVISIBLE
        progressBar.visibility = VISIBLE
        progress(uploadedCount, totalCount)
        textView.text = resources.getString(R.string.upload_fab_uploaded_count_percent, adjustCount(uploadedCount), adjustCount(totalCount))
    }

    /**
     * The animation view stays visible and frozen on its current frame.
     */
    fun stop() {
        lottieAnimationView.cancelAnimation()
    }
}
