package com.syronix.iot.union.ui.userprofile

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.student.GradeInfo2
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.waitAsTimePasses
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.ui.dialog.EditRelationshipNameDialogFragment
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.home.fragment.SelectCidUserDialogFragment
import com.syronix.iot.union.ui.start.fragment.SelectUserTypeFragment
import com.syronix.iot.union.ui.start.fragment.UpdateUserProfileFragment
import com.syronix.iot.union.ui.userprofile.dialog.UserGradeDialog
import com.syronix.iot.union.ui.userprofile.dialog.UserScoreDialog
import com.syronix.iot.union.ui.watch.view.WatchCard
import com.syronix.iot.union.ui.userprofile.selectrelationship.SelectRelationshipFragment
import com.syronix.iot.union.zoomimagelib2.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import standin.StandInServer
import standin.StandInSignIn

/** Children from the app's start as a new parent: the title's head (no child yet) opens the profile page in its add mode; a child named there, with a
 *  relationship (from those the server offers every account, the seed's catalogue), a grade and that grade's scores (the score dialog, as the server's score
 *  config asks), is created on the server stand-in and then listed by the title's child picker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserProfileFragmentTest : AppStartTest() {

    private val server = StandInServer.shared()
    private val phone = "13900000211"

    @Test
    fun aChildAddedOnTheProfilePageIsCreatedAndListedByTheHomeTitle() {
        val main = signInFromLaunch(phone)
        waitAsTimePasses { fragments(main).filterIsInstance<SelectUserTypeFragment>().firstOrNull()?.view }.run {
            tapLater(findViewById(id("rb_user_type_parent")))
            tapLater(findViewById(id("tv_next_step")))
        }
        waitAsTimePasses { fragments(main).filterIsInstance<UpdateUserProfileFragment>().firstOrNull()?.view }.run {
            findViewById<EditText>(id("et_user_name")).setText("Mum")
            tapLater(findViewById(id("tv_next_step")))
        }
        val home = waitAsTimePasses { fragments(main).filterIsInstance<HomeFragment>().firstOrNull { it.isResumed } }
        tapLater(home.requireView().findViewById<View>(id("view_hometitle")).findViewById(id("con_left_layout")))
        val page = waitAsTimePasses { fragments(main).filterIsInstance<UserProfileFragment>().firstOrNull()?.view }

        tapLater(page.findViewById(id("cl_profile_nickname")))
        val name = waitAsTimePasses { fragments(main).filterIsInstance<EditRelationshipNameDialogFragment>().firstOrNull()?.view }
        assertEquals(main.getString(R.string.app_dialog_cancel), name.findViewById<TextView>(id("tv_cancel")).text.toString())
        name.findViewById<EditText>(id("et_content")).setText("Nina")
        tapLater(name.findViewById(id("tv_confirm")))
        waitAsTimePasses { page.findViewById<TextView>(id("tv_nickname")).text.toString().takeIf { it == "Nina" } }

        tapLater(page.findViewById(id("cl_profile_relationship")))
        val dad = waitAsTimePasses { fragments(main).filterIsInstance<SelectRelationshipFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(id("rl_relationship_list"))
            ?.run { (0 until childCount).map { getChildAt(it) }.firstOrNull { "Dad" in texts(it) } } }
        tapLater(dad.findViewById(id("ic_relationship_avatar")))
        waitAsTimePasses { page.findViewById<TextView>(id("tv_relationship")).takeIf { it.isAttachedToWindow && it.text.toString() == "Dad" } }

        tapLater(page.findViewById(id("cl_profile_grade")))
        val grades = waitAsTimePasses { fragments(main).filterIsInstance<UserGradeDialog>().firstOrNull()?.view?.findViewById<RecyclerView>(id("recyclerView"))?.takeIf { (it.adapter?.itemCount ?: 0) > 5 } }
        tapLater(waitAsTimePasses { grades.findViewHolderForAdapterPosition(5)?.itemView }) // primary school's third grade (13)
        waitAsTimePasses { page.findViewById<TextView>(id("tv_grade")).text.toString().takeIf { it == GradeInfo2.gradeNameOf(13) } }

        // the grade asks for scores (the server's score config lists it): the score dialog's choice shows as filled in
        tapLater(page.findViewById(id("cl_profile_score_header")))
        val scores = waitAsTimePasses { fragments(main).filterIsInstance<UserScoreDialog>().firstOrNull()?.view }
        tapLater(WatchCard.views(scores).single { it is TextView && it.text.toString() == "90+" })
        tapLater(scores.findViewById(id("tv_score_confirm")))
        waitAsTimePasses { page.findViewById<TextView>(id("tv_score_summary")).text.toString().takeIf { it == "已填写" } }

        tapLater(page.findViewById(id("tv_sure_2_add")))
        waitAsTimePasses { fragments(main).none { it is UserProfileFragment }.takeIf { it } }
        // the server keeps the child as it was entered
        val kept = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "iot-server/api/app/user/profile/get")
            .header("token", StandInSignIn.signIn(server, phone)).build()).execute().use { JSONObject(it.body!!.string()) }
        val nina = kept.getJSONObject("data").getJSONArray("childs").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.single { it.optString("name") == "Nina" }
        assertEquals("Dad" to 13, nina.getString("role_name") to nina.getInt("grade"))
        assertEquals("""{"scoreSystemCode":100,"subjectScores":[{"subjectId":1,"rangeCode":"A"}]}""", nina.getString("score_config"))

        // the home page fetches its children again: the title names the new child, whose head's picker lists it
        waitAsTimePasses { ("Nina" in texts(home.requireView().findViewById(id("view_hometitle")))).takeIf { it } }
        tapLater(home.requireView().findViewById<View>(id("view_hometitle")).findViewById(id("con_left_layout")))
        val picker = waitAsTimePasses { fragments(main).filterIsInstance<SelectCidUserDialogFragment>().firstOrNull()?.view }
        val list = picker.findViewById<RecyclerView>(id("rc_user_list"))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight) // the dialog's window is as tall as the screen allows
        assertEquals(listOf("Nina"), (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }.filter { it == "Nina" })
    }
}
