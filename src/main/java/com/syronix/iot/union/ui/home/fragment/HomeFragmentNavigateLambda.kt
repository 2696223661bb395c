/*
 * Navigates the home fragment to AppDirections' score directions on each invocation.
 */
package com.syronix.iot.union.ui.home.fragment

import app.navigation.directions.AppDirections
import app.ui.util2.navigateTo

class HomeFragmentNavigateLambda(private val fragment: HomeFragment) : Function0<Unit> by {
        fragment.navigateTo(AppDirections.scoreDirections())
    }
