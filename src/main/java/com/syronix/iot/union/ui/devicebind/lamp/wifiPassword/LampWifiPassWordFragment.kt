/*
 * Collects the Wi-Fi password for a lamp being set up over Bluetooth and passes it on to the Wi-Fi
 * provisioning screen. Along with it go the SSID and BSSID from the navigation arguments and the
 * device signature, version and name read from the view model's BLE repository. onCreate hands the
 * serial number to the view model before any view exists. onViewCreated then binds the views,
 * wires the listeners and subscribes to two LiveData streams, in that order, because the later
 * steps use the lateinit views. A disconnect opens a dialog that returns to the BLE scan screen,
 * and Bluetooth turning off opens a dialog offering system settings or navigating up.
 */
package com.syronix.iot.union.ui.devicebind.lamp.wifiPassword

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ext.showBtClosedDialogWithExplain
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import app.navigation.directions.AppDirections
import app.time.KeyboardUtils
import app.common.log.Logger2
import app.util.DialogManager
import app.util2.hide
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.util2.show
import app.dialog.action.MiddleBtn
import org.koin.androidx.viewmodel.ext.android.viewModel

class LampWifiPassWordFragment : BaseFragment() {

    private val viewModel by viewModel<LampWifiPassWordViewModel>()
    private val navArgs by navArgs<LampWifiPassWordFragmentArgs>()
    /**
     * All views below are assigned in initView; reading one before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var edWifiName: EditText
    private lateinit var tvSelectOtherWifi: TextView
    private lateinit var edWifiPassword: EditText
    private lateinit var tvPasswordHint: TextView
    private lateinit var ivShowPassword: ImageView
    private lateinit var tvNext: TextView

    private var passwordVisible = false // 跟踪密码可见性的状态

    /**
     * One DialogManager is passed as holder or event handler to both the connect-failed and
     * Bluetooth-closed dialogs.
     */
    private val dialogConfig = DialogManager()

    private fun popToBleScanFragment() {
        // With inclusive false the scan screen stays on top; if it is not on the back stack,
        // nothing is popped.
        findNavController().popBackStack(R.id.bleScanFragment, false)
    }

    override fun getViewLayoutId(): Int = R.layout.fragment_set_wifi_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs once per fragment instance, so recreating the view does not call
        // initDevice again.
        viewModel.initDevice(navArgs.sn)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupUi()
        observeViewModel()
    }

    fun initView(view: View) {


        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        edWifiName = view.findViewById(R.id.ed_wifi_name)
        tvSelectOtherWifi = view.findViewById(R.id.tv_select_other_wifi)
        edWifiPassword = view.findViewById(R.id.ed_wifi_password)
        tvPasswordHint = view.findViewById(R.id.tv_password_hint)
        ivShowPassword = view.findViewById(R.id.iv_show_password)
        tvNext = view.findViewById(R.id.tv_next)

    }

    private fun setupUi() {
        tvTitle.text = getString(R.string.app_Z021_wifi_list_title)
        ivBack.setOnClickListener { goBack() }
        // Only shown to the user; the provisioning call below sends navArgs.ssid, not this field's
        // text.
        edWifiName.setText(navArgs.ssid)
        tvSelectOtherWifi.setOnClickListener {
            goBack()
            KeyboardUtils.hideKeyboardFromView(edWifiPassword)
        }
        // Stays disabled until the watcher sees at least one character; typing "a" enables it and
        // deleting it disables it again.
        tvNext.isEnabled = false
        tvNext.setOnClickListener {
            KeyboardUtils.hideKeyboardFromView(edWifiPassword)
            // The password is sent exactly as typed, with no trimming; any non-empty string is
            // accepted.
            val pwd = edWifiPassword.text.toString()
            navigateWithAnim(
                AppDirections.wifiProvisionAction(
                    navArgs.mDeviceInfo,
                    navArgs.ssid,
                    navArgs.bssid,
                    pwd,
                    viewModel.bleRepository.getDeviceSig(),
                    viewModel.bleRepository.getDeviceVersion(),
                    viewModel.bleRepository.getDeviceName()
                )
            )

        }

        // Delayed by 400 ms, presumably so the field is laid out before focus is requested.
        KeyboardUtils.showKeyboardDelayed(edWifiPassword, 400L)

        edWifiPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {

                // A null Editable counts as length 0, which hides nothing and keeps Next disabled.
                val total = s?.length ?: 0

                if (total > 0) {
                    tvPasswordHint.hide()
                    tvNext.isEnabled = true
                } else {
                    tvPasswordHint.show()
                    tvNext.isEnabled = false
                }

            }
        })

        ivShowPassword.setOnClickListener {
            passwordVisible = !passwordVisible
            updatePasswordVisibility()
        }
        // Called once at setup so the icon and masking match the initial false state: the hide
        // icon with dots shown.
        updatePasswordVisibility()

    }

    private fun updatePasswordVisibility() {
        Logger2.log("updatePasswordVisibility:$passwordVisible")
        // Each branch swaps the eye icon as a side effect and returns the transformation;
        // HideReturnsTransformationMethod shows the text in plain form.
        edWifiPassword.transformationMethod = if (passwordVisible) {
            ivShowPassword.setImageDrawable(
                ContextCompat.getDrawable(
                    ivShowPassword.context,
                    R.drawable.ic_show_password
                )
            )
            HideReturnsTransformationMethod.getInstance()
        } else {
            ivShowPassword.setImageDrawable(
                ContextCompat.getDrawable(
                    ivShowPassword.context,
                    R.drawable.ic_hide_password
                )
            )
            PasswordTransformationMethod.getInstance()
        }
    }

    private fun goBack() {
        navigateBack()
    }

    private fun openBluetoothSettings() {
        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and added again in the next onViewCreated.
        viewModel.observeDisConnected().observe(viewLifecycleOwner) {
            handleConnectFailed(it)
        }
        viewModel.observeBleState().observe(viewLifecycleOwner) { isEnabled ->
            handleBluetoothStateChanged(isEnabled)
        }
    }

    private fun handleConnectFailed(isDisconnect: Boolean) {
        // A false value does nothing; only true opens the dialog.
        if (isDisconnect) {
            showConnectFailedDialog()
        }
    }

    private fun showConnectFailedDialog() {
        val dialog = NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText(getString(R.string.app_Z021_wifi_connect_failed))
            setContentText(getString(R.string.app_Z021_wifi_scan_failed_msg))
            setMiddleText(getString(R.string.app_known))
            setHolder(dialogConfig)
            setClickCallback {
                // Only the middle "known" button leads back to the scan screen; other callbacks
                // are ignored.
                if (it is MiddleBtn) {
                    popToBleScanFragment()
                }
            }
        }.build()
        dialog.tryShowFragment(this)
    }

    private fun handleBluetoothStateChanged(isEnabled: Boolean) {
        // Off shows the dialog; on asks the view model to check the Bluetooth state again.
        if (!isEnabled) {
            showBluetoothClosedDialog()
        } else {
            // 蓝牙已开启，可在此处处理逻辑
            viewModel.checkBleState()
        }
    }

    private fun showBluetoothClosedDialog() {
        // Cancel navigates up out of this screen, and go opens the system Bluetooth settings.
        showBtClosedDialogWithExplain(
            title = getString(R.string.bluetooth_closed_title),
            content = getString(R.string.bluetooth_closed_content),
            eventHandler = dialogConfig,
            tag = "showBtClosedDialog",
            cancel = { findNavController().navigateUp() },
            go = { openBluetoothSettings() }
        )
    }
}
