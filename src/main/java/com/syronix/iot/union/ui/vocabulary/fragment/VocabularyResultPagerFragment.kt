/*
 * Hosts a pager of dictionary result pages for one VocabularyContent, with a back button, a bold
 * title and a tab strip above the pager. newInstance packs the content and a status-padding flag
 * into arguments. onCreate unpacks the content, configPage reads the flag, and onViewCreated
 * builds the adapter, gives each tab a custom title layout and routes tab selection to
 * highlightTab and resetTabStyle. Both style methods reach the title through the tab's custom
 * view, so they change nothing until the tab loop in onViewCreated has run.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.EventTracker
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import com.syronix.iot.union.baseclasslib.viewpager.ScrollViewPager
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.mid.app_api.bean.getCnTitle
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.ui.vocabulary.adapter.VocabularyResultFragmentPagerAdapter
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage

class VocabularyResultPagerFragment : BaseCommonFragment() {
    /**
     * Read from arguments in onCreate; when it is null, onViewCreated sets no adapter and
     * customises no tabs.
     */
    private var vocabularyContent: VocabularyContent? = null

    private lateinit var ivBack: ImageView
    private var tvTitle: TextView? = null
    private lateinit var tlVocabularyDictionaryList: TabLayout
    private lateinit var vpVocabularyResultList: ScrollViewPager

    /**
     * The keys written here must match those read in onCreate, configPage and
     * VocabularyResultPagerFragmentArgs.fromBundle; isShowStatus is always false from this
     * factory, so no status-bar padding is applied.
     */
    companion object PagerFactory {
        /**
         * @param vocabularyContent 词典内容
         */
        fun newInstance(vocabularyContent: VocabularyContent): VocabularyResultPagerFragment {
            val args = Bundle()
            val fragment = VocabularyResultPagerFragment()
            args.putSerializable("vocabularyContent", vocabularyContent)
            args.putBoolean("isShowStatus", false)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getViewLayoutId(): Int = R.layout.fragment_vocabulary_result_pager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast yields null when the key is absent, which skips the whole pager setup
        // in onViewCreated.
        vocabularyContent = arguments?.get("vocabularyContent") as VocabularyContent?
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        super.configPage(config)
        // Missing arguments and a missing key both fall back to false.
        config.setPageIsOpenPaddingStatusHeight(arguments?.getBoolean("isShowStatus") ?: false)
        config.setPageContentViewBgColor(attachedContext.resources.getColor(com.baidu.netdisk.R.color.white))
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        tlVocabularyDictionaryList = view.findViewById(R.id.tl_vocabulary_dictionary_list)
        vpVocabularyResultList = view.findViewById(R.id.vp_vocabulary_result_list)

        ivBack.setOnClickListener(ThrottledClickListener {
            navigateBack()
        })

        // Falls back to an empty title when no content was passed.
        tvTitle?.text = vocabularyContent?.getCnTitle() ?: ""
        tvTitle?.typeface = Typeface.DEFAULT_BOLD

        vocabularyContent?.let { content ->
            val adapter = VocabularyResultFragmentPagerAdapter(
                childFragmentManager,
                content
            )
            vpVocabularyResultList.adapter = adapter
            // The pager background is cleared only once there is at least one page, so an empty
            // adapter keeps the layout's background.
            if (adapter.count > 0) {
                vpVocabularyResultList.background = null
            }
            // With a single dictionary the tab strip is hidden: a count of 1 gives GONE, and a
            // count of 2 gives VISIBLE.
            tlVocabularyDictionaryList.visibility = if (adapter.count > 1) View.VISIBLE else View.GONE
            tlVocabularyDictionaryList.setupWithViewPager(vpVocabularyResultList)
            vpVocabularyResultList.setScrollable(false)
            if (adapter.count > 1) {
                // setupWithViewPager selects tab 0 before the listener below is added, so the
                // first tab has to be highlighted by hand. Posting the call defers it until the
                // loop below has set the custom tab views, which highlightTab needs in order to
                // find the title.
                tlVocabularyDictionaryList.postDelayed({
                    highlightTab(0)
                }, 0)
            }
            // 自定义Tab
            val tabs = adapter.tabs
            // Each tab entry is a pair whose second value is the title text. The pair is stored as
            // the tab's tag, and the title goes into the custom layout in the unselected style.
            for (i in tabs.indices) {
                val tab = tlVocabularyDictionaryList.getTabAt(i)
                tab?.setTag(tabs[i])
                tab?.setCustomView(R.layout.item_tab_message)
                val customView = tab?.customView
                customView?.findViewById<TextView
                >(R.id.tv_tab_title_text)?.let {
                    it.text = tabs[i].second
                    it.textSize = 14f
                    it.setTextColor(attachedContext.resources.getColor(R.color.text_color_626466))
                }
            }
        }

        // 监听Tab
        tlVocabularyDictionaryList.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A null tab is treated as position 0.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                highlightTab(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                resetTabStyle(tab?.position ?: 0)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger2.log("VocabularyResultPager:${hashCode()} onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        Logger2.log("VocabularyResultPager:${hashCode()} onDetach")
    }

    fun onViewDetachedFromWindow(v: View) {
        Logger2.log("VocabularyResultPager:${hashCode()} onViewDetachedFromWindow")
    }

    // 选中的Tab标题高亮加粗，第二个Tab另做埋点
    fun highlightTab(tabPosition: Int) {
        // The isAdded check keeps the method from reaching attachedContext resources after the
        // fragment has left its host, since the posted call above may run late.
        if (isAdded) {
            tlVocabularyDictionaryList.getTabAt(tabPosition)?.customView?.let { customView ->
                val tabTitleText = customView.findViewById<TextView>(R.id.tv_tab_title_text)
                tabTitleText.setTextColor(attachedContext.resources.getColor(
                    R.color.background_color_ff6a42))
                tabTitleText.textSize = 14f
                tabTitleText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
        // The tracking for position 1 runs even when the fragment is not added, and it branches on
        // whether the content carries a zybResult.
        if (tabPosition == 1) {
            if (vocabularyContent?.zybResult != null) {
                EventTracker.trackEvent("")
            } else {
                EventTracker.trackEvent("")
            }
        }
    }

    /**
     * Reverts a tab title to normal weight and the dark unselected colour; like highlightTab, it
     * does nothing for a tab without a custom view.
     */
    fun resetTabStyle(tabPosition: Int) {
        if (isAdded) {
            tlVocabularyDictionaryList.getTabAt(tabPosition)?.customView?.let { customView ->
                val tabTitleText = customView.findViewById<TextView>(R.id.tv_tab_title_text)
                tabTitleText.setTextColor(attachedContext.resources.getColor(R.color.text_color_141414))
                tabTitleText.textSize = 14f
                tabTitleText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }
}
