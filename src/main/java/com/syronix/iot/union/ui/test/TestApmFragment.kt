/*
 * Buttons deliberately trigger faults so crash and stall monitoring can be exercised: a crash, a
 * long main-thread block and a short one. Each handler launches in lifecycleScope, shows a toast,
 * then suspends two seconds so the toast appears before the fault.
 */
package com.syronix.iot.union.ui.test

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.common.log.Logger2
import app.ui.util2.showShortToast
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TestApmFragment : BaseFragment() {
    override fun getViewLayoutId(): Int {
        return R.layout.frament_test_amp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_java_crash).setOnClickListener {
            Logger2.log("tv_java_crash called ")
            // The launch has no exception handler, so the exception thrown below reaches the main
            // thread's uncaught-exception handler and ends the process.
            lifecycleScope.launch {
                view.showShortToast("tv_java_crash called")
                delay(2000)
                throw RuntimeException("测试crash")
            }
        }

        view.findViewById<TextView>(R.id.tv_anr).setOnClickListener {
            lifecycleScope.launch {
                view.showShortToast("tv_anr called")
                delay(2000)
                // lifecycleScope runs on the main dispatcher, so this sleep blocks the UI thread
                // for 30 seconds, long enough to trigger an ANR.
                Thread.sleep(30000)
            }
        }

        view.findViewById<TextView>(R.id.tv_block).setOnClickListener {
            lifecycleScope.launch {
                view.showShortToast("tv_block called")
                delay(2000)
                try {
                    // Blocks the main thread for 2.6 seconds, far shorter than the ANR case.
                    Thread.sleep(2600)
                } catch (e: Exception) {
                }
            }
        }

        view.findViewById<TextView>(R.id.tv_oom).setOnClickListener {
            lifecycleScope.launch {
                view.showShortToast("tv_oom called")
                delay(2000)
            }
        }
    }
}
