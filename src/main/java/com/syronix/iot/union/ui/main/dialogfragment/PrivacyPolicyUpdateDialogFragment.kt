/*
 * Shows a dialog asking the user to accept an updated privacy policy; the policy version arrives
 * through the create factory's arguments. The body is built from an HTML string resource filled
 * with three page URLs, and a tapped link opens in IoTUnionHybridActivity. Refusing dismisses the
 * dialog and finishes the host activity. Agreeing dismisses it and passes the stored version to
 * PrivacyPolicyViewModel.setPrivacyStatus. The BaseDialogFragment overrides set the layout, full
 * width, wrapped height and vertical centring.
 */
package com.syronix.iot.union.ui.main.dialogfragment

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.GravityCompat
import app.ui.click2.ThrottledClickListener
import dialog.IotPageUrls
import app.shared.iot.core.ui.ext.linkUrlSpans
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.main.viewmodel.PrivacyPolicyViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrivacyPolicyUpdateDialogFragment : BaseDialogFragment() {

    companion object Factory {
        private const val KEY_PRIVACY_POLICY_VERSION = "privacy_policy_version"

        /**
         * Build the dialog through this factory. The version travels in the arguments Bundle,
         * which is kept when the fragment is recreated, and onCreate reads it back.
         */
        fun create(privacyPolicyVersion: Int): PrivacyPolicyUpdateDialogFragment
            = PrivacyPolicyUpdateDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_PRIVACY_POLICY_VERSION, privacyPolicyVersion)
                }
            }
    }


    /**
     * Stays null only when the fragment has no arguments; in that case the confirm button saves
     * nothing.
     */
    private var privacyPolicyVersion: Int? = null

    private val viewModel: PrivacyPolicyViewModel by viewModel()

    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var tvCancel: TextView
    lateinit var tvConfirm: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with setCanceledOnTouchOutside in onCreateDialog, neither back nor an outside
        // tap closes the dialog, so the user has to press one of the two buttons.
        isCancelable = false
        // If arguments exist but lack the key, getInt returns 0, not null.
        privacyPolicyVersion = arguments?.getInt(KEY_PRIVACY_POLICY_VERSION)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvConfirm = view.findViewById(R.id.tv_confirm)

        tvTitle.text = getString(R.string.app_privacy_policy_update_dialog_title)
        // The three URLs fill the string's format arguments in order: privacy, then kid, then
        // service. The markup is then turned into spans.
        tvContent.text = HtmlCompat.fromHtml(
            getString(
                R.string.app_privacy_policy_update_dialog_content,
                IotPageUrls.instance.privacyUrl(),
                IotPageUrls.instance.kidUrl(),
                IotPageUrls.instance.serviceUrl()
            ),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        // LinkMovementMethod makes the spans respond to taps; linkUrlSpans is given a handler that
        // receives the tapped url.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.linkUrlSpans(false) { url ->
            activity?.let {
                // Opens the page only while the fragment is attached to an activity, so
                // requireContext is not reached after detach.
                IoTUnionHybridActivity.Launcher.startWithUrl(requireContext(), url)
            }
        }
        tvContent.gravity = GravityCompat.START

        // The cancel text size comes from a dimension resource, applied in pixels.
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_13sp).toFloat())
        tvCancel.text = getString(R.string.app_privacy_policy_update_dialog_refuse)
        tvConfirm.text = getString(R.string.app_privacy_policy_update_dialog_agree)

        // dismissAllowingStateLoss does not throw if the state was already saved. Refusing also
        // finishes the host activity, not just the dialog.
        tvCancel.setOnClickListener(ThrottledClickListener {
            dismissAllowingStateLoss()
            activity?.finish()
        })

        tvConfirm.setOnClickListener(ThrottledClickListener {
            dismissAllowingStateLoss()
            // Saves only when a version was read; inside apply the version is available as this.
            privacyPolicyVersion?.apply {
                viewModel.setPrivacyStatus(this)
            }
        })
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_fragment_base_confirm
    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    override fun getGravity(): Int = Gravity.CENTER_VERTICAL
}
