/*
 * Sets up the headset firmware-upgrade screen and opens the upgrade dialog over it. onViewCreated
 * finds the back icon and title, turns the back icon into a close button that navigates up, sets
 * the title text, and then shows the dialog. Because this happens in onViewCreated, every new view
 * creation shows another dialog instance.
 */
package com.syronix.iot.union.ui.mallaudio.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.UpgradeFirmwareForHeadsetDialogFragment
import com.syronix.iot.union.ui.mallaudio.viewmodel.FirmwareUpdate4HeadsetViewModel
import com.syronix.iotunion.R
import org.koin.androidx.viewmodel.ext.android.viewModel

@Deprecated(message = "2021-08-23")
class UpgradeFirmwareForHeadsetFragment : BaseFragment() {
    private val viewModel: FirmwareUpdate4HeadsetViewModel by viewModel()
    private val args: UpgradeFirmwareForHeadsetFragmentArgs by navArgs()
    /**
     * These are nullable because the views exist only once onViewCreated has run.
     */
    private var backIcon: ImageView? = null
    private var titleView: TextView? = null
    /**
     * Returns the layout resource this fragment declares for its view.
     */
    override fun getViewLayoutId(): Int {
        return R.layout.fragment_headset_upgrade_firmware
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backIcon = view.findViewById<ImageView>(R.id.iv_back)
        titleView = view.findViewById<TextView>(R.id.tv_title)
        val upgradeIcon = view.findViewById<ImageView>(R.id.iv_upgrade)
        backIcon?.setImageResource(R.drawable.ic_close_fragment)
        // The close action only pops the navigation stack and does not dismiss the dialog itself.
        backIcon?.setOnClickListener(ThrottledClickListener {
            findNavController().navigateUp()
        })
        titleView?.text = "固件升级"

        // 显示升级Dialog
        activity?.supportFragmentManager?.apply {
            // The dialog is shown on the activity's fragment manager, so it is not nested under
            // this fragment. If the activity is null, nothing is shown.
            UpgradeFirmwareForHeadsetDialogFragment().show(this, "UpgradeFirmwareForHeadsetDialogFragment")
        }
    }
}
