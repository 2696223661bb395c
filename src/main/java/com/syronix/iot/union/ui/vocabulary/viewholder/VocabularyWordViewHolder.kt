/*
 * Binds one vocabulary word row in either edit mode or browse mode, chosen from the view model's
 * edit-mode value at the moment updateView runs, so a mode change shows only after the row is
 * bound again. In edit mode, tapping the word flips the checkbox, and each checkbox change is
 * passed to the view model's selection. In browse mode, tapping finds the word's content in the
 * shared VocabularyCache list for its type and opens a pager at that position, then sends a click
 * trace event according to the word's language. The high-frequency tag appears only in browse
 * mode.
 */
package com.syronix.iot.union.ui.vocabulary.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.directions.AppDirections
import vocabulary.text.VocabularyCache
import app.common.log.Logger2.logw
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.Vocabulary
import com.syronix.iot.union.mid.app_api.bean.isSupported
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyViewModel
import com.syronix.iot.union.zoomimagelib2.R

class VocabularyWordViewHolder(
    itemView: View,
    private val viewModel: VocabularyViewModel?
) : RecyclerView.ViewHolder(itemView) {

    private val wordText: TextView = itemView.findViewById(R.id.tv_vocabulary)
    private val checkBox: CheckBox = itemView.findViewById(R.id.cb_vocabulary)
    private val wordTagImage: ImageView = itemView.findViewById(R.id.iv_word_tag)

    fun updateView(vocabulary: Vocabulary) {
        wordText.text = vocabulary.word
        // A null view model or an unset LiveData value both count as browse mode.
        val isEditMode = viewModel?.isEditModeLiveData?.value ?: false
        if (isEditMode) {
            wordText.setOnClickListener(ThrottledClickListener { checkBox.isChecked = !checkBox.isChecked })
            checkBox.visibility = View.VISIBLE
            // The old listener is cleared before restoring the checked state. Otherwise, on a
            // recycled view, setting isChecked would report a change to the view model that the
            // user never made.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = viewModel?.isVocabularySelected(vocabulary) ?: false
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                viewModel?.updateSelectedWord(vocabulary, isChecked)
            }
            // In edit mode the tag stays hidden whatever the word's frequency.
            wordTagImage.visibility = View.GONE
        } else {
            wordText.setOnClickListener(ThrottledClickListener { v ->
                val vocabularyContent = vocabulary.vocabularyContent
                // When the content is null, nothing is opened and no toast is shown, but the trace
                // event below is still sent.
                if (vocabularyContent != null) {
                    if (vocabularyContent.isSupported()) {
                        val vocabularyResult = vocabularyContent
                        // Only type 1 takes the English list. A null type or any other value, for
                        // example 2, opens the Chinese pager.
                        if (vocabularyResult.type == null || vocabularyResult.type != 1) {
                            // The pager's start index is the content's position in the cached
                            // list, found by equality through indexOf.
                            val xinhuaWordDataList = VocabularyCache.getInstance().getChineseContentList()
                            if (xinhuaWordDataList.isNullOrEmpty()) {
                                logw("word chinese data is null")
                            } else {
                                // Without a view model, the child id passed on is 0L.
                                val childId = viewModel?.childId ?: 0L
                                val index = xinhuaWordDataList.indexOf(vocabularyResult)
                                v.navigateWithAnim(AppDirections.chinesePager(index, childId))
                            }
                        } else {
                            val xinhuaWordDataList = VocabularyCache.getInstance().getEnglishContentList()
                            if (xinhuaWordDataList.isNullOrEmpty()) {
                                logw("word english data is null")
                            } else {
                                val childId = viewModel?.childId ?: 0L
                                val index = xinhuaWordDataList.indexOf(vocabularyResult)
                                v.navigateWithAnim(AppDirections.indexIdAction(index, childId))
                            }
                        }
                    } else {
                        showShortToast(v.context, "没有更多内容啦")
                    }
                }

                // Runs after the navigation attempt in every content case. Language 1 is traced as
                // the English entry, 2 as the Chinese entry, and any other value sends nothing.
                when (vocabulary.lang) {
                    1 -> {
                        TraceDot.EventBuilder().apply {
                            itemClick("new_words_en_entry")
                            send()
                        }
                        EventTracker.trackEvent("")
                    }
                    2 -> {
                        TraceDot.EventBuilder().apply {
                            itemClick("new_words_cn_entry")
                            send()
                        }
                        EventTracker.trackEvent("")
                    }
                }
            })
            checkBox.visibility = View.GONE
            // The tag shows only for language 1 with highFrequency equal to 1. Null content hides
            // it.
            if (vocabulary.lang == 1) {
                val vocabularyContent = vocabulary.vocabularyContent
                val isHighFrequency = vocabularyContent?.highFrequency == 1
                wordTagImage.visibility = if (isHighFrequency) View.VISIBLE else View.GONE
            } else {
                wordTagImage.visibility = View.GONE
            }
        }
    }
}
