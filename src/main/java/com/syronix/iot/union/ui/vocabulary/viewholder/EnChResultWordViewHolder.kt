/*
 * Binds one word and its American and British phonetics to a list row, and decides which
 * pronunciation buttons the row shows. When both phonetics are present, every button is hidden
 * first; after layout, the natural widths of the second button pair are measured and either a
 * side-by-side pair or the second pair is shown, both buttons at the same width. With only one
 * phonetic, only that button shows, and with neither, a button that speaks the word itself shows.
 * Each button asks the view model for speech of the word from the latest bind and sends a click
 * event.
 */
package com.syronix.iot.union.ui.vocabulary.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.Result
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iot.union.zoomimagelib2.R

class EnChResultWordViewHolder(
    itemView: View,
    private val viewModel: VocabularyResultViewModel
) : RecyclerView.ViewHolder(itemView) {
    val wordView: TextView = itemView.findViewById(R.id.tv_word)
    val placeholderView: View = itemView.findViewById(R.id.v_place_holder)
    val placeholderView2: View = itemView.findViewById(R.id.v_place_holder_2)
    val americanTtsLayout: ShadowConstraintLayout = itemView.findViewById(R.id.scl_america_tts)
    val americanTtsText: TextView = itemView.findViewById(R.id.tv_america_tts)
    val englishTtsLayout: ShadowConstraintLayout = itemView.findViewById(R.id.scl_english_tts)
    val englishTtsText: TextView = itemView.findViewById(R.id.tv_english_tts)
    val americanTts2Layout: ShadowConstraintLayout = itemView.findViewById(R.id.scl_america_tts_2)
    val americanTts2Text: TextView = itemView.findViewById(R.id.tv_america_tts_2)
    val englishTts2Layout: ShadowConstraintLayout = itemView.findViewById(R.id.scl_english_tts_2)
    val englishTts2Text: TextView = itemView.findViewById(R.id.tv_english_tts_2)
    val wordTtsLayout: ShadowConstraintLayout = itemView.findViewById(R.id.scl_word_tts)

    /**
     * Written by bind and read by the click listeners at click time; it stays null until the first
     * bind and is passed to the view model as is.
     */
    private var currentWord: String? = null

    /**
     * Listeners are set once per holder, and a recycled holder reuses them, so they read
     * currentWord instead of capturing a word; the American buttons call the Annie request and the
     * British ones call the Luna request.
     */
    init {
        americanTtsLayout.setOnClickListener(ThrottledClickListener {
            viewModel.requestTtsAnnie(currentWord)
            TraceDot.EventBuilder().apply {
                itemClick("new_words_en_american_pronunciation")
            }.send()
            EventTracker.trackEvent("")
        })
        englishTtsLayout.setOnClickListener(ThrottledClickListener {
            viewModel.requestTtsLuna(currentWord)
            TraceDot.EventBuilder().apply {
                itemClick("new_words_en_british_pronunciation")
            }.send()
            EventTracker.trackEvent("")
        })
        americanTts2Layout.setOnClickListener(ThrottledClickListener {
            viewModel.requestTtsAnnie(currentWord)
            TraceDot.EventBuilder().apply {
                itemClick("new_words_en_american_pronunciation")
            }.send()
            EventTracker.trackEvent("")

        })
        englishTts2Layout.setOnClickListener(ThrottledClickListener {
            viewModel.requestTtsLuna(currentWord)
            TraceDot.EventBuilder().apply {
                itemClick("new_words_en_british_pronunciation")
            }.send()
            EventTracker.trackEvent("")

        })
        // Uses the same Annie request as the American buttons but logs a different click name.
        wordTtsLayout.setOnClickListener(ThrottledClickListener {
            viewModel.requestTtsAnnie(currentWord)
            TraceDot.EventBuilder().apply {
                itemClick("new_words_en_original_text")
            }.send()
            EventTracker.trackEvent("", "", "")

        })
    }


    @SuppressLint("")
    fun bind(word: String?, phonetic: Result.ResultPhonetic?) {
        currentWord = word
        wordView.text = word
        // When phonetic or one of its fields is null, the template writes the literal text null,
        // but the branches below only show a button whose field is non-empty.
        americanTtsText.text = "美${phonetic?.america}"
        englishTtsText.text = "英${phonetic?.english}"
        americanTts2Text.text = "美${phonetic?.america}"
        englishTts2Text.text = "英${phonetic?.english}"
        // Hiding all five buttons clears whatever a previous bind of this recycled holder left
        // visible, until the measurement below chooses a pair.
        if(!phonetic?.america.isNullOrEmpty() && !phonetic?.english.isNullOrEmpty()) {
            americanTtsLayout.visibility = View.GONE
            englishTtsLayout.visibility = View.GONE
            americanTts2Layout.visibility = View.GONE
            englishTts2Layout.visibility = View.GONE
            wordTtsLayout.visibility = View.GONE

            // Widths are only known after layout, so measure once the placeholder is laid out
            placeholderView.post{
                adjustTtsWidths()
            }

        }else{
            // Exactly one phonetic is non-empty here, so only its first-row button shows.
            if (!phonetic?.america.isNullOrEmpty() && phonetic?.english.isNullOrEmpty()) {
                americanTtsLayout.visibility = View.VISIBLE
                englishTtsLayout.visibility = View.GONE
                americanTts2Layout.visibility = View.GONE
                englishTts2Layout.visibility = View.GONE
                wordTtsLayout.visibility = View.GONE
            } else if (phonetic?.america.isNullOrEmpty() && !phonetic?.english.isNullOrEmpty()) {
                americanTtsLayout.visibility = View.GONE
                englishTtsLayout.visibility = View.VISIBLE
                americanTts2Layout.visibility = View.GONE
                englishTts2Layout.visibility = View.GONE
                wordTtsLayout.visibility = View.GONE
            } else {
                // Neither phonetic is usable, which also covers a null phonetic, so only the
                // whole-word button shows.
                americanTtsLayout.visibility = View.GONE
                englishTtsLayout.visibility = View.GONE
                americanTts2Layout.visibility = View.GONE
                englishTts2Layout.visibility = View.GONE
                wordTtsLayout.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Chooses between the two pairs by fitting both natural widths into halves of the placeholder
     * width. For example, with a container of 600, US 250 and UK 280, both fit within 300, so the
     * first pair shows at 280 each; with UK at 320, the second pair shows at 320, capped by
     * placeholderView2's width.
     */
    fun adjustTtsWidths() {
        // A spec of 0 is UNSPECIFIED, so this gives the content width even while the layout is
        // GONE.
        americanTts2Layout.measure(0, 0)
        englishTts2Layout.measure(0, 0)
        // If the placeholder has not been laid out, this is 0, so any positive measured width
        // fails the test below.
        val containerWidth = placeholderView.width
        val usWidth = americanTts2Layout.measuredWidth
        val ukWidth = englishTts2Layout.measuredWidth
        if (usWidth <= containerWidth / 2 && ukWidth <= containerWidth / 2) {
            // 单排分布
            americanTtsLayout.visibility = View.VISIBLE
            englishTtsLayout.visibility = View.VISIBLE
            americanTts2Layout.visibility = View.GONE
            englishTts2Layout.visibility = View.GONE
            // Both buttons take the wider of the two widths so that they match.
            val width = usWidth.coerceAtLeast(ukWidth)
            // Setting layoutParams again requests a new layout, so the new width takes effect.
            americanTtsLayout.layoutParams = americanTtsLayout.layoutParams.apply {
                this.width = width
            }
            englishTtsLayout.layoutParams = englishTtsLayout.layoutParams.apply {
                this.width = width
            }
        } else {
            // 双排分布
            americanTtsLayout.visibility = View.GONE
            englishTtsLayout.visibility = View.GONE
            americanTts2Layout.visibility = View.VISIBLE
            englishTts2Layout.visibility = View.VISIBLE
            // The same matching width as above, but it never exceeds the second placeholder's
            // current width.
            val width = usWidth.coerceAtLeast(ukWidth).coerceAtMost(placeholderView2.width)
            americanTts2Layout.layoutParams = americanTts2Layout.layoutParams.apply {
                this.width = width
            }
            englishTts2Layout.layoutParams = englishTts2Layout.layoutParams.apply {
                this.width = width
            }
        }
    }

}
