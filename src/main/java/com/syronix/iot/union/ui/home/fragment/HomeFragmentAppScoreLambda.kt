/*
 * Shows the app score dialog for the held home fragment on each invocation.
 */
package com.syronix.iot.union.ui.home.fragment

import com.syronix.iot.union.utils.AppScoreUtils

class HomeFragmentAppScoreLambda(private val fragment: HomeFragment) : Function0<Unit> by { AppScoreUtils.showAppScoreDialog(fragment) }
