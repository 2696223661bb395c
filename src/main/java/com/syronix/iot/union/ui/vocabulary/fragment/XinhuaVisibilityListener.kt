/*
 * Reports the Xinhua results page each time it becomes visible by logging the change and sending a
 * tracked view; becoming hidden does nothing.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import app.analytics.EventTracker
import app.common.log.Logger2
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener

class XinhuaVisibilityListener : OnFragmentVisibilityListener {
  override fun onFragmentVisibilityChanged(visibility: Boolean) {
    if (visibility) {
      Logger2.log("vocabulary XinhuaResultFragment： 页面可见")
      EventTracker.trackViewWithParams("", "ty_number", "1")
    }
  }
}
