/*
 * Lets the user choose to correct the device's location, its address, or both, then opens the
 * matching editing screen. Host arguments are read lazily into ids, the photo and a Geo parsed
 * from geo_json. initData uses that Geo to set recentLocation, which decides whether Continue
 * proceeds at once or asks for confirmation first. The check boxes gate Continue, and startCorrect
 * turns their state into correctType before passing the same arguments on.
 */
package com.syronix.iot.union.ui.location

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import app.common.log.Logger2
import app.dialog.action.RightBtn
import app.ui.util2.showShortToast
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iot.union.mod.page.title.CustomTitleBar
import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import liveeventbus.api.EventBus
import com.syronix.iot.union.zoomimagelib2.R

class LocationCorrectFragment : BaseCommonFragment() {
    private val gson by lazy { Gson() }

    /**
     * Falls back to 0 when there are no arguments or the key is absent.
     */
    private val childId: Long by lazy { arguments?.getLong("childId", 0) ?: 0 }

    private val deviceId: Long by lazy { arguments?.getLong("deviceId", 0) ?: 0 }
    /**
     * getString with a default returns the empty string both for an absent key and for a stored
     * null, so photo is never null.
     */
    private val photo: String by lazy { arguments?.getString("photo", "") ?: "" }

    private val geoJson by lazy { arguments?.getString("geo_json", "") ?: "" }

    private lateinit var cbLocation: CheckBox

    private lateinit var cbAddress: CheckBox

    private lateinit var tvContinue: RoundTextView

    /**
     * Parsed once, on first access. Blank JSON gives null without parsing, and a parse failure is
     * logged with the raw text and also gives null, so callers treat null as having no location.
     */
    private val currentGeo: Geo? by lazy {
        if (geoJson.isNullOrBlank()) null
        else {
            try {
                gson.fromJson(geoJson, Geo::class.java)
            } catch (e: Throwable) {
                Logger2.error("LocationCorrectFragment解析透传定位失败 $geoJson", e)
                null
            }
        }
    }

    /**
     * 0: 未选择
     * 1: 选择了定位
     * 2: 选择了地址
     * 3: 选择了定位和地址
     **/
    private var correctType = 0

    /**
     * 最近15分钟内上传过定位
     **/
    private var recentLocation = false

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_location_correct
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each time the fragment is destroyed, 0 is posted on the location_count_down channel for
        // any subscribers.
        EventBus.getTyped("location_count_down", Int::class.java).post(0)
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.setPageTitle(getString(R.string.location_correct))
        config.setPageIsOpenPaddingStatusHeight(false)
    }

    override fun initData() {
        currentGeo?.apply {
            // The difference is compared with 15 * 60 * 1000 = 900000. A difference of 600000
            // gives true and 900001 gives false, and a negative difference also counts as recent.
            // Without a Geo the flag stays false.
            recentLocation = ((serverTime - ctime) <= (15 * 60 * 1000L))
        }
        showSuccess()
    }

    override fun initView(view: View) {
        val clLocation = view.findViewById<RoundConstraintLayout>(R.id.cl_location)
        val clAddress = view.findViewById<RoundConstraintLayout>(R.id.cl_address)
        cbLocation = view.findViewById<CheckBox>(R.id.cb_location_check)
        cbAddress = view.findViewById<CheckBox>(R.id.cb_address_check)
        tvContinue = view.findViewById<RoundTextView>(R.id.tv_continue)
        titleBar?.apply {
            setRightTitle(R.string.record)
        }
        titleBar?.apply {
            setRightTextColor(Color.parseColor("#626466"))
        }
        titleBar?.apply {
            setRightTextSize(14f)
        }
        // Right and center clicks both open CorrectRecordActivity with the same childId and
        // deviceId.
        titleBar?.setTitleClickListener(object : CustomTitleBar.TitleClickListener {
            override fun onLeftClick() {
                super.onLeftClick()
            }

            override fun onRightClick() {
                val intent = Intent(attachedContext, CorrectRecordActivity::class.java).apply {
                    putExtra("childId", childId)
                    putExtra("deviceId", deviceId)
                }
                startActivity(intent)
            }

            override fun onCenterClick() {
                val intent = Intent(attachedContext, CorrectRecordActivity::class.java).apply {
                    putExtra("childId", childId)
                    putExtra("deviceId", deviceId)
                }
                startActivity(intent)
            }
        })
    }

    override fun setListener() {
        tvContinue.setOnClickListener(this::onContinueClick)

        cbLocation.setOnCheckedChangeListener(this::onLocationCheckChanged)
        cbAddress.setOnCheckedChangeListener(this::onAddressCheckChanged)
        titleBar?.getLeftView()?.setOnClickListener(this::onBackClick)
    }

    private fun onContinueClick(view: View) {
        // A recent location starts the correction directly; otherwise the dialog must be confirmed
        // first.
        if (recentLocation) {
            startCorrect()
        } else {
            showLocationRequestDialog()
        }
    }

    private fun showLocationRequestDialog() {
        val builder = NewNormalDialogFragment.Builder()
        builder.setGravity(Gravity.BOTTOM)
            .setTitleText(getString(R.string.permission_never_ask_title))
            .setContentText(getString(R.string.sure_continue_correct))
            .setLeftText(getString(R.string.app_dialog_cancel))
            .setRightText(getString(R.string.app_dialog_ok))
            .setOutsideCancelable(true)
            .setClickCallback {
                // Every button press is logged, but only the right button goes on to startCorrect.
                Logger2.info("showAutoLocationRequestDialog :${it.javaClass.simpleName}")
                if (it is RightBtn) {
                    startCorrect()
                }
            }
            .build()
            .tryShowFragment(this)
    }

    private fun onLocationCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // isPressed is false for changes not made by touch, such as setChecked from code, so those
        // leave Continue untouched. A user toggle enables Continue while either box is checked.
        if (!cbLocation.isPressed) return
        tvContinue.isEnabled = isChecked || cbAddress.isChecked
    }

    private fun onAddressCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Mirrors the location handler, with the two boxes swapped.
        if (!cbAddress.isPressed) return
        tvContinue.isEnabled = isChecked || cbLocation.isChecked
    }

    private fun onBackClick(view: View) {
        // Finishes the host only when the attached context is an Activity; otherwise the click
        // does nothing.
        attachedContext?.let {
            if (it is Activity) {
                it.finish()
            }
        }
    }

    private fun startCorrect() {
        val locationChecked = cbLocation.isChecked
        val addressChecked = cbAddress.isChecked
        // Both boxes checked gives 3 and only location gives 1. Any other state, including neither
        // box checked, gives 2.
        correctType = when {
            locationChecked && addressChecked -> {
                3
            }
            locationChecked -> {
                1
            }
            else -> {
                2
            }
        }

        // correctType is already updated before this check. When the Geo has no non-blank ext, a
        // toast is shown and no screen opens.
        if (currentGeo?.ext.isNullOrBlank()) {
            showShortToast(requireContext(), R.string.no_watch_location)
            return
        }

        // Type 2 opens the address input screen, while 1 and 3 open the location picker. Both get
        // the same extras, including the original geo_json text rather than the parsed Geo.
        if (correctType == 2) {
            val intent = Intent(
                attachedContext,
                InputCorrectAddressActivity::class.java
            ).apply {
                putExtra("childId", childId)
                putExtra("deviceId", deviceId)
                putExtra("correctType", correctType)
                putExtra("photo", photo)
                putExtra("geo_json", geoJson)
            }
            startActivity(
                intent
            )
        } else {
            val intent = Intent(
                attachedContext,
                SelectCorrectLocationActivity::class.java
            ).apply {
                putExtra("childId", childId)
                putExtra("deviceId", deviceId)
                putExtra("correctType", correctType)
                putExtra("photo", photo)
                putExtra("geo_json", geoJson)
            }
            startActivity(
                intent
            )
        }
    }
}
