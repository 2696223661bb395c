/*
 * Binds one wrong-book question into a grid cell. The cell has an optional date header, a rounded
 * thumbnail loaded with Glide, a selection checkbox and a trailing spacer. Which click behaviour
 * applies depends on the view model's edit-mode value at the moment of binding. In edit mode, a
 * tap toggles the checkbox and the checkbox writes the selection to the view model. Otherwise a
 * tap opens the question through the callback and sends tracking events.
 */
package com.syronix.iot.union.ui.wrongbook.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import com.bumptech.glide.Glide
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.WrongBookQuestion
import com.syronix.iot.union.ui.correctsearch.model.SimpleGlideUrl
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * The view model may be null; then edit mode counts as off and nothing is ever selected.
 */
class WrongBookQuestionViewHolder(
    itemView: View,
    private val viewModel: WrongBookViewModel?,
    private val callback: (picUrl: String, childId: Long, tid: String) -> Unit
) :
    RecyclerView.ViewHolder(itemView) {

    private val dateText: TextView = itemView.findViewById(R.id.tv_wrong_book_question_date)
    private val picImage: ImageView = itemView.findViewById(R.id.iv_wrong_book_question_pic)
    private val backgroundLayout: ShadowConstraintLayout = itemView.findViewById(R.id.scl_wrong_book_bg)
    private val checkBox: CheckBox = itemView.findViewById(R.id.cb_wrong_book_question)
    private val placeHolder: Space = itemView.findViewById(R.id.space_place_holder)


    fun updateView(wrongBookQuestion: WrongBookQuestion, showPlaceHolder: Boolean) {
        dateText.visibility = if (wrongBookQuestion.showDate) {
            View.VISIBLE
        } else {
            View.GONE
        }
        dateText.text = wrongBookQuestion.date

        // Glide uses a transparent colour as placeholder, error and fallback image. It
        // center-crops before rounding the corners, so the rounding applies to the final visible
        // shape. With the ALL disk cache strategy, both the source data and the transformed result
        // are cached.
        Glide.with(picImage)
            .load(SimpleGlideUrl(wrongBookQuestion.picUrl))
            .placeholder(R.color.zxing_transparent)
            .error(R.color.zxing_transparent)
            .fallback(R.color.zxing_transparent)
            .transform(
                CenterCrop(),
                RoundedCorners(
                    picImage.resources.getDimension(R.dimen.wrong_book_radius).toInt()
                )
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(picImage)

        // This reads the LiveData's current value once, so switching edit mode only changes a cell
        // when it is bound again.
        val isEditMode = viewModel?.isEditModeLiveData?.value == true

        if (isEditMode) {
            // A background tap only flips the checkbox; the change listener below is what records
            // the selection.
            backgroundLayout.setOnClickListener(ThrottledClickListener {
                checkBox.isChecked = !checkBox.isChecked
            })
            checkBox.visibility = View.VISIBLE
            // The old listener is removed first. Otherwise restoring the checked state could call
            // a listener still bound to a recycled row's previous question, writing the state
            // under that question.
            checkBox.setOnCheckedChangeListener(null)
            // The stored selection is restored, defaulting to unchecked when the view model is
            // missing.
            checkBox.isChecked = viewModel?.isQuestionSelected(wrongBookQuestion) ?: false
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                viewModel?.setQuestionSelected(wrongBookQuestion, isChecked)
            }
        } else {
            // Outside edit mode, the callback runs only when childId is set, tid is non-empty and
            // picUrl is non-null. The tracking calls below run on every tap.
            backgroundLayout.setOnClickListener(ThrottledClickListener {
                val childId = wrongBookQuestion.childId
                val tid = wrongBookQuestion.tid
                if (childId != null && !tid.isNullOrEmpty()) {
                    wrongBookQuestion.picUrl?.let { callback(it, childId, tid) }
                }
                TraceDot.EventBuilder().apply {
                    itemClick("wrong_topic")
                    // The question id is passed as a string, or as null when the question has no
                    // id.
                    withId(wrongBookQuestion.id?.toString())
                    send()
                }
                // The second tracking event is sent only when the question has an id.
                wrongBookQuestion.id?.toString()?.let {
                    EventTracker.trackEvent("","",it)
                }
            })
            checkBox.visibility = View.GONE
        }
        // The caller decides whether the trailing spacer takes up room.
        placeHolder.visibility = if (showPlaceHolder) {
            View.VISIBLE
        } else {
            View.GONE
        }

    }

}
