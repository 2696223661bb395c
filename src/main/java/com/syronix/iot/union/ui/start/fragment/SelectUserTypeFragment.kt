/*
 * Lets the user pick a user type from a radio group. When the next-step text is clicked, it
 * navigates to the user-type destination with a string code for the chosen button.
 */
package com.syronix.iot.union.ui.start.fragment

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.zoomimagelib2.R

import app.navigation.directions.AppDirections
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateWithAnim

class SelectUserTypeFragment : BaseFragment() {
    private lateinit var rgUserType: RadioGroup
    private lateinit var tvNextStep: TextView

    override fun getViewLayoutId() = R.layout.fragment_select_user_type

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rgUserType = view.findViewById(R.id.rg_user_type)
        tvNextStep = view.findViewById(R.id.tv_next_step)
        tvNextStep.setOnClickListener(ThrottledClickListener {
            // With no button checked, the id matches no branch, userType is null and the click
            // does nothing.
            val userType = when (rgUserType.checkedRadioButtonId) {
                R.id.rb_user_type_parent -> "1"
                R.id.rb_user_type_child -> "2"
                R.id.rb_user_type_others -> "3"
                else -> null
            }
            if (userType != null) {
                navigateWithAnim(AppDirections.userTypeAction(userType))
            }
        })
    }
}
