package com.syronix.iot.union.ui.userprofile

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.student.GradeInfo2
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.ui.dialog.EditRelationshipNameDialogFragment
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.home.fragment.SelectCidUserDialogFragment
import com.syronix.iot.union.ui.userprofile.dialog.UserGradeDialog
import com.syronix.iot.union.ui.userprofile.dialog.UserScoreDialog
import com.syronix.iot.union.ui.watch.view.WatchCard
import com.syronix.iot.union.ui.userprofile.selectrelationship.SelectRelationshipFragment
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import standin.StandInServer
import standin.StandInSignIn
import java.time.Duration

/** Children from the home page: the title's add button opens the profile page in its add mode; a child named there, with a relationship, a grade and
 *  that grade's scores (the score dialog), is created on the server stand-in and then listed by the title's child picker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserProfileFragmentTest : AppStartTest() {

    private val server = StandInServer.shared()
    private val phone = "13900000211"

    private fun <T> waitFor(get: () -> T?): T = StartToHomeTest.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); get() }

    private fun post(api: String, body: RequestBody): String = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "iot-server/api/app/" + api)
        .header("token", StandInSignIn.signIn(server, phone)).post(body).build()).execute().use { it.body!!.string() }

    private fun tap(view: View) { Thread.sleep(600); view.performClick() } // the app drops a tap within 500 ms of the last

    @Test
    fun aChildAddedOnTheProfilePageIsCreatedAndListedByTheHomeTitle() {
        post("child/create", FormBody.Builder().add("name", "Kim").add("grade", "3").add("role_name", "Mum").build())
        // the relationships the server offers
        post("contact/person/list/set", """{"default_icons":[{"name":"Dad"},{"name":"Mum"}]}""".toRequestBody("application/json".toMediaType()))
        // the scores the server asks of a third-grader
        post("config/set", FormBody.Builder().add("key", "child.profile.score").add("value", """{"gradeIds":[13],"scoreSystems":[{"scoreSystemCode":100,"scoreSystemName":"Points",
            |"subjects":[{"subjectId":1,"subjectName":"Maths","scoreRanges":[{"rangeCode":"A","displayText":"90+"},{"rangeCode":"B","displayText":"80+"}]}]}]}""".trimMargin()).build())
        val main = signInFromLaunch(phone)
        val home = waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kim" in texts(it.requireView()) } }
        tap(home.requireView().findViewById<View>(id("view_hometitle")).findViewById(id("iv_device_add")))
        val page = waitFor { fragments(main).filterIsInstance<UserProfileFragment>().firstOrNull()?.view }

        tap(page.findViewById(id("cl_profile_nickname")))
        val name = waitFor { fragments(main).filterIsInstance<EditRelationshipNameDialogFragment>().firstOrNull()?.view }
        name.findViewById<EditText>(id("et_content")).setText("Nina")
        tap(name.findViewById(id("tv_confirm")))
        waitFor { page.findViewById<TextView>(id("tv_nickname")).text.toString().takeIf { it == "Nina" } }

        tap(page.findViewById(id("cl_profile_relationship")))
        val dad = waitFor { fragments(main).filterIsInstance<SelectRelationshipFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(id("rl_relationship_list"))
            ?.run { (0 until childCount).map { getChildAt(it) }.firstOrNull { "Dad" in texts(it) } } }
        dad.findViewById<View>(id("ic_relationship_avatar")).performClick()
        waitFor { page.findViewById<TextView>(id("tv_relationship")).takeIf { it.isAttachedToWindow && it.text.toString() == "Dad" } }

        tap(page.findViewById(id("cl_profile_grade")))
        val grades = waitFor { fragments(main).filterIsInstance<UserGradeDialog>().firstOrNull()?.view?.findViewById<RecyclerView>(id("recyclerView"))?.takeIf { (it.adapter?.itemCount ?: 0) > 5 } }
        grades.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        grades.layout(0, 0, 1080, grades.measuredHeight) // the dialog's window is as tall as the screen allows
        grades.findViewHolderForAdapterPosition(5)!!.itemView.performClick() // primary school's third grade (13)
        waitFor { page.findViewById<TextView>(id("tv_grade")).text.toString().takeIf { it == GradeInfo2.gradeNameOf(13) } }

        // the grade asks for scores: the score dialog's choice shows as filled in
        tap(page.findViewById(id("cl_profile_score_header")))
        val scores = waitFor { fragments(main).filterIsInstance<UserScoreDialog>().firstOrNull()?.view }
        WatchCard.views(scores).single { it is TextView && it.text.toString() == "90+" }.performClick()
        scores.findViewById<View>(id("tv_score_confirm")).performClick()
        waitFor { page.findViewById<TextView>(id("tv_score_summary")).text.toString().takeIf { it == "已填写" } }

        tap(page.findViewById(id("tv_sure_2_add")))
        waitFor { fragments(main).none { it is UserProfileFragment }.takeIf { it } }
        // the server keeps the child as it was entered
        val kept = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "iot-server/api/app/user/profile/get")
            .header("token", StandInSignIn.signIn(server, phone)).build()).execute().use { JSONObject(it.body!!.string()) }
        val nina = kept.getJSONObject("data").getJSONArray("childs").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.single { it.optString("name") == "Nina" }
        assertEquals("Dad" to 13, nina.getString("role_name") to nina.getInt("grade"))
        assertEquals("""{"scoreSystemCode":100,"subjectScores":[{"subjectId":1,"rangeCode":"A"}]}""", nina.getString("score_config"))

        // the home page fetches its children again: the title's picker lists the new child (opened anew until the fetch is in)
        val names = waitFor {
            tap(home.requireView().findViewById<View>(id("view_hometitle")).findViewById(id("con_left_layout")))
            val picker = waitFor { fragments(main).filterIsInstance<SelectCidUserDialogFragment>().firstOrNull()?.takeIf { it.view != null } }
            val list = picker.requireView().findViewById<RecyclerView>(id("rc_user_list"))
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight) // the dialog's window is as tall as the screen allows
            val shown = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
            if ("Nina" !in shown) picker.dismiss()
            shown.takeIf { "Nina" in it }
        }
        assertEquals(listOf("Kim", "Nina"), names.filter { it == "Kim" || it == "Nina" }.sorted())
    }
}
