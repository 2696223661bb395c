/*
 * Handles an NPS dialog button press without looking at which button it was. It tracks an event,
 * then submits NPS feedback for the response data's id through the fragment's device management
 * view model.
 */
package com.syronix.iot.union.ui.home.fragment

import app.analytics.EventTracker
import com.syronix.iot.union.mid.app_api.bean.NpsDialogShowResData
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

class HomeFragmentNpsFeedbackLambda(private val fragment: HomeFragment, private val resData: NpsDialogShowResData) : Function1<IDialogBtn, Unit> by {
          EventTracker.trackEvent("")
          HomeFragment.getDeviceManagementVm(fragment).submitNpsFeedback(resData.id)
      }
