/*
 * Shows a Chinese vocabulary entry and plays its word or translation through text-to-speech,
 * animating an icon while audio plays. The view is inflated from a layout, its views are looked
 * up, click handlers are attached, and a listener is set on the shared audio player. Pausing,
 * finishing playback, or starting a different playback all stop the running icon animation so that
 * only one animates at a time. Analytics events are sent on creation, on view creation, on clicks,
 * and whenever the fragment becomes visible.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.analytics.EventTracker
import app.common.log.Logger2
import com.syronix.iot.union.appttsplayer.manager.AudioManager.PlayStateListener
import app.core.lib.common.audio.player.AudioPlayer2
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.mod.roundcorners.RoundLinearLayout
import com.syronix.iot.union.zoomimagelib2.R

class ChSentenceFragment : SentenceFragment() {

    companion object {
        /**
         * The entry is stored in the arguments bundle, so it is kept when the system recreates the
         * fragment.
         */
        fun newInstance(vocabularyContent: VocabularyContent) = ChSentenceFragment().apply {
            arguments = Bundle().apply {
                putSerializable("vocabularyContent", vocabularyContent)
            }
        }
    }

    override fun getVocabularyContent(): VocabularyContent? {
        // Returns null when there are no arguments or the stored value is not a VocabularyContent.
        return arguments?.getSerializable("vocabularyContent") as? VocabularyContent
    }

    private lateinit var sclWordTts: RoundLinearLayout
    private lateinit var flWordAudio: FrameLayout
    private lateinit var ivTransTtsAudio: ImageView
    private lateinit var ivTtsAnim: ImageView
    private lateinit var ivWordAudio: ImageView

    /**
     * The same instance is added in onAttach and removed in onDetach, so removal matches the
     * registration.
     */
    private val visibilityListener = VisibilityListener()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        addVisibilityListener(visibilityListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs once per fragment instance, so this page-in event is not sent again when
        // only the view is recreated.
        TraceDot.EventBuilder().pageIn("new_words_detail")
            .type("cn_entry")
            .send()

        EventTracker.trackViewWithParams(
            "F87_001", "type", "cn_entry"
        )
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(visibilityListener)
    }

    override fun getViewLayoutId() = R.layout.fragment_ch_sentence

    override fun onPause() {
        super.onPause()
        // Stops the playing animation when the fragment leaves the foreground, so the static icons
        // show on return.
        resetDrawables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vocabularyContent = getVocabularyContent()
        // bindViews must run before initView and before any animation method, or the lateinit
        // views throw UninitializedPropertyAccessException.
        bindViews(view)
        initView(vocabularyContent)
        bindPlayStateListener()
        EventTracker.trackViewWithParams(
            "F88_001", "type", "cn_entry"
        )
    }

    private fun bindViews(view: View) {
        sclWordTts = view.findViewById(R.id.scl_word_tts)
        flWordAudio = view.findViewById(R.id.fl_word_audio)
        ivTransTtsAudio = view.findViewById(R.id.iv_trans_tts)
        ivTtsAnim = view.findViewById(R.id.iv_tts_anim)
        ivWordAudio = view.findViewById(R.id.iv_word_audio)
    }

    private fun bindPlayStateListener() {
        AudioPlayer2.getInstance().setPlayStateListener(object : PlayStateListener {
            override fun onStartPlay() {
                Logger2.log("tts player state start , ChSentenceFragment")
            }

            override fun onCompletePlay() {
                Logger2.log("tts player state complete , ChSentenceFragment")
                // Called on the player's completion callback, so the animation ends when speech
                // ends and not on a timer.
                resetDrawables()
            }
        })
    }

    private fun initView(vocabularyContent: VocabularyContent?) {
        sclWordTts.setOnClickListener(ThrottledClickListener {
            // This click speaks the word but animates ivTtsAnim, while the flWordAudio click below
            // speaks the translation and animates ivWordAudio.
            resultViewModel.requestTtsAijia(vocabularyContent?.word)

            TraceDot.EventBuilder().itemClick("new_words_cn_original_text")
                .send()
            EventTracker.trackEvent(
                "F88_002", "entrydetails_type", "cn_entry"
            )

            // stopAnimations only halts the other view's animation on its current frame, so its
            // static icon is set again here.
            ivWordAudio.setBackgroundResource(R.drawable.icon_en_ch_audio)
            startTtsAnimation()
            EventTracker.trackEvent(
                "FS4_002", "ty_number", "4"
            )
        })

        // The read-aloud entry is hidden for words longer than 300 characters
        val wordLength = vocabularyContent?.word?.length?:0
        sclWordTts.visibility = if (wordLength > 300) View.GONE else View.VISIBLE
        // Always hidden in this fragment, whatever the content.
        ivTransTtsAudio.visibility = View.GONE

        flWordAudio.setOnClickListener(ThrottledClickListener {
            resultViewModel.requestTtsAnnie(vocabularyContent?.trans)
            ivTtsAnim.setBackgroundResource(R.drawable.icon_tts_player)
            startWordAnimation()
        })
    }

    private fun startWordAnimation() {
        try {
            stopAnimations()
            ivWordAudio.setBackgroundResource(R.drawable.animation_list_load_tts1)
            // The cast throws if the resource is not an animation list; the catch logs it and
            // leaves the new background unstarted.
            ivWordAudio.background.run {
                this as AnimationDrawable
                start()
            }
        } catch (e: Exception) {
            Logger2.log("ch sentence fragment start word tts anim error : $e")
        }
    }

    private fun startTtsAnimation() {
        try {
            // Stopping first keeps ivWordAudio from animating at the same time as this view.
            stopAnimations()
            ivTtsAnim.setBackgroundResource(R.drawable.animation_list_load_tts2)
            ivTtsAnim.background.run {
                this as AnimationDrawable
                start()
            }
        } catch (e: Exception) {
            Logger2.log("ch sentence fragment start tts anim error : $e")
        }
    }

    /**
     * Stops only animations that are running and leaves each drawable on its current frame;
     * callers reset the icons when needed.
     */
    private fun stopAnimations() {
        try {
            val animationDrawable = ivTtsAnim.background
            if (animationDrawable is AnimationDrawable) {
                if (animationDrawable.isRunning) {
                    animationDrawable.stop()
                }
            }
            val wordAnimationDrawable = ivWordAudio.background
            if (wordAnimationDrawable is AnimationDrawable) {
                if (wordAnimationDrawable.isRunning) {
                    wordAnimationDrawable.stop()
                }
            }
            Logger2.log("tts player state stop , stop anim")
        } catch (e: Exception) {
            Logger2.log("ch sentence fragment start tts anim error : $e")
        }
    }

    // Stops any running animation and restores the static icons
    private fun resetDrawables() {
        try {
            stopAnimations()
        } catch (e: Exception) {
            Logger2.log("ch sentence fragment start tts anim error : $e")
        } finally {
            // Runs in finally, so the static icons are restored even if stopping the animation
            // throws.
            ivTtsAnim.setBackgroundResource(R.drawable.icon_tts_player)
            ivWordAudio.setBackgroundResource(R.drawable.icon_en_ch_audio)
            Logger2.log("tts player state stop , resume drawable")
        }
    }

    class VisibilityListener : OnFragmentVisibilityListener {
        /**
         * Only a change to visible sends the event; a change to hidden does nothing.
         */
        override fun onFragmentVisibilityChanged(visibility: Boolean) {
            if (visibility) {
                Logger2.log("vocabulary ChSentenceFragment： 页面可见")
                EventTracker.trackViewWithParams(
                    "FS4_001", "ty_number", "4"
                )
            }
        }
    }
}
