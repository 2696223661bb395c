package com.syronix.iot.union.ui.inkpad

import android.os.Looper
import android.webkit.WebView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.ui.answer.fragment.AnswerQuestionBetterListFragment
import com.syronix.iot.union.ui.messagecenter.MessageCenterFragmentTest
import com.syronix.iot.union.ui.study.StudyMFragment
import com.syronix.iotunion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import java.time.Duration

/** The answer and homework record pages from the seed's message centre links: each shows its title and the child's list, the answers the server holds (the seed's). */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class RecordListLinksTest : AppStartTest() {

    @Test
    fun theAnswerAndHomeworkLinksOpenTheChildsRecordPages() {
        val main = StartToHomeTest.signInFromLaunch("13800000000")

        MessageCenterFragmentTest.openTheMessageCentre(main)
        StartToHomeTest.tapLater(MessageCenterFragmentTest.messageRow(main, "Kid's answers"))
        val answers = StartToHomeTest.waitFor { StartToHomeTest.fragments(main).filterIsInstance<AnswerListFragment>().firstOrNull()?.view }
        assertTrue(StartToHomeTest.texts(answers).toString(), "答疑记录" in StartToHomeTest.texts(answers))
        val list = StartToHomeTest.waitFor { StartToHomeTest.fragments(main).filterIsInstance<AnswerQuestionBetterListFragment>().firstOrNull()?.view }
        val page = list.findViewById<WebView>(R.id.wv_content)
        // the list asks 800 ms after it opens
        StartToHomeTest.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shadowOf(page).lastEvaluatedJavascript?.takeIf { "t8802" in it } }

        main.onBackPressedDispatcher.onBackPressed()
        StartToHomeTest.tapLater(MessageCenterFragmentTest.messageRow(main, "Kid's homework"))
        val homework = StartToHomeTest.waitFor { StartToHomeTest.fragments(main).filterIsInstance<HomeworkListFragment>().firstOrNull()?.view }
        assertTrue(StartToHomeTest.texts(homework).toString(), "作业记录" in StartToHomeTest.texts(homework))
        val study = StartToHomeTest.waitFor { StartToHomeTest.fragments(main).filterIsInstance<StudyMFragment>().firstOrNull { it.isAdded && it.parentFragment is HomeworkListFragment } }
        assertEquals(20001L, study.requireArguments().getLong("childId"))
    }
}
