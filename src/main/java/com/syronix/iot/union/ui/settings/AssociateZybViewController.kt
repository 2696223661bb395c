/*
 * Drives an on/off switch for the Zyb account link. Three ZybAccViewModel streams feed
 * setBindState: the association query sets the state from the server, and associate or
 * disassociate results move it to 1 or 2. onSwitchChanged compares the switch's new value with the
 * stored state to pick a confirmation dialog. Each confirmed request shows the loading indicator
 * first, and the matching observer dismisses it when any result arrives.
 */
package com.syronix.iot.union.ui.settings

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.network.NetworkHelper
import app.common.log.Logger2
import app.net.model.ApiResult
import app.dialog.action.RightBtn
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.more.viewmodel.ZybAccViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.jeremyliao.liveeventbus.LiveEventBus

class AssociateZybViewController(
  private val viewModel: ZybAccViewModel,
  private val associationBlock: (Boolean, Boolean) -> Unit,
  private val existBlock: (Boolean) -> Unit,
  private val showTipsBlock: (String) -> Unit,
  private val showLoadingBlock: () -> Unit,
  private val dismissLoadingBlock: () -> Unit
) {
  /**
   * Starts at 0, which setBindState and onSwitchChanged treat like state 2, so turning the switch
   * on before the server answers still offers the link dialog.
   */
  private var bindState = 0

  fun observeState(owner: LifecycleOwner) {
    // Loading is dismissed for every result, failure included; a failed disassociate shows no tip
    // and keeps the state.
    viewModel.getDisassociateLiveData().observe(owner, Observer { result ->
      dismissLoadingBlock.invoke()

      if (result is ApiResult.Success) {
        setBindState(2)
      }
    })

    viewModel.getAssociateLiveData().observe(owner, Observer { result ->
      dismissLoadingBlock.invoke()

      if (result is ApiResult.Success) {
        // 关联同步后，则开启关联状态
        setBindState(1)
        // The "king_kong" event is posted only on success.
        LiveEventBus.get("king_kong").post("")
      } else if (result is ApiResult.Failure) {
        showTipsBlock.invoke(result.toString())
      }
    })

    viewModel.getAssociationLiveData().observe(owner, Observer { result ->
      if (result is ApiResult.Success) {
        val data = result.value
        // A response with a null switch value leaves the state unchanged.
        if (data != null && data.switch != null) {
          val state = data.switch
          Logger2.log("AssociateZybViewController bindState=${state}")
          setBindState(state!!)
        }
      }
    })
  }

  fun startObserving(lifecycleOwner: LifecycleOwner) {
    observeState(lifecycleOwner)
  }

  fun setBindState(state: Int) {
    bindState = state
    // E.g. 0 gives existBlock(true) and associationBlock(false, true); values outside 0 to 2
    // update bindState but call neither callback, and onSwitchChanged then ignores every toggle.
    when (state) {
      // 关联状态
      1 -> {
        existBlock.invoke(true)
        associationBlock.invoke(true, false)
      }
      // 解绑状态
      2 -> {
        existBlock.invoke(true)
        associationBlock.invoke(false, false)
      }
      0 -> {
        existBlock.invoke(true)
        associationBlock.invoke(false, true)
      }
    }
  }

  // 开启，点击关闭，会弹提示关闭按钮
  // 关闭，点击打开，弹提示开启按钮
  fun onSwitchChanged(context: Context, fragment: Fragment, value: Boolean) {
    // A toggle that matches the current state does nothing, e.g. value true while bindState is 1.
    when (bindState) {
      // 初始状态
      0, 2 -> if (value) {
        showAssociateDialog(context, fragment)
      }
      1 -> if (!value) {
        showDisassociateDialog(context, fragment)
      }
      else -> {
      }
    }
  }

  fun showAssociateDialog(context: Context, fragment: Fragment) {
    val build = NewNormalDialogFragment.Builder()
    build.setTitleText("关联「作业帮APP」数据")
    build.setContentText("开启后，将同步作业帮APP的错题本和生词本数据至你账号下的所有智能设备。")
    build.setLeftText(context.getString(R.string.app_cancel))
    build.setRightText("确认开启")
    build.setClickCallback { iDialogAction ->
      if (iDialogAction is RightBtn) {
        if (!NetworkHelper.isNetworkAvailable(context)) {
          showTipsBlock.invoke(context.getString(R.string.net_no_connect))
          return@setClickCallback
        }
        // Loading is shown only after the network check passes, so an offline tap never leaves LiveEventBus
        // spinner.
        showLoadingBlock()
        // The result comes back through the associate observer, which sets state 1 on success.
        viewModel.associate()
      }
    }
    build.build().tryShowFragment(fragment)
  }

  fun showDisassociateDialog(context: Context, fragment: Fragment) {
    val build = NewNormalDialogFragment.Builder()
    build.setTitleText("解除关联「作业帮APP」数据")
    build.setContentText("关闭后，将不再同步作业帮APP的错题本和生词本数据至你账号下的所有智能设备。同时删除已同步过的数据。")
    build.setLeftText(context.getString(R.string.app_cancel))
    build.setRightText("确认关闭")
    build.setClickCallback { iDialogAction ->
      if (iDialogAction is RightBtn) {
        if (!NetworkHelper.isNetworkAvailable(context)) {
          showTipsBlock.invoke(context.getString(R.string.net_no_connect))
          return@setClickCallback
        }
        showLoadingBlock()
        // The result comes back through the disassociate observer, which sets state 2 on success.
        viewModel.disassociate()
      }
    }
    build.build().tryShowFragment(fragment)
  }
}
