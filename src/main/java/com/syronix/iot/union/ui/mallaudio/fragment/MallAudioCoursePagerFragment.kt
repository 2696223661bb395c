/*
 * Shows one grade's courses as swipeable pages under a tab strip. newInstance packs a child id and
 * a GradeInfo into the arguments, and onCreate reads them back. onViewCreated then builds a
 * CourseFragmentPagerAdapter on the child fragment manager and links the TabLayout to the
 * ViewPager. When the fragment sits inside a MallAudioGradePagerFragment, it also picks up that
 * parent's shared RecycledViewPool. TabTypefaceListener switches the weight of each tab's title as
 * the selection moves.
 */
package com.syronix.iot.union.ui.mallaudio.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.GradeInfo
import com.syronix.iot.union.ui.mallaudio.adapter.CourseFragmentPagerAdapter
import com.syronix.iot.union.zoomimagelib2.R

class MallAudioCoursePagerFragment : BaseFragment() {

    companion object CourseFragmentFactory{
        /**
         * Stores the values under "child_id" and "grade_info", the same keys onCreate reads, with
         * GradeInfo put in as Serializable.
         */
        fun newInstance(childId:Long, gradeInfo: GradeInfo): MallAudioCoursePagerFragment{
            val args = Bundle()
            args.putLong("child_id",childId)
            args.putSerializable("grade_info",gradeInfo)
            return MallAudioCoursePagerFragment().apply {
                arguments = args
            }
        }
    }

    private lateinit var vpCourse: ViewPager
    private lateinit var tlCourse: TabLayout
    private var childId: Long? = null
    private var gradeInfo: GradeInfo? = null
    /**
     * Set from the parent in onViewCreated. It stays null when there is no parent or the parent is
     * not a MallAudioGradePagerFragment.
     */
    var recycledViewPool: RecyclerView.RecycledViewPool? = null

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_mall_audio_course_pager
    }

    override fun isStatusBarPaddingEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getLong returns 0 when the key is absent, so childId is null only when there are
        // no arguments at all.
        childId = arguments?.getLong("child_id")
        // A missing or wrongly typed value becomes null. onViewCreated then gives the pager no
        // adapter and the tabs stay empty.
        gradeInfo = arguments?.getSerializable("grade_info") as? GradeInfo
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tlCourse = view.findViewById(R.id.tl_course)
        vpCourse = view.findViewById(R.id.vp_course)
        val parent = parentFragment as? MallAudioGradePagerFragment
        recycledViewPool = parent?.sharedRecyclerViewPool
        gradeInfo?.also {
            tlCourse.addOnTabSelectedListener(TabTypefaceListener())
            // Null course entries are dropped, and a null list gives an adapter with no pages.
            val list = it.courseInfoList?.filterNotNull() ?: emptyList()
            val adapter = CourseFragmentPagerAdapter(childFragmentManager,childId, it.value, list)
            vpCourse.adapter = adapter
            tlCourse.setupWithViewPager(vpCourse)
        }
    }

    /** Shows the selected tab's title in medium weight and the others in regular weight. */
    class TabTypefaceListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // Reads the tab view's child at index 1 and changes its typeface only if that child is
            // a TextView.
            val unSelectView = tab?.view?.get(1)
            if (unSelectView is TextView) {
                unSelectView.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            }
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val selectView = tab?.view?.get(1)
            if (selectView is TextView) {
                selectView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            }
        }

    }

}
