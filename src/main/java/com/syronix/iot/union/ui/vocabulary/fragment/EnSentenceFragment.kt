/*
 * Shows an English vocabulary entry with two read-aloud controls. One speaks the word and the
 * other speaks its translation, each through the shared view model and each with its own frame
 * animation. Views are looked up once in onViewCreated and kept in lateinit fields, so every later
 * handler assumes that step has already run. Starting either animation first stops both and resets
 * the other icon. A play-state listener on the AudioPlayer2 singleton is registered in onResume
 * and cleared in onPause, and it restores both static icons when playback completes.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.common.log.Logger2
import app.core.lib.common.audio.player.AudioPlayer2
import com.syronix.iot.union.appttsplayer.manager.AudioManager.PlayStateListener
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.mod.roundcorners.RoundLinearLayout
import com.syronix.iot.union.zoomimagelib2.R

class EnSentenceFragment : SentenceFragment() {

    private lateinit var ttsWordLayout: RoundLinearLayout
    private lateinit var wordAudioLayout: FrameLayout
    private lateinit var ttsAnimView: ImageView
    private lateinit var wordAudioView: ImageView

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_en_sentence
    }

    override fun getVocabularyContent(): VocabularyContent? {
        // A missing bundle, or a value that is not a VocabularyContent, yields null through the
        // safe cast instead of throwing.
        return arguments?.getSerializable("vocabularyContent") as? VocabularyContent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TraceDot.EventBuilder().apply {
            pageIn("new_words_detail")
            type("en_entry")
            send()
        }
        EventTracker.trackViewWithParams("F88_001", "entrydetails_type", "en_entry")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = getVocabularyContent()
        bindViews(view)
        // Content is read once here, so both click handlers capture this instance rather than
        // re-reading the arguments on each tap.
        bindClickListeners(content)
    }

    private fun bindViews(view: View) {
        ttsWordLayout = view.findViewById(R.id.scl_word_tts)
        wordAudioLayout = view.findViewById(R.id.fl_word_audio)
        ttsAnimView = view.findViewById(R.id.iv_tts_anim)
        wordAudioView = view.findViewById(R.id.iv_word_audio)
    }

    private fun bindClickListeners(content: VocabularyContent?) {
        // Speaks the word, puts the translation icon back to its static image in case it was
        // animating, then starts the word's own animation.
        ttsWordLayout.setOnClickListener(ThrottledClickListener {
            resultViewModel.requestTtsAnnie(content?.word)

            TraceDot.EventBuilder().apply {
                itemClick("new_words_en_original_text")
                send()
            }
            EventTracker.trackEvent("F88_002", "entrydetails_type", "en_entry")
            wordAudioView.setBackgroundResource(R.drawable.icon_en_ch_audio)
            startTtsAnimDrawable()
        })
        // Hide the read-aloud button for words longer than 300 characters
        val wordLength = content?.word?.length ?: 0
        // A null content or word counts as length 0, so the button stays shown; a word of exactly
        // 300 characters is still shown, while 301 hides it.
        ttsWordLayout.visibility = if (wordLength > 300) View.GONE else View.VISIBLE

        wordAudioLayout.setOnClickListener(ThrottledClickListener {
            // Speaks the translation instead of the word, with the roles of the two icons swapped
            // from the handler above.
            resultViewModel.requestTtsAijia(content?.trans)
            ttsAnimView.setBackgroundResource(R.drawable.icon_tts_player)
            startWordAnimDrawable()
        })
    }

    override fun onPause() {
        super.onPause()
        resetAnimDrawables()
        // Clearing the singleton's listener stops callbacks from reaching this fragment while it
        // is paused; onResume registers a fresh one.
        AudioPlayer2.getInstance().setPlayStateListener(null)
    }

    override fun onResume() {
        super.onResume()
        registerTtsListener()
    }

    private fun registerTtsListener() {
        AudioPlayer2.getInstance().setPlayStateListener(object : PlayStateListener {
            override fun onStartPlay() {
                Logger2.log("tts player state start , ChSentenceFragment")
            }

            override fun onCompletePlay() {
                Logger2.log("tts player state complete , ChSentenceFragment")
                // Playback has ended, so both icons go back to their static images.
                resetAnimDrawables()
            }

        })
    }

    /**
     * The finally block restores both static icons even when stopping throws.
     */
    private fun resetAnimDrawables() {
        try {
            stopAnimations()
        } catch (e: Exception) {
            Logger2.log("ch sentence fragment start tts anim error : $e")
        } finally {
            ttsAnimView.setBackgroundResource(R.drawable.icon_tts_player)
            wordAudioView.setBackgroundResource(R.drawable.icon_en_ch_audio)
            Logger2.log("tts player state stop , resume drawable")
        }
    }

    private fun startTtsAnimDrawable() {
        try {
            // Stopping first keeps this animation from running alongside the other one.
            stopAnimations()
            // The resource must be an animation list, otherwise the cast that follows throws and
            // the failure is only logged.
            ttsAnimView.setBackgroundResource(R.drawable.animation_list_load_tts2)
            (ttsAnimView.background as AnimationDrawable).start()
        } catch (e: Exception) {
            Logger2.log("ch sentence fragment start tts anim error : $e")
        }
    }

    private fun startWordAnimDrawable() {
        try {
            stopAnimations()
            // Same order as startTtsAnimDrawable: stop both animations, then load and start this
            // view's animation list.
            wordAudioView.setBackgroundResource(R.drawable.animation_list_load_tts1)
            (wordAudioView.background as AnimationDrawable).start()
        } catch (e: Exception) {
            Logger2.log("ch sentence fragment start word tts anim error : $e")
        }
    }

    private fun stopAnimations() {
        try {
            val ttsAnimDrawable = ttsAnimView.background
            // The type check skips static icons, and the running check leaves idle animations
            // alone.
            if (ttsAnimDrawable is AnimationDrawable && ttsAnimDrawable.isRunning) {
                ttsAnimDrawable.stop()
            }
            val wordAudioDrawable = wordAudioView.background
            if (wordAudioDrawable is AnimationDrawable && wordAudioDrawable.isRunning) {
                wordAudioDrawable.stop()
            }
            Logger2.log("tts player state stop , stop anim")
        } catch (e: Exception) {
            Logger2.log("ch sentence fragment start tts anim error : $e")
        }
    }
}
