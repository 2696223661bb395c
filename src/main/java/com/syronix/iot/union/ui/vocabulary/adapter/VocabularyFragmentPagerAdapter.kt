/*
 * Shows one VocabularyListFragment page per entry in langList, each created with the child id and
 * that entry's language code. Page ids are the language codes, so the fragment manager tracks each
 * page's fragment by language. findPositionById maps a code back to its index, returning -1 when
 * it is absent.
 */
package com.syronix.iot.union.ui.vocabulary.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.syronix.iot.union.mid.app_api.bean.VocabularyLang
import com.syronix.iot.union.ui.vocabulary.fragment.VocabularyListFragment

class VocabularyFragmentPagerAdapter(
    fragmentManager: FragmentManager,
    private val childId: Long,
    private val langList: List<VocabularyLang>,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = langList.size

    override fun getItem(position: Int): Fragment {
        return VocabularyListFragment.newInstance(childId, langList[position].lang)
    }

    override fun getPageTitle(position: Int): CharSequence? = langList[position].name

    fun findPositionById(id: Long) = (0 until count).find { id == getItemId(it) } ?: -1

    /**
     * Returns null rather than throwing when position is out of range.
     */
    fun getLangAt(position: Int): Int? = langList.getOrNull(position)?.lang

    override fun getItemId(position: Int): Long {
        return when (position) {
            in 0 until count -> langList[position].lang.toLong()
            else -> -1
        }
    }

}
