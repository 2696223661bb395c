/*
 * Pager adapter that creates one course fragment per grade for a given child and titles each page
 * with the grade name.
 */
package com.syronix.iot.union.ui.mallaudio.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.syronix.iot.union.mid.app_api.bean.GradeInfo
import com.syronix.iot.union.ui.mallaudio.fragment.MallAudioCoursePagerFragment

/**
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; the other pages stop at
 * started.
 */
class GradeFragmentPagerAdapter(
    fragmentManager: FragmentManager,
    val childId: Long,
    val gradeInfoList: List<GradeInfo>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Lookup with a bounds check: with three grades, position 3 or -1 returns null instead of
     * throwing.
     */
    fun getGradeInfo(position: Int): GradeInfo? {
        return if (position in 0 until count) {
            gradeInfoList[position]
        } else {
            null
        }
    }


    override fun getCount(): Int {
        return gradeInfoList.size
    }

    override fun getItem(position: Int): Fragment {
        return MallAudioCoursePagerFragment.newInstance(childId, gradeInfoList[position])
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return gradeInfoList[position].name ?: ""
    }
}
