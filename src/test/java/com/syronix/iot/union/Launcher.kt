package com.syronix.iot.union

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (see README): Robolectric creates the manifest's application (the other tests run on a
 * plain one, robolectric.properties); this starts the
 * launcher activity with the launcher intent, as the system does, then prints the visible texts of
 * the screen and saves target/start/screen-N.png. -Dstart.inputs takes a comma-separated list of
 * inputs delivered in order, each followed by a print and a PNG:
 * tap:VIEW_ID, type:VIEW_ID=TEXT, back, wait:MILLIS.
 * Not a test: surefire runs it only when asked by name (-Dtest=Launcher).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = IoTUnionApplication::class)
class Launcher {

    private val app get() = RuntimeEnvironment.getApplication()
    private val controllers = ArrayList<ActivityController<out Activity>>()
    private var shot = 0

    @Test
    fun launch() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).firstOrNull()
            ?: error("no launcher activity in the manifest")
        launch.setClassName(app.packageName, info.activityInfo.name)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        println("application: ${app.javaClass.name}")
        if (runCatching { Class.forName(info.activityInfo.name) }.isFailure) {
            println("launcher activity ${info.activityInfo.name} is not in the build yet; the start stops here")
            return
        }
        start(launch)
        show("launch")
        val inputs = System.getProperty("start.inputs").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        for (input in inputs) {
            val top = current()
            if (top == null) {
                println("the app has closed; input '$input' not delivered")
                break
            }
            deliver(top, input)
            settle()
            show(input)
        }
    }

    private fun start(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(cls, intent)
        controllers.add(controller)
        controller.setup()
        settle()
    }

    /** Runs the main looper for a while and starts each activity the app asked to start. */
    private fun settle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            val next = shadowOf(app).nextStartedActivity
                ?: controllers.asReversed().firstNotNullOfOrNull { shadowOf(it.get()).nextStartedActivity }
            if (next != null) start(next)
        }
        for (c in controllers.toList()) {
            if (c.get().isFinishing && !c.get().isDestroyed) {
                c.pause().stop().destroy()
            }
        }
    }

    private fun current(): Activity? = controllers.map { it.get() }.lastOrNull { !it.isFinishing && !it.isDestroyed }

    private fun deliver(activity: Activity, input: String) {
        val verb = input.substringBefore(':')
        val arg = input.substringAfter(':', "")
        when (verb) {
            "tap" -> find(activity, arg).performClick()
            "type" -> (find(activity, arg.substringBefore('=')) as EditText).setText(arg.substringAfter('='))
            "back" -> {
                activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            "wait" -> repeat((arg.toLong() / 100).toInt()) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            else -> error("unknown input '$input' (tap:ID, type:ID=TEXT, back, wait:MILLIS)")
        }
    }

    private fun find(activity: Activity, idName: String): View {
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        return activity.window.decorView.findViewById(id) ?: error("no view with id '$idName' on the screen")
    }

    private fun show(step: String) {
        val activity = current()
        println("---- screen ${shot} after '$step': ${activity?.javaClass?.name ?: "(app closed)"}")
        if (activity == null) return
        val root = activity.window.decorView
        visibleTexts(root).forEach { println("  $it") }
        val w = root.width.takeIf { it > 0 } ?: 1080
        val h = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/screen-${shot++}.png")
        file.parentFile!!.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.path}")
    }

    private fun visibleTexts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        if (view is TextView) {
            val text = view.text?.toString().orEmpty().ifEmpty { view.hint?.toString().orEmpty() }
            return if (text.isBlank()) emptyList() else listOf(text.replace('\n', ' '))
        }
        if (view is ViewGroup) return (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        return emptyList()
    }
}
