package com.syronix.iot.union.ui.motion.fragment

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.ui.watch.view.WatchCard
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.SignedInTest

/** Motion: the card's sports button shows the day's steps and sit-ups the stand-in keeps; a step target set in its dialog is kept and shown when the page opens again; a sit-ups row opens the day's records. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class MotionRecordFragmentTest : SignedInTest() {

    @Test
    fun theDaysDataShowsAndATargetSetIsKept() {
        WatchCard.open()
        fun openMotion(target: String): RecyclerView {
            tap(WatchCard.card.requireView().findViewById<View>(R.id.sports_btn))
            val list = WatchCard.page<MotionRecordFragment>().requireView().findViewById<RecyclerView>(R.id.rv_motion_record)
            WatchCard.until { target in WatchCard.texts(list) }
            return list
        }
        val list = openMotion("目标6000步")
        assertTrue(WatchCard.describe(list), "4321步" in WatchCard.texts(list))

        WatchCard.settle()
        tap(list.findViewById<View>(R.id.tv_tarject_step))
        WatchCard.views(WatchCard.dialogView()).filterIsInstance<SeekBar>().single().progress = 7
        WatchCard.settle()
        WatchCard.tapInDialog(R.id.tv_save)
        WatchCard.until { "目标8000步" in WatchCard.texts(list) }
        WatchCard.back()
        val again = openMotion("目标8000步")
        assertTrue(WatchCard.texts(again).toString(), "目标8000步" in WatchCard.texts(again))
    }

    @Test
    fun aRecordRowOpensTheDaysRecords() {
        WatchCard.open()
        tap(WatchCard.card.requireView().findViewById<View>(R.id.sports_btn))
        val list = WatchCard.page<MotionRecordFragment>().requireView().findViewById<RecyclerView>(R.id.rv_motion_record)
        // the sit-ups row of the day's record
        WatchCard.until { list.findViewById<ViewGroup>(R.id.ll_motion_record_info_root_view)?.childCount ?: 0 > 0 }
        WatchCard.settle()
        tap(list.findViewById<ViewGroup>(R.id.ll_motion_record_info_root_view).getChildAt(0))
        val detail = WatchCard.page<MotionRecordDetailFragment>().requireView()
        WatchCard.until { "42个" in WatchCard.texts(detail) }
        assertTrue(WatchCard.texts(detail).toString(), "84" in WatchCard.texts(detail) && "42个" in WatchCard.texts(detail))
    }
}
