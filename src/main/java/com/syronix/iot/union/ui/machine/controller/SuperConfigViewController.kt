/*
 * Shows the super-config part of an app config screen: suggestion text, operating path, hint
 * pictures and a list of forbidden-mapping switches taken from a PadAppConfig, and sends switch
 * changes to the view model. initView must run before bindConfig, which writes to the lateinit
 * views. A user toggle is undone at once. A copied config with the requested state for that entry
 * is then turned into JSON and passed to requestSuperConfig. Only when the observer set up in
 * watch reports success is the bound entry's state flipped and the list redrawn. currentEntry
 * links each request to its result.
 */
package com.syronix.iot.union.ui.machine.controller

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.NetworkHelper
import app.common.log.Logger2
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.ForbiddenMappingEntry
import com.syronix.iot.union.mid.app_api.bean.PadAppConfig
import com.syronix.iot.union.mid.app_api.bean.SuperAppConfig
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.machine.adapter.MachineAppHintPicsAdapter
import com.syronix.iot.union.ui.machine.adapter.MachineAppSuperConfigAdapter
import com.syronix.iot.union.ui.machine.fragment.MachineAppConfigFragment
import com.syronix.iot.union.ui.machine.fragment.MachineAppConfigFragmentArgs
import com.syronix.iot.union.ui.machine.model.MachineAppListViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.ext.observeNoStateDataConvert

class SuperConfigViewController(
    val host: BaseCommonFragment,
    private val model: MachineAppListViewModel,
    private val args: MachineAppConfigFragmentArgs,
) {

    private lateinit var mRvForbiddenMapping: RecyclerView
    private lateinit var mGroupForbiddenMapping: View
    private lateinit var mTvSuggestion: TextView
    private lateinit var mClOperatingPath: RoundConstraintLayout
    private lateinit var mTvOperatingPath: TextView
    private lateinit var mRvHintPics: RecyclerView

    private var padConfig: PadAppConfig? = null
    /**
     * Entry whose switch started the latest request; toggleState flips this one, so a second
     * toggle before the first result arrives replaces it.
     */
    private var currentEntry: ForbiddenMappingEntry? = null

    private var hintPicsAdapter: MachineAppHintPicsAdapter? = null
    private val superConfigAdapter = MachineAppSuperConfigAdapter()
    private val loadingView by lazy { LoadingView("") }
    private val mGson by lazy { Gson() }

    @SuppressLint("NotifyDataSetChanged")
    private fun toggleState() {
        currentEntry?.also {
            // Only 1 counts as on, so 1 becomes 0, while 0, null or any other value becomes 1.
            val state = it.state?.let { it1 -> it1 == 1 } ?: false
            it.state = if (state) 0 else 1
        }
        Logger2.log("AppSuperConfig--->Update[${currentEntry?.forbiddenParam}, as: ${currentEntry?.state}]--->Success")
        // The adapter holds padConfig's own entry objects (see bindConfig), so mutating
        // currentEntry is enough for the redraw to show the new state.
        superConfigAdapter.notifyDataSetChanged()
    }

    /**
     * Works on copies so the bound list keeps its old states until the server accepts the change.
     * Every entry whose forbiddenParam equals the argument gets pendingState. The result is null
     * when padConfig or its superConfig is null.
     */
    private fun buildSuperConfig(forbiddenParam: String?, pendingState: Int): SuperAppConfig? {
        val superConfig = padConfig?.superConfig?.run { copy() }
        val mapping = ArrayList<ForbiddenMappingEntry>()
        padConfig?.superConfig?.forbiddenMapping?.forEach { entry ->
            entry.copy().also { copy ->
                if (copy.forbiddenParam == forbiddenParam) {
                    Logger2.log("AppSuperConfig--->Update[${forbiddenParam}, pending: $pendingState]")
                    copy.state = pendingState
                }
                mapping.add(copy)
            }
        }
        return superConfig?.also { sc -> sc.forbiddenMapping = mapping }
    }

    private fun onSwitchChanged(context: Context, button: CompoundButton, entry: ForbiddenMappingEntry) {
        // Skips changes made in code, such as the adapter setting the switch while binding a row;
        // only a touch starts a request.
        if (!button.isPressed) {
            return
        }
        // Undo the user's toggle; the entry's state is flipped once the request succeeds.
        button.isChecked = !button.isChecked
        // When offline, the switch stays at its restored state and nothing is sent.
        if (!NetworkHelper.isConnected(context)) {
            host.showShortToast(R.string.net_no_connect)
            return
        }
        Logger2.log("AppSuperConfig--->Update[${entry.forbiddenParam}, ${entry.state}]")
        currentEntry = entry
        // After the revert, isChecked is the old state: a switch that was on requests 0, one that
        // was off requests 1.
        val config = buildSuperConfig(entry.forbiddenParam, if (button.isChecked) 0 else 1)
        // With no padConfig bound, no request is made.
        padConfig?.run { copy(superConfig = config) }
            ?.also { appConfig -> saveConfig(appConfig) }
    }

    fun initView(view: View) {
        mRvForbiddenMapping = view.findViewById(R.id.rv_forbidden_mapping)
        mGroupForbiddenMapping = view.findViewById(R.id.group_forbidden_mapping)
        mTvSuggestion = view.findViewById(R.id.tv_suggestion)

        mTvOperatingPath = view.findViewById(R.id.tv_operating_path)
        mClOperatingPath = view.findViewById(R.id.cl_operating_path)
        mRvHintPics = view.findViewById(R.id.rv_hint_pics)
        mRvForbiddenMapping.layoutManager = LinearLayoutManager(view.context)
        mRvForbiddenMapping.adapter = superConfigAdapter
        superConfigAdapter.setOnItemCheckedListener { buttonView, _, item ->
            onSwitchChanged(view.context, buttonView, item)
        }

        // Turns off the hint list's own vertical scrolling.
        mRvHintPics.layoutManager = object : LinearLayoutManager(host.context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    fun bindConfig(config: PadAppConfig) {
        padConfig = config
        // Null and empty mapping lists both hide the group.
        mGroupForbiddenMapping.visibility = if (config.superConfig?.forbiddenMapping.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        mTvSuggestion.visibility = if (config.superConfig?.suggestion.isNullOrEmpty()) View.GONE else View.VISIBLE
        mClOperatingPath.visibility = if (config.superConfig?.operatingPath.isNullOrEmpty()) View.GONE else View.VISIBLE
        mTvSuggestion.text = config.superConfig?.suggestion
        mTvOperatingPath.text = config.superConfig?.operatingPath
        superConfigAdapter.setList(config.superConfig?.forbiddenMapping)
        mRvHintPics.visibility = if (config.superConfig?.hintPics.isNullOrEmpty()) View.GONE else View.VISIBLE
        config.superConfig?.hintPics?.let { hintPics ->
            if (hintPics.isNotEmpty()) {
                // Created on the first non-empty bind and reused afterwards; an empty list later
                // only hides the view and leaves the old items in the adapter.
                if (hintPicsAdapter == null) {
                    hintPicsAdapter = MachineAppHintPicsAdapter()
                    mRvHintPics.adapter = hintPicsAdapter
                }
                hintPicsAdapter?.setList(hintPics.filterNotNull())
            }
        }
    }

    private fun saveConfig(config: PadAppConfig) {
        // Keeps repeated toggles from opening a second loading view.
        if (!loadingView.isShowing()) {
            loadingView.show(host.requireActivity(), "superConfig")
        }
        // The whole PadAppConfig, not only superConfig, is sent as JSON.
        val json = mGson.toJson(config)
        model.requestSuperConfig(args.deviceId, args.childId, args.appId, args.fromMsg, json, args.preInstall)
    }

    fun watch(viewLifecycleOwner: LifecycleOwner) {
        // onSuccess applies the pending flip through toggleState. onComplete closes the loading
        // view and calls showSuccess on the host. onError shows the error toast.
        model.superConfigLiveData.observeNoStateDataConvert(viewLifecycleOwner, {
            onSuccess {
                Logger2.log("AppSuperConfig--->Update[${currentEntry?.forbiddenParam}]--->Success")
                (host as? MachineAppConfigFragment)?.reportPageView()
                toggleState()
            }
            onComplete {
                loadingView.dismissIfShowing()
                host.showSuccess()
            }
            onError {
                host.showErrorToast2(it)
                true
            }
        }, host.requireContext())
    }

}
