/*
 * Feeds a pager one album-list page per course, each built from the shared child id and grade plus
 * that course's value and titled with its name.
 */
package com.syronix.iot.union.ui.mallaudio.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.syronix.iot.union.mid.app_api.bean.CourseInfo
import com.syronix.iot.union.ui.mallaudio.fragment.MallAudioAlbumListFragment

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
class CourseFragmentPagerAdapter(
    fragmentManager: FragmentManager,
    private val childId: Long?,
    private val grade: String?,
    private val courseInfoList: List<CourseInfo>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return courseInfoList.size
    }

    override fun getItem(position: Int): Fragment {
        // The position indexes courseInfoList directly, so it must stay below getCount().
        return MallAudioAlbumListFragment.newInstance(
            childId,
            grade,
            courseInfoList[position].value
        )
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A null course name yields an empty tab title.
        return courseInfoList[position].name ?: ""
    }

}
