/*
 * Shows one book word, passed in through navigation arguments, above a list that holds a single
 * placeholder row. The list has two headers: the word with its two phonetic spellings and its
 * meaning, then its example sentences. initView builds the state callback around the root view,
 * and initData uses it to pick a state from network availability and whether sentences exist. Its
 * reload listener runs initData again. A tap on either phonetic view asks the view model for TTS
 * audio, and setListener plays the URL that comes back.
 */
package com.syronix.iot.union.ui.ink.fragment

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.mid.app_api.bean.BookWordsItem
import com.syronix.iot.union.mid.app_api.bean.SenTenCeItem
import com.syronix.iot.union.mod.page.title.DrawableTextView
import com.syronix.iot.union.ui.ink.view.InkWorkDetailItemView
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.page.viewstate.ListStateCallBack
import org.koin.androidx.viewmodel.ext.android.viewModel
import e.a0.a.adapter.createListAdapter
import app.core.lib.common.audio.player.AudioPlayer2

class InkWordDetailFragment : BaseListFragment<SenTenCeItem>() {

    /**
     * Stays null until initView builds it; every showByStatus call goes through ?., so a state
     * change made before then does nothing.
     */
    private var stateCallBack: ListStateCallBack? = null


    private val args by navArgs<InkWordDetailFragmentArgs>()

    /**
     * Header view references, assigned only in createWordHeader; they stay null if initData never
     * reaches the content branch.
     */
    private var mTitle: TextView? = null
    private var mEnPhonetic: DrawableTextView? = null
    private var mUSPhonetic: DrawableTextView? = null
    private var mHint: TextView? = null


    private val mViewModel by viewModel<VocabularyResultViewModel>()

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.setPageTitle(args.bookWordsItem.word)
    }

    override fun getListAdapter(): BaseQuickAdapter<SenTenCeItem, *> {
        // The placeholder row's binder does nothing, so the row shows its layout unchanged.
        return createListAdapter(R.layout.item_ink_word_deteil_bottom_view) { _, _, _ ->
        }
    }

    override fun initData() {
        // Status passed to showByStatus: 2 with no network, 1 when the word has no sentences, 0
        // once both headers are added.
        if(!isHasNetWork()){
            stateCallBack?.showByStatus(2)
        }else if(args.bookWordsItem == null || args.bookWordsItem.sentence.isNullOrEmpty()){
            stateCallBack?.showByStatus(1)
        }else{
            // Added in this order so the word header sits above the sentence header.
            adapter?.addHeaderView(createWordHeader(args.bookWordsItem))
            adapter?.addHeaderView(createSentenceHeader())
            stateCallBack?.showByStatus(0)
            // a single placeholder row renders the bottom layout; the content sits in the headers
            onDataLoaded(mutableListOf(SenTenCeItem()))
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // A height of 160 with keepLayout on, wrapping the root view; the reload listener runs
        // initData again, which rechecks the network.
        val builder = ListStateCallBack.Builder()
        builder.setHeight(160F)
        builder.setKeepLayout(true)
        builder.setCustomView(rootView)
        builder.setReloadListener {
            initData()
        }
        stateCallBack = builder.build(attachedContext)

    }


    override fun setListener() {
        super.setListener()
        // Both phonetic click handlers end up here: each successful requestTtsLuna result is
        // played from its audioUrl.
        getWordViewModel().speechTTSResource.observeDataNoStateResult {
            onSuccess { data ->
                AudioPlayer2.getInstance().playUrl(data?.audioUrl)
            }
        }
    }


    private fun onEnPhoneticClick(item: BookWordsItem, v: View?) {
        // Requests speech for the word itself, not for the phonetic text, so both views play the
        // same audio.
        getWordViewModel().requestTtsLuna(item.word)
    }

    private fun onUsPhoneticClick(item: BookWordsItem, v: View?) {
        getWordViewModel().requestTtsLuna(item.word)
    }


    /**
     * Fills title, ph_en, ph and mean into the header. It also plays the word's TTS through
     * AudioPlayer2 directly, the moment the header is built, without going through the view model.
     */
    private fun createWordHeader(item: BookWordsItem): View {
        val view = inflateLayout(R.layout.ink_work_item_head_view)

        mTitle = view.findViewById(R.id.tv_title_name)
        mUSPhonetic = view.findViewById(R.id.tv_mid_us)
        mEnPhonetic = view.findViewById(R.id.tv_mid_en)
        mHint = view.findViewById(R.id.tv_hint_content)

        mTitle?.text = item.word
        mEnPhonetic?.text = item.ph_en
        mUSPhonetic?.text = item.ph
        mHint?.text = item.mean

        AudioPlayer2.getInstance()
            .playTts(item.word)
        mEnPhonetic?.setOnClickListener {
            onEnPhoneticClick(item, it)
        }
        mUSPhonetic?.setOnClickListener {
            onUsPhoneticClick(item, it)
        }

        return view
    }


    private fun createSentenceHeader(): View {
        val view =
            inflateLayout(R.layout.ink_work_item_head_content_view)
        val inkWorkDetailItemView = view.findViewById<InkWorkDetailItemView>(R.id.inkWorkDetailItemView)
        // initData has already checked that this sentence list is non-empty before building this
        // header.
        inkWorkDetailItemView.setBindData(args?.bookWordsItem?.sentence)

        return view
    }


    private fun getWordViewModel() = mViewModel

}
