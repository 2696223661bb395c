package com.syronix.iot.union.ui.location

import com.syronix.iot.union.mid.app_api.bean.Geo

interface ILocation {
    /**
     * Both geo and photo may be null, so implementations must handle either.
     */
    fun setLocation(geo: Geo?, photo: String?)

}
