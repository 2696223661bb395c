/*
 * Decides which result tabs a vocabulary lookup shows and creates the fragment for each. The
 * constructor fills tabs once from the content's type and from which result fields are present,
 * storing a tab type and a title per entry. getCount, getItem and getPageTitle then read that list
 * by position. Content types other than the two handled leave tabs empty, so the pager shows no
 * pages.
 */
package com.syronix.iot.union.ui.vocabulary.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.analytics.EventTracker
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.ui.other.fragment.EmptyFragment
import com.syronix.iot.union.ui.vocabulary.english.EnglishResultFragment
import com.syronix.iot.union.ui.vocabulary.fragment.AncientPoetryFragment
import com.syronix.iot.union.ui.vocabulary.fragment.ChEnResultFragment
import com.syronix.iot.union.ui.vocabulary.fragment.ChSentenceFragment
import com.syronix.iot.union.ui.vocabulary.fragment.IdiomResultFragment
import com.syronix.iot.union.ui.vocabulary.fragment.XiandaiResultFragment
import com.syronix.iot.union.ui.vocabulary.fragment.XinhuaResultFragment

class VocabularyResultFragmentPagerAdapter(
        fragmentManager: FragmentManager,
        val vocabularyContent: VocabularyContent
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Public and mutable. Each pair is a tab type constant and its title, in display order, and
     * calling either add function again appends duplicate tabs.
     */
    val tabs = mutableListOf<Pair<Int, String>>()

    init {
        // Content type 1 builds the English tabs, type 2 the Chinese tabs
        when (vocabularyContent.type) {
            1 -> addPrimaryTabs()
            2 -> addSecondaryTabs()
        }
    }

    fun addPrimaryTabs() {
        // When flagged, the sentence tab comes first. The other English tabs follow in the fixed
        // order word, dict, pad mode, for whichever results are non-null.
        if (vocabularyContent.isSent == true) {
            tabs += Pair(TYPE_ENGLISH_SENTENCE, "")
        }
        if (vocabularyContent.result != null) {
            tabs += Pair(TYPE_ENGLISH_WORD, "")
        }
        if (vocabularyContent.zybResult != null) {
            tabs += Pair(TYPE_DICT, "")
        }
        if (vocabularyContent.padEnResult != null) {
            tabs += Pair(TYPE_PAD_EN_MODE, "")
        }
    }

    fun addSecondaryTabs() {
        if (vocabularyContent.isSent == true) {
            tabs += Pair(TYPE_CHINESE_SENTENCE, "")
        }
        // When both idiom and Chinese-English results exist, only those two tabs are added, and
        // any Xinhua, Xiandai or wyw result is left out.
        if (vocabularyContent.idiomResult != null && vocabularyContent.chEnResult != null) {
            tabs += Pair(TYPE_CHINESE_IDIOM, "")
            tabs += Pair(TYPE_CHINESE_ENGLISH, "")
        } else if(vocabularyContent.idiomResult != null && (vocabularyContent.xinhuaResult != null || vocabularyContent.xiandaiResult != null)) {
            // Reached when there is an idiom result with a Xinhua or Xiandai result but no
            // Chinese-English one. Only the idiom tab is added, so idiom plus Xinhua gives one
            // tab, not two.
            tabs += Pair(TYPE_CHINESE_IDIOM, "")
        } else {
            // Only when neither combination above holds does each present result get its own tab.
            // For example, Xinhua plus Xiandai gives two tabs in that order.
            if (vocabularyContent.xinhuaResult != null) {
                tabs += Pair(TYPE_CHINESE_XINHUA, "")
            }
            if (vocabularyContent.xiandaiResult != null) {
                tabs += Pair(TYPE_CHINESE_XIANDAI, "")
            }
            if (vocabularyContent.idiomResult != null) {
                tabs += Pair(TYPE_CHINESE_IDIOM, "")
            }
            if (vocabularyContent.chEnResult != null) {
                tabs += Pair(TYPE_CHINESE_ENGLISH, "")
            }
            if (vocabularyContent.wywResult != null) {
                tabs += Pair(TYPE_CHINESE_POEM, "")
            }
        }
    }

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment {
        // Builds a new fragment for the tab's type. The four English tab types share one fragment
        // class and differ only in the mode number passed to create.
        return when (tabs[position].first) {
            TYPE_CHINESE_SENTENCE -> ChSentenceFragment.newInstance(vocabularyContent)
            TYPE_CHINESE_XINHUA -> XinhuaResultFragment.newInstance(vocabularyContent)
            TYPE_CHINESE_XIANDAI -> XiandaiResultFragment.newInstance(vocabularyContent)
            TYPE_CHINESE_POEM -> AncientPoetryFragment.newInstance(vocabularyContent)
            TYPE_CHINESE_IDIOM -> IdiomResultFragment.newInstance(vocabularyContent)
            TYPE_ENGLISH_SENTENCE -> EnglishResultFragment.create(vocabularyContent, 3)
            TYPE_ENGLISH_WORD ->  EnglishResultFragment.create(vocabularyContent, 1)
            TYPE_PAD_EN_MODE -> EnglishResultFragment.create(vocabularyContent, 4)
            TYPE_DICT -> EnglishResultFragment.create(vocabularyContent, 2)
            TYPE_CHINESE_ENGLISH -> {
                // Records the event each time this tab's fragment is created here, not each time
                // the tab is shown.
                EventTracker.trackEvent("")
                ChEnResultFragment.newInstance(vocabularyContent)
            }
            else -> EmptyFragment.newInstance()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? = tabs[position].second

    companion object {
        private const val TYPE_ENGLISH_SENTENCE = 0
        private const val TYPE_ENGLISH_WORD = 1
        private const val TYPE_CHINESE_SENTENCE = 2
        private const val TYPE_CHINESE_XINHUA = 3
        private const val TYPE_CHINESE_XIANDAI = 4
        private const val TYPE_CHINESE_ENGLISH = 5
        private const val TYPE_CHINESE_POEM = 6
        private const val TYPE_CHINESE_IDIOM = 7
        private const val TYPE_DICT = 8
        private const val TYPE_PAD_EN_MODE = 9
    }
}
