/*
 * Contract for views that show a Geo location together with a photo string.
 */
package com.syronix.iot.union.ui.location

import com.syronix.iot.union.mid.app_api.bean.Geo

interface ILocation {
    fun setLocation(geo: Geo, photo: String)

}
