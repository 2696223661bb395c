package com.syronix.iot.union.ui.writingcase

import android.view.View
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest

/** The 505 writing case's card on the device tab, from the app's start (the seed's third parent, whose only device it is): its function
 *  entry lists the functions the server holds for the case, each with its state, and a function opens its detail with its switch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class WritingCaseV2FunsFragmentTest : AppStartTest() {

    @Test
    fun theFunctionListShowsTheCasesFunctionsAndAFunctionOpensWithItsSwitch() {
        val main = signInFromLaunch("13800000003")
        openTheDeviceTab(main, "Sam")
        val entry = waitFor { fragments(main).filterIsInstance<WritingCaseV2DetailFragment>().firstOrNull()?.view
            ?.findViewById<View>(R.id.cl_functional_control)?.takeIf { it.isShown && it.height > 0 } }
        Thread.sleep(600) // the app drops a tap within 500 ms of the last
        tap(entry)
        val list = waitFor { fragments(main).filterIsInstance<WritingCaseV2FunsFragment>().firstOrNull()?.takeIf { it.getListAdapter().data.size == 4 } }
        // the case's functions in the page's order, each with its state
        assertEquals(listOf("scan_answer" to true, "scan_word_answer" to true, "file_manager" to false, "calculator" to false),
            list.getListAdapter().data.map { it.type to it.switch })

        val first = waitFor { list.recyclerView?.findViewHolderForAdapterPosition(list.getListAdapter().headerLayoutCount)?.itemView }
        tap(first)
        val detail = waitFor { fragments(main).filterIsInstance<WritingCaseV2FunDetailFragment>().firstOrNull()?.view }
        val allowed = waitFor { detail.findViewById<CustomWidthSwitch>(R.id.cws_allow_switch)?.takeIf { it.isChecked } }
        assertTrue(allowed.isChecked)
    }
}
