/*
 * Shows an English vocabulary result as a list with several item types, and plays text-to-speech
 * audio for the rows. Factory.create puts the content and a page type into the arguments, onCreate
 * reads them back, and initData picks one of four EnglishResultItems builders to fill the shared
 * adapter. Taps on audio controls go through playItemTts: it stops the previous row's audio and
 * animation, asks the view model for TTS audio and records the position. setListener plays the
 * returned URL on the shared AudioPlayer2 unless a call is active. The player's start and complete
 * callbacks, registered again on every resume, set the current row's animState to 1 or -1 and
 * refresh that row, with lastPlayIndex, currentPlayIndex and the adapter's ttsMode as the shared
 * state.
 */
package com.syronix.iot.union.ui.vocabulary.english

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.call.VideoCallViewModel
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.mid.app_api.bean.ZYBSpeechTTSResponseData
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.ui.vocabulary.english.EnglishResultAdapter.EnglishHeaderViewData
import com.syronix.iot.union.ui.vocabulary.english.EnglishResultAdapter.EnglishPhraseData
import com.syronix.iot.union.ui.vocabulary.english.EnglishResultAdapter.EnglishSentenceData
import com.syronix.iot.union.ui.vocabulary.english.EnglishResultAdapter.EnglishSentenceItemData
import com.syronix.iot.union.ui.vocabulary.english.EnglishResultAdapter.EnglishSentenceWordData
import com.syronix.iot.union.ui.vocabulary.english.EnglishResultAdapter.EnglishTtsContentData
import com.syronix.iot.union.ui.vocabulary.english.EnglishResultAdapter.ItemInfo
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import app.analytics.EventTracker
import app.common.log.Logger2
import app.net.model.ApiResult
import app.ui.util2.showErrorToast2
import dialog.IotPageUrls
import com.syronix.iot.union.appttsplayer.manager.AudioManager.PlayStateListener
import app.core.lib.common.audio.player.AudioPlayer2
import e.a0.a.ui.ClickThrottle
import vocabulary.english.result.EnglishResultItems
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 英语词典类型
 * 1 - 简明词典
 * 2 - 作业帮词典
 * 3 - 真题练习
 * 4 - 作业帮词典
 */
class EnglishResultFragment : BaseListFragment<EnglishResultFragment.MyMultiItemEntity>() {

    companion object Factory {
        /**
         * Stores the content as a Serializable and the page type as an Int under the same keys
         * onCreate reads back, so a fragment the system recreates from its arguments gets the same
         * data.
         */
        fun create(
            vocabularyContent: VocabularyContent,
            pageType: Int,
        ): EnglishResultFragment {
            val args = Bundle()
            args.putSerializable("vocabularyContent", vocabularyContent)
            args.putInt("vocabularyPageType", pageType)
            val fragment = EnglishResultFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Filled in onCreate; the as? cast leaves it null if the argument is missing or of another
     * type, and every item builder receives it as nullable.
     */
    private var vocabularyContent: VocabularyContent? = null
    /**
     * getInt returns 0 for an absent key, so this is null only when the arguments bundle itself is
     * null; a value of 0 matches no branch in initData.
     */
    private var pageType: Int? = null
    /**
     * Runs the TTS requests and exposes isRequesting, which playItemTts checks, and
     * speechTTSResource, which setListener observes.
     */
    private val viewModel: EnglishResultViewModel by viewModel()
    /**
     * These three call view models come from Koin and are only asked isCalling() before audio is
     * played.
     */
    private val audioCallViewModel: AudioCallViewModel by inject()
    private val videoCallViewModel: VideoCallViewModel by inject()
    private val padVideoCallViewModel: PadVideoCallViewModel by inject()


    //记录上一次播放的条目
    private var lastPlayIndex: Int = -1

    //记录当前播放的条目
    private var currentPlayIndex: Int = -1

    /**
     * Hands the lazily created adapter to the base list fragment, so the list, the click handler
     * and ttsMode all use one instance.
     */
    override fun getListAdapter(): BaseQuickAdapter<MyMultiItemEntity, *> = mAdapter

    private val mAdapter: EnglishResultAdapter by lazy {
        EnglishResultAdapter()
    }

    /**
     * Each show method builds the whole list from vocabularyContent, switches the page to its
     * success state and replaces the adapter data; only the builder differs (this one serves page
     * type 3).
     */
    private fun showExamPractice() {
        val list = EnglishResultItems.buildBasicItems(vocabularyContent)
        showSuccess()
        mAdapter.setList(list)
    }

    private fun showSimpleDictionary() {
        val list = EnglishResultItems.buildResultItems(vocabularyContent)
        showSuccess()
        mAdapter.setList(list)
    }

    private fun showHomeworkWordBook() {
        val list = EnglishResultItems.buildPadItems(vocabularyContent)
        showSuccess()
        mAdapter.setList(list)
    }

    private fun showHomeworkWordBookAlt() {
        val list = EnglishResultItems.buildZybItems(vocabularyContent)
        showSuccess()
        mAdapter.setList(list)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast yields null instead of throwing when the stored value is not a
        // VocabularyContent.
        vocabularyContent = arguments?.getSerializable(
            "vocabularyContent"
        ) as? VocabularyContent
        pageType = arguments?.getInt("vocabularyPageType")
    }

    override fun initData() {
        super.initData()
        // Copied into a local val so the null check smart-casts; a mutable property cannot be
        // smart-cast.
        val realPageType = pageType
        if (null == realPageType) {
            showEmpty()
            return
        }
        // Types map to builders as 1 → result items, 2 → buildZybItems, 3 → basic items, 4 →
        // buildPadItems; any other value, such as 0, sets no list and no page state.
        if (realPageType == 1) {
            Logger2.log("vocabulary EnglishResultFragment：简明词典")
            showSimpleDictionary()
        } else if (realPageType ==
            2
        ) {
            Logger2.log("vocabulary EnglishResultFragment：作业帮词典")
            showHomeworkWordBookAlt()
        } else if (realPageType == 3) {
            Logger2.log("vocabulary EnglishResultFragment：真题练习")
            showExamPractice()
        } else if (realPageType == 4) {
            Logger2.log("vocabulary EnglishResultFragment：作业帮词典")
            showHomeworkWordBook()
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // Each branch casts the item at the tapped position to the type it expects for that view
        // id, so these ids must only appear in the layouts of those item types.
        mAdapter.setOnItemChildClickListener { _, itemView, position ->
            when (itemView.id) {
                R.id.cl_english_tts_2,
                R.id.cl_english_tts_1 -> {
                    val modelItem = mAdapter.getItem(position) as EnglishHeaderViewData
                    // Example: tapping cl_english_tts_2 on the header at position 0 sets ttsMode
                    // to 2, and playItemTts then calls retrieveTtsLuna; tapping cl_english_tts_1
                    // sets 1 and leads to retrieveTtsAnnie.
                    val switchTtsMode = when (itemView.id) {
                        R.id.cl_english_tts_2 -> 2
                        else -> 1
                    }
                    // Set before playItemTts because that method reads ttsMode to choose which TTS
                    // request to make.
                    mAdapter.ttsMode = switchTtsMode
                    playItemTts(position, modelItem.data?.word, modelItem.data)
                    // Events for these buttons are tracked only on page types 1 and 2.
                    if (pageType == 1 || pageType == 2) {
                        if (switchTtsMode == 2) {
                            EventTracker.trackEvent("", "", "")
                        } else {
                            EventTracker.trackEvent("", "", "")
                        }
                    }
                }
                R.id.fl_word_audio -> {
                    val modelItem = mAdapter.getItem(position) as EnglishTtsContentData
                    // Speaks the English text of the row's example.
                    playItemTts(position, modelItem.data?.resultExample?.eng, modelItem.data)
                    if (pageType == 1) {
                        EventTracker.trackEvent("")
                    }
                }
                R.id.fl_sentence_audio -> {
                    val modelItem = mAdapter.getItem(position) as EnglishSentenceData
                    playItemTts(position, modelItem.data?.sentence?.english, modelItem.data)
                    EventTracker.trackEvent("")
                }
                R.id.fl_phrase_audio -> {
                    val modelItem = mAdapter.getItem(position) as EnglishPhraseData
                    playItemTts(position, modelItem.data?.phrase?.sentence, modelItem.data)
                    EventTracker.trackEvent("")
                }
                R.id.tv_phrase_btn -> {
                    //跳转真题页面
                    val modelItem = mAdapter.getItem(position) as EnglishPhraseData
                    // Builds the exercise page URL from the first tidList entry's token and title,
                    // the phrase and the word; a missing value becomes an empty string and is put
                    // into the query as it is.
                    val tidToken =
                        modelItem.data?.phrase?.tidInfo?.tidList?.get(0)?.tidToken ?: ""
                    val phrase = modelItem.data?.phrase?.phrases ?: ""
                    val word = modelItem.data?.word ?: ""
                    val origin =
                        modelItem.data?.phrase?.tidInfo?.tidList?.get(0)?.title ?: ""
                    val url =
                        "${IotPageUrls.realExerciseUrl()}?tidToken=${tidToken}&phrase=${phrase}&word=${word}&origin=$origin"
                    Logger2.log("english phrase source url , $url")
                    // Opens the URL in the hybrid web activity with this fragment's context.
                    startActivity(IoTUnionHybridActivity.createIntent(context, url))
                    EventTracker.trackEvent("")
                }
                R.id.scl_sentence_tts -> {
                    // Speaks the single word of a sentence-word row; no event is tracked here.
                    val modelItem = mAdapter.getItem(position) as EnglishSentenceWordData
                    playItemTts(position, modelItem.data?.word, modelItem.data)
                }
                R.id.fl_sentence_word -> {
                    val modelItem = mAdapter.getItem(position) as EnglishSentenceItemData
                    // Speaks the row's explains text.
                    playItemTts(position, modelItem.data?.explains, modelItem.data)
                    EventTracker.trackEvent("")
                }
            }
        }
    }

    override fun setListener() {
        super.setListener()
        // Observed with the fragment as lifecycle owner, so results arrive only while it is
        // active; states other than Success and Failure are ignored.
        viewModel.speechTTSResource.observe(this) { resource ->
            when (resource) {
                is ApiResult.Success<*> -> {
                    // Playback is skipped if any of the three call view models reports an active
                    // call, but the result is still cleared below.
                    if (!audioCallViewModel.isCalling() && !videoCallViewModel.isCalling() && !padVideoCallViewModel.isCalling()) {
                        //通话中不播放
                        AudioPlayer2.getInstance().playUrl((resource.value as ZYBSpeechTTSResponseData?)?.audioUrl)
                    }
                    viewModel.clearResult()
                }
                is ApiResult.Failure -> {
                    // A failed request shows an error toast and plays nothing.
                    showErrorToast2(resource)
                    viewModel.clearResult()
                }
                else -> {}
            }
        }
    }

    /**
     * The callbacks drive the row animation through onTtsStart and onTtsComplete, which act on
     * currentPlayIndex.
     */
    private fun registerPlayStateListener() {
        AudioPlayer2.getInstance().setPlayStateListener(object : PlayStateListener {
            override fun onStartPlay() {
                onTtsStart()
            }

            override fun onCompletePlay() {
                onTtsComplete()
            }
        })
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        // Registered on every resume so the listener is in place whenever the fragment returns to
        // the foreground.
        registerPlayStateListener()
    }

    @SuppressLint("MissingSuperCall")
    override fun onPause() {
        super.onPause()
        Logger2.log("EnglishResultFragment onPause")
        // Resets the current row's animation and refreshes it before stopping, so a paused page is
        // not left showing a playing state.
        onTtsComplete()
        AudioPlayer2.getInstance().stop()
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        // Turns off status-bar padding and the initial refresh load, and turns on the default
        // callback views.
        config.pageIsOpenPaddingStatusHeight = false
        config.pageInitOnRefreshData = false
        config.pageInitDefaultCallbackView = true
    }

    /**
     * Adapter点击播放声音
     */
    private fun playItemTts(position: Int, text: String?, info: ItemInfo?) {
        // Set before the throttle check, so even a rejected tap changes which row the later start
        // and complete callbacks update.
        currentPlayIndex = position
        Logger2.log("english item tts click : $currentPlayIndex")
        // A request goes out only for a tap that ClickThrottle accepts and only while no TTS
        // request is running.
        if (ClickThrottle.isSingleClick() && !viewModel.isRequesting) {
            val itemCount = mAdapter.data.size
            // The bounds check covers a list that shrank after lastPlayIndex was recorded, because
            // getItem needs a valid index.
            if (lastPlayIndex != -1 && itemCount > lastPlayIndex) {
                Logger2.log("english item tts click pre : $lastPlayIndex")
                val preItem = mAdapter.getItem(lastPlayIndex)
                // Stops whatever audio is playing before the new request, then clears the previous
                // row's playing animation.
                AudioPlayer2.getInstance().stop()
                //先停止上一个条目的动画
                if (preItem is EnglishHeaderViewData && preItem.data?.animState == 1) {
                    preItem.data?.animState = -1
                    mAdapter.notifyItemChanged(lastPlayIndex)
                }
                if (preItem is EnglishTtsContentData && preItem.data?.animState == 1) {
                    preItem.data?.animState = -1
                    mAdapter.notifyItemChanged(lastPlayIndex)
                }
                if (preItem is EnglishSentenceData && preItem.data?.animState == 1) {
                    preItem.data?.animState = -1
                    mAdapter.notifyItemChanged(lastPlayIndex)
                }
                if (preItem is EnglishPhraseData && preItem.data?.animState == 1) {
                    preItem.data?.animState = -1
                    mAdapter.notifyItemChanged(lastPlayIndex)
                }
                if (preItem is EnglishSentenceWordData && preItem.data?.animState == 1) {
                    preItem.data?.animState = -1
                    mAdapter.notifyItemChanged(lastPlayIndex)
                }
                if (preItem is EnglishSentenceItemData && preItem.data?.animState == 1) {
                    preItem.data?.animState = -1
                    mAdapter.notifyItemChanged(lastPlayIndex)
                }
            }
            // Only the header row at position 0 with ttsMode 2 uses retrieveTtsLuna; every other
            // row and mode uses retrieveTtsAnnie.
            if (position == 0 && mAdapter.ttsMode == 2) {
                viewModel.retrieveTtsLuna(text)
            } else {
                viewModel.retrieveTtsAnnie(text)
            }
            // Saved so the next accepted tap can stop this row's audio and animation.
            lastPlayIndex = position
        }
    }

    /**
     * Called from the player's completion callback and from onPause; it sets a playing row
     * (animState 1) back to -1 and redraws the row either way.
     */
    private fun onTtsComplete() {
        val itemCount = mAdapter.data.size
        if (currentPlayIndex != -1 && itemCount > currentPlayIndex) {
            Logger2.log("english item tts click complete : $currentPlayIndex")
            val preItem =
                mAdapter.getItem(currentPlayIndex)
            if (preItem is EnglishHeaderViewData && preItem.data?.animState == 1) {
                preItem.data?.animState = -1
            }
            if (preItem is EnglishTtsContentData && preItem.data?.animState == 1) {
                preItem.data?.animState = -1
            }
            if (preItem is EnglishSentenceData && preItem.data?.animState == 1) {
                preItem.data?.animState = -1
            }
            if (preItem is EnglishPhraseData && preItem.data?.animState == 1) {
                preItem.data?.animState = -1
            }
            if (preItem is EnglishSentenceWordData && preItem.data?.animState == 1) {
                preItem.data?.animState = -1
            }
            if (preItem is EnglishSentenceItemData && preItem.data?.animState == 1) {
                preItem.data?.animState = -1
            }
            mAdapter.notifyItemChanged(currentPlayIndex)
        }
    }

    /**
     * Called when the player starts; a row with animState below 1, such as -1, becomes 1, a value
     * of 1 or more stays as it is, and the row is redrawn.
     */
    private fun onTtsStart() {
        val itemCount = mAdapter.data.size
        if (currentPlayIndex != -1 && itemCount > currentPlayIndex) {
            Logger2.log("english item tts click start : $currentPlayIndex")
            val preItem =
                mAdapter.getItem(currentPlayIndex)
            if (preItem is EnglishHeaderViewData) {
                if (preItem.data?.animState!! < 1) {
                    preItem.data?.animState = 1
                }
            }
            if (preItem is EnglishTtsContentData) {
                if (preItem.data?.animState!! < 1) {
                    preItem.data?.animState = 1
                }
            }
            if (preItem is EnglishSentenceData) {
                if (preItem.data?.animState!! < 1) {
                    preItem.data?.animState = 1
                }
            }
            if (preItem is EnglishPhraseData) {
                if (preItem.data?.animState!! < 1) {
                    preItem.data?.animState = 1
                }
            }
            if (preItem is EnglishSentenceWordData) {
                if (preItem.data?.animState!! < 1) {
                    preItem.data?.animState = 1
                }
            }
            if (preItem is EnglishSentenceItemData) {
                if (preItem.data?.animState!! < 1) {
                    preItem.data?.animState = 1
                }
            }
            mAdapter.notifyItemChanged(currentPlayIndex)
        }
    }

    /**
     * Marker type that every adapter item implements, so one list can hold all the item kinds.
     */
    interface MyMultiItemEntity : MultiItemEntity {}

    private val visibilityListener = object : OnFragmentVisibilityListener{
        // On becoming visible, page types 1 and 2 send ty_number "1", type 3 sends "4", and type 4
        // sends nothing.
        override fun onFragmentVisibilityChanged(visibility: Boolean) {
            if (visibility){
                Logger2.log("vocabulary EnglishResultFragment： 页面可见")
                // The local copy shadows the property, and the listener returns without tracking
                // when no page type was read.
                val pageType = pageType ?: return
                when(pageType){
                    1 -> {
                        EventTracker.trackViewWithParams("","ty_number","1")
                    }
                    2 ->{
                        EventTracker.trackViewWithParams("","ty_number","1")
                    }
                    3 ->{
                        EventTracker.trackViewWithParams("","ty_number","4")
                    }
                }
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Added on attach and removed on detach, so the listener is only registered while the
        // fragment is attached.
        addVisibilityListener(visibilityListener)
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(visibilityListener)
    }
}
