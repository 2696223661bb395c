/*
 * A base ConstraintLayout for switch-based settings panels. It sends a configuration change to a
 * view model, and once the request succeeds it flips the matching switch to show the new state.
 * The host fragment first calls one setArgument overload and then initObserver. Subclasses set
 * mUpdate before calling an update overload. The app-list path sends the whole mPadAppConfig as
 * JSON and runs onConfigChange before check on success, while the super-control path sends one
 * type, key and value and runs only check. Loading, success and error feedback all go through the
 * host fragment.
 */
package com.syronix.iot.union.ui.machine.view.im

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.PadAppConfig
import com.syronix.iot.union.ui.machine.fragment.MachineAppConfigFragmentArgs
import com.syronix.iot.union.ui.machine.fragment.SuperControlDetailFragmentArgs
import com.syronix.iot.union.ui.machine.model.MachineAppListViewModel
import com.syronix.iot.union.ui.machine.model.MachineSuperViewModel
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.ext.observeNoStateDataConvert
import app.ui.util2.showErrorToast2

abstract class SuperConfig<T> : ConstraintLayout, ImConfig<T> {

    /**
     * These codes are the values mUpdate may hold, and each one picks one switch in check; any
     * other value leaves every switch unchanged.
     */
    companion object {
        const val FORBIDDEN_BOTH = 1
        const val FORBIDDEN_MINI_PROGRAM = 2
        const val FORBIDDEN_WEB = 3
        const val FORBIDDEN_FIND = 4
        const val FORBIDDEN_VIEWPOINT = 5
        const val FORBIDDEN_DYNAMIC = 6
        const val USB = 7
        const val OUT = 8
        const val QUALITY = 9
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Each switch is looked up on first use and then cached, so it must not be read before the
     * subclass layout has been inflated.
     */
    val mSwForbiddenBoth by lazy { findViewById<CustomWidthSwitch>(R.id.sw_forbidden_both) }
    val mSwForbiddenMiniProgram by lazy { findViewById<CustomWidthSwitch>(R.id.sw_forbidden_mini_program) }
    val mSwForbiddenWeb by lazy { findViewById<CustomWidthSwitch>(R.id.sw_forbidden_web) }
    val mSwForbiddenFind by lazy { findViewById<CustomWidthSwitch>(R.id.sw_forbidden_find) }
    val mSwForbiddenViewPoint by lazy { findViewById<CustomWidthSwitch>(R.id.sw_forbidden_viewpoint) }
    val mSwForbiddenDynamic by lazy { findViewById<CustomWidthSwitch>(R.id.sw_forbidden_dynamic) }
    val mSwOut by lazy { findViewById<CustomWidthSwitch>(R.id.sw_out) }
    val mSwUsb by lazy { findViewById<CustomWidthSwitch>(R.id.sw_usb) }
    val mSwQuality by lazy { findViewById<CustomWidthSwitch>(R.id.sw_quality) }

    /**
     * Holds the code of the change in flight; at 0 it matches no case, so check does nothing until
     * a subclass assigns a code.
     */
    var mUpdate = 0
    var mPadAppConfig: PadAppConfig? = null

    private var model: MachineAppListViewModel? = null
    private var viewLifecycleOwner: LifecycleOwner? = null
    private var args: MachineAppConfigFragmentArgs? = null

    private val mGson by lazy { Gson() }

    internal var host: BaseCommonFragment? = null
    private var mSuperControlDetailFragmentArgs: SuperControlDetailFragmentArgs? = null
    private var mMachineSuperViewModel: MachineSuperViewModel? = null
    var isSuperControlDetailPage = false

    open fun onConfigChange() {

    }

    // Flips the switch that belongs to the pending update type
    internal fun check() {
        when (mUpdate) {
            FORBIDDEN_BOTH -> {//禁用软件
                mSwForbiddenBoth.isChecked = !mSwForbiddenBoth.isChecked
            }
            FORBIDDEN_MINI_PROGRAM -> {//禁用小程序
                mSwForbiddenMiniProgram.isChecked = !mSwForbiddenMiniProgram.isChecked
            }
            FORBIDDEN_WEB -> {//禁用网页
                mSwForbiddenWeb.isChecked = !mSwForbiddenWeb.isChecked
            }
            FORBIDDEN_FIND -> {//禁用发现
                mSwForbiddenFind.isChecked = !mSwForbiddenFind.isChecked
            }
            FORBIDDEN_VIEWPOINT -> {//禁用观点
                mSwForbiddenViewPoint.isChecked = !mSwForbiddenViewPoint.isChecked
            }
            FORBIDDEN_DYNAMIC -> {//禁用动态
                mSwForbiddenDynamic.isChecked = !mSwForbiddenDynamic.isChecked
            }
            USB -> {
                mSwUsb.isChecked = !mSwUsb.isChecked
            }
            OUT -> {
                mSwOut.let {
                    // Only this case tolerates a layout without sw_out, leaving check early
                    // instead of touching a missing view.
                    if (it == null) return
                    it.isChecked = !it.isChecked
                }
            }
            QUALITY -> {
                mSwQuality.isChecked = !mSwQuality.isChecked
            }
        }
    }

    /**
     * Serializes whatever mPadAppConfig holds at call time, so edits must be made before calling;
     * fromMsg and preInstall fall back to 0 when args lack them, and without the app-list
     * setArgument only the loading indicator appears.
     */
    fun update() {
        host?.showLoading()
        val json = mGson.toJson(mPadAppConfig)
        model?.requestSuperConfig(
            args?.deviceId,
            args?.childId,
            args?.appId,
            args?.fromMsg?:0,
            json,
            args?.preInstall?:0
        )
    }

    /**
     * Needs the MachineSuperViewModel overload of setArgument; missing ids become 0L and a missing
     * fromMsg becomes 0.
     */
    fun update(updateType: String?, updateKey: String?, updateValue: Int?) {
        host?.showLoading()
        mMachineSuperViewModel?.updateSuperConfig(
            mSuperControlDetailFragmentArgs?.deviceId ?: 0L,
            mSuperControlDetailFragmentArgs?.childId ?: 0L,
            updateType,
            updateKey,
            updateValue,
            mSuperControlDetailFragmentArgs?.fromMsg ?: 0
        )
    }

    /**
     * Both overloads write the same host and lifecycle owner, so the later call replaces them,
     * while each keeps its own model and args.
     */
    fun setArgument(
        host: BaseCommonFragment,
        viewLifecycleOwner: LifecycleOwner,
        model: MachineAppListViewModel,
        args: MachineAppConfigFragmentArgs
    ) {
        this.host = host
        this.viewLifecycleOwner = viewLifecycleOwner
        this.model = model
        this.args = args
    }

    fun setArgument(
        host: BaseCommonFragment,
        viewLifecycleOwner: LifecycleOwner,
        model: MachineSuperViewModel,
        args: SuperControlDetailFragmentArgs
    ) {
        this.host = host
        this.viewLifecycleOwner = viewLifecycleOwner
        mMachineSuperViewModel = model
        this.mSuperControlDetailFragmentArgs = args
    }

    /**
     * Keeps the reference as given rather than a copy, so later changes to that object are what
     * update sends.
     */
    fun setConfig(padAppConfig: PadAppConfig?) {
        mPadAppConfig = padAppConfig
    }

    /**
     * Must run after setArgument, because without a lifecycle owner nothing is observed; when the
     * host has no context, the view's own context is used.
     */
    fun initObserver() {
        viewLifecycleOwner?.let { owner ->
            model?.let {
                it.superConfigLiveData.observeNoStateDataConvert(
                    owner, {
                        // The subclass hook runs before the switch flips, so it acts while the
                        // switch still shows the old state.
                        onSuccess {
                            onConfigChange()
                            check()
                        }
                        onComplete {
                            host?.showSuccess()
                        }
                        onError {
                            host?.showErrorToast2(it)
                            true
                        }
                    }, host?.context ?: context
                )
            }
            mMachineSuperViewModel?.let {
                it.update.observeNoStateDataConvert(
                    owner, {
                        // No error handler is registered on this path, unlike the app-list path
                        // above.
                        onSuccess {
                            check()
                        }
                        onComplete {
                            host?.showSuccess()
                        }
                    }, host?.context ?: context
                )
            }
        }
    }
}
