package com.syronix.iot.union.mod.page.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.syronix.iot.union.mod.page.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CustomLoadingDialogTest {

    private fun host(): Fragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        return fragment
    }

    @Test
    fun loadingShowsItsHintAndDismissesItselfAfterTwoSeconds() {
        val fragment = host()
        val dialog = CustomLoadingDialog()
        dialog.showInFragment(fragment)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(dialog.isShowing())
        val hint = dialog.requireView().findViewById<TextView>(R.id.tv_loading)
        assertEquals(View.VISIBLE, hint.visibility)
        assertEquals("请稍后...", hint.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertFalse(dialog.isShowing())
        assertNull(fragment.childFragmentManager.findFragmentByTag("CustomLoadingDialog"))
    }

    @Test
    fun withoutTimeoutItStaysUntilDismissed() {
        val fragment = host()
        val dialog = CustomLoadingDialog()
        dialog.showInFragment(fragment, -1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(dialog.isShowing())

        dialog.dismissLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing())
    }
}
