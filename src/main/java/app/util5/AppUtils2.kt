/*
 * Gathers stateless helpers for call and video screens: dp-to-pixel conversion, screen width, a
 * percentage coin flip, video view detaching, round profile images, and media and notification
 * permission checks. Only isRapidClick keeps state, in a single timestamp shared by every caller
 * in the process. The two dpToPx overloads differ only in argument order, and the sized variants
 * delegate to them.
 */
package app.util5

import android.Manifest
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionChecker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.syronix.iot.union.call.R
import com.syronix.iot.union.call.VideoRtcEngine
import com.syronix.iot.union.transition.TransitionParam
import io.agora.rtc2.video.VideoCanvas
import java.lang.reflect.InvocationTargetException
import kotlin.jvm.JvmStatic

object AppUtils2 {
    private val mediaPermissions: Array<String> = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )

    /**
     * Rounds to the nearest pixel for positive values. For example, density 2.75 and 22 dp give
     * 60.5 + 0.5 = 61.0, which becomes 61.
     */
    fun dpToPx(value: Float, context: Context): Int =
        (context.resources.displayMetrics.density * value + 0.5f).toInt()

    fun getScreenWidth(context: Context): Int {
        val wm = context.applicationContext
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        // From API 17, getRealSize includes system bars; older releases report only the area
        // available to the app. The value is the width in the current orientation.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(point)
        } else {
            wm.getDefaultDisplay().getSize(point)
        }
        return point.x
    }

    /**
     * When the engine and its application exist, this returns 22 dp in pixels for that
     * application's density; otherwise it returns a fixed 104.
     */
    fun getEngineOffsetPx(): Int =
        if (VideoRtcEngine.getInstance()?.application != null) {
            dpToPx(VideoRtcEngine.getInstance()?.application!!, 22f)
        } else {
            104
        }

    fun dpToPx(context: Context, value: Float): Int =
        (context.resources.displayMetrics.density * value + 0.5f).toInt()

    @JvmOverloads
    fun dpToPxLarge(context: Context, value: Float = 170f): Int =
        dpToPx(value, context)

    @JvmOverloads
    fun dpToPxMedium(context: Context, value: Float = 100f): Int =
        dpToPx(value, context)

    /**
     * Returns the stored array itself, so both this and hasMediaPermissions see the same two
     * permissions.
     */
    fun getMediaPermissions(): Array<String> = mediaPermissions

    @JvmStatic
    fun randomChance(percentage: Int) = when (percentage) {
        100 -> true
        0 -> false
        else -> Math.random().times(100.0) < percentage
    }

    /**
     * Returns the former parent so the caller can re-attach the view elsewhere. It returns null
     * when there is no canvas or the view is not attached.
     */
    fun detachVideoCanvas(videoCanvas: VideoCanvas?): ViewGroup? {
        if (videoCanvas == null || videoCanvas.view.parent == null) return null
        val parentView: ViewGroup = videoCanvas.view.parent as ViewGroup
        parentView.removeView(videoCanvas.view)
        return parentView
    }

    /**
     * Starts at 0, so the first call is never rapid.
     */
    private var lastClickTime = 0L

    // True when called again within 300 ms of the last accepted click.
    fun isRapidClick(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // A rapid call does not move lastClickTime, so the 300 ms window runs from the last
        // accepted click, not from the last tap.
        if (currentTimeMillis - lastClickTime < 300) return true
        lastClickTime = currentTimeMillis
        return false
    }

    fun describeTransition(p: TransitionParam) {
        val description = "${p.left}...${p.right}...${p.top}...${p.bottom}"
    }

    /**
     * The default profile drawable shows while loading, on a load failure and for a null model.
     * The result is cropped to a circle and cached on disk in both original and transformed forms.
     */
    fun loadProfileImage(
        view: ImageView,
        url: String
    ) {
        val iconDefaultProfile = R.drawable.icon_default_profile
        Glide.with(view)
            .load(url)
            .placeholder(iconDefaultProfile)
            .error(iconDefaultProfile)
            .fallback(iconDefaultProfile)
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(view)
    }

    fun hasMediaPermissions(act: FragmentActivity): Boolean {
        return PermissionChecker.hasAllPermissions(act, *mediaPermissions)
    }

    fun areNotificationsEnabled(context: Context): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return notificationManager.areNotificationsEnabled()
        }

        // Before API 24, the op check runs through the uid and package name of this app.
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val applicationInfo = context.applicationInfo
        val packageName = context.applicationContext.packageName
        val uid = applicationInfo.uid

        // Older releases expose the check only through hidden AppOpsManager members.
        try {
            val appOpsClass = Class.forName(AppOpsManager::class.java.getName())
            val checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", *arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java))
            // OP_POST_NOTIFICATION is static, so the argument passed to get is ignored.
            val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
            val value = opPostNotificationValue.get(Int::class.javaPrimitiveType) as Int
            return (checkOpNoThrowMethod.invoke(appOps, value, uid, packageName) as Int) == AppOpsManager.MODE_ALLOWED
        } catch (e: ClassNotFoundException) {
        } catch (e: NoSuchMethodException) {
        } catch (e: NoSuchFieldException) {
        } catch (e: InvocationTargetException) {
        } catch (e: IllegalAccessException) {
        } catch (e: RuntimeException) {
        }

        // When any of the caught failures occurs, notifications are assumed to be enabled.
        return true
    }
}
