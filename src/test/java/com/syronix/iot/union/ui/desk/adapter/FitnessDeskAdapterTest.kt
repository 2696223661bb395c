package com.syronix.iot.union.ui.desk.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.mid.app_api.bean.BadPoseInfo
import com.syronix.iot.union.mid.app_api.bean.SitDataBean
import com.syronix.iot.union.ui.desk.view.ItemDeskBadPoseView
import com.syronix.iot.union.ui.desk.view.ItemDeskSitView
import com.syronix.iot.union.ui.desk.view.PieChartLayout
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The desk's fitness list: the sit-data row draws the sit chart, the bad-pose row the pie with one labelled slice per pose, or the trophy when there is none. */
@RunWith(RobolectricTestRunner::class)
class FitnessDeskAdapterTest {

    private fun shown(vararg rows: MultiItemEntity): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = FitnessDeskAdapter().apply { setList(rows.toList()) }
        activity.setContentView(list, ViewGroup.LayoutParams(1080, 4000))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    @Test
    fun sitDataAndBadPosesShowInTheirOwnCards() {
        val list = shown(
            FitnessDeskAdapter.DeskSitData(mutableListOf(SitDataBean("Mon", 80, 3600))),
            FitnessDeskAdapter.DeskBadPoseInfoData(mutableListOf(BadPoseInfo(3, 25, "bow", "Bowing"), BadPoseInfo(1, 75, "lying", "Lying")))
        )
        assertTrue(list.getChildAt(0) is ItemDeskSitView)
        val poses = list.getChildAt(1) as ItemDeskBadPoseView
        val pie = poses.findViewById<PieChartLayout>(R.id.pie_chart_layout)
        assertEquals(View.VISIBLE, pie.visibility)
        assertEquals(View.GONE, poses.findViewById<View>(R.id.iv_desk_trophy_image).visibility)
        assertEquals(listOf("Bowing 3", "Lying 1"), (0 until pie.childCount).map { (pie.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun noBadPoseShowsTheTrophy() {
        val poses = shown(FitnessDeskAdapter.DeskBadPoseInfoData(mutableListOf())).getChildAt(0) as ItemDeskBadPoseView
        assertEquals(View.GONE, poses.findViewById<View>(R.id.pie_chart_layout).visibility)
        assertEquals(View.VISIBLE, poses.findViewById<View>(R.id.iv_desk_trophy_image).visibility)
    }
}
