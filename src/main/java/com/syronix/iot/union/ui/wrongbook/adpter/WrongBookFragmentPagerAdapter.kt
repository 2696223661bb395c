/*
 * Supplies one WrongBookQuestionListFragment page per course, each built from the shared childId
 * and that course's id, with the course name as the tab title. Only the current page is resumed.
 * Item ids come from course ids, and getPositionForId maps an id back to its page.
 */
package com.syronix.iot.union.ui.wrongbook.adpter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.syronix.iot.union.mid.app_api.bean.WrongBookCourse
import com.syronix.iot.union.ui.wrongbook.fragment.WrongBookQuestionListFragment

class WrongBookFragmentPagerAdapter(fragmentManager: FragmentManager, private val childId: Long, private val courseList: List<WrongBookCourse>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return WrongBookQuestionListFragment.newInstance(childId, courseList[position].id)
    }

    override fun getCount(): Int {
        return courseList.size
    }

    /**
     * A course id of 7 gives 7L. Positions outside 0 until count give -1.
     */
    override fun getItemId(position: Int): Long {
        return if (position in 0 until count) {
            courseList[position].id.toLong()
        } else {
            -1
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return courseList[position].name
    }

    fun getCourse(position: Int): WrongBookCourse? {
        return courseList.getOrNull(position);
    }

    /**
     * 返回item的id所在的位置
     */
    fun getPositionForId(id: Long): Int {
        val count = count
        // Scans linearly through getItemId and returns the first matching position, or -1 when no
        // course has that id.
        for (position in 0 until count) {
            if (getItemId(position) == id) return position
        }

        return -1
    }
}
