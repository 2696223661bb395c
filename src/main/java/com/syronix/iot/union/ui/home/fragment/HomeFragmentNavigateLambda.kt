package com.syronix.iot.union.ui.home.fragment

import app.navigation.directions.AppDirections
import app.base.lib.core.ui.util.navigateTo

class HomeFragmentNavigateLambda(private val fragment: HomeFragment) : Function0<Unit> by {
        fragment.navigateTo(AppDirections.scoreDirections())
    }
