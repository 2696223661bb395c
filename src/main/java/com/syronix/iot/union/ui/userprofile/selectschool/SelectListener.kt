/*
 * Callback through which the school list reports the school a user tapped.
 */
package com.syronix.iot.union.ui.userprofile.selectschool

import com.syronix.iot.union.mid.app_api.api.School

interface SelectListener {
    fun onSchoolSelect(school: School)
}
