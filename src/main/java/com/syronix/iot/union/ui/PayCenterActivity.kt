/*
 * Activity whose own setup is one step in onCreate: after super.onCreate it hands a weak reference
 * to itself to syncUIAndExecute on PayManager.getInstance().
 */
package com.syronix.iot.union.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.PayManager
import java.lang.ref.WeakReference

class PayCenterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Weak reference lets the activity be garbage collected if the manager outlives it.
        PayManager.getInstance().syncUIAndExecute(WeakReference(this))
    }

    override fun onResume() {
        super.onResume()
    }
}
