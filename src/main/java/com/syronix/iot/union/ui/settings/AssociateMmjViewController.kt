/*
 * Keeps a settings row in step with its mmj link state. Observers on four MmjViewModel LiveData
 * streams turn API results into a numeric bind state, and setBindState maps that state onto the
 * existBlock and associationBlock callbacks. onAssociateClicked reads the stored state to choose
 * between the link and unlink dialogs. Confirming a dialog calls the view model, and its result
 * comes back through the observers. observeState or startObserving must run first, or results
 * never reach the state.
 */
package com.syronix.iot.union.ui.settings

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.network.NetworkHelper
import app.net.model.ApiResult
import app.dialog.action.MergeHint
import app.dialog.action.RightBtn
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.more.viewmodel.MmjViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.jeremyliao.liveeventbus.LiveEventBus

class AssociateMmjViewController(
  private val mmjViewModel: MmjViewModel,
  private val associationBlock: (Boolean, Boolean) -> Unit,
  private val existBlock: (Boolean) -> Unit,
  private val showTipsBlock: (String) -> Unit
) {
  /**
   * Last value passed to setBindState; it stays 0 until one arrives, and at 0 onAssociateClicked
   * ignores clicks.
   */
  private var bindState = 0
  
  fun observeState(owner: LifecycleOwner) {
    mmjViewModel.getUnbindMmjLiveData().observe(owner, Observer { result ->
      if (result is ApiResult.Success) {
        // A successful unbind moves to state 3, so the next click offers the link dialog again.
        setBindState(3)
      }
    })

    mmjViewModel.getSyncMmjLiveData().observe(owner, Observer { result ->
      if (result is ApiResult.Success) {
        setBindState(2)
        showTipsBlock.invoke("合并成功")
        // Posts an empty event under the "king_kong" key, only after a successful sync.
        LiveEventBus.get("king_kong").post("")
      } else if (result is ApiResult.Failure) {
        // The failure is shown as its toString text, without further formatting.
        showTipsBlock.invoke(result.toString())
      }
    })

    mmjViewModel.getSettingReadLiveData().observe(owner, Observer { result ->
      if (result is ApiResult.Success) {
        // Only clears both association flags; bindState is untouched, so a row in state 1 loses
        // its second flag but still opens the link dialog.
        associationBlock.invoke(false, false)
      }
    })

    mmjViewModel.getSettingListLiveData().observe(owner, Observer { result ->
      if (result is ApiResult.Success) {
        val data = result.value
        // If any level of the response is null, the current state is kept.
        if (data != null && data.setting != null && data.setting!!.node != null) {
          // The server value goes straight into setBindState, e.g. 2 gives existBlock(true) and
          // associationBlock(true, false).
          val state = data.setting!!.node!!.miaomiao_bind
          setBindState(state)
        }
      }
    })
  }

  fun startObserving(lifecycleOwner: LifecycleOwner) {
    observeState(lifecycleOwner)
  }

  // 2: 已合并，3: 已解除关联
  fun setBindState(state: Int) {
    bindState = state
    // Values outside 1 to 3, such as 0, call only existBlock(false) and leave associationBlock at
    // its previous flags.
    when (state) {
      1 -> {
        existBlock.invoke(true)
        associationBlock.invoke(false, true)
      }
      2 -> {
        existBlock.invoke(true)
        associationBlock.invoke(true, false)
      }
      3 -> {
        existBlock.invoke(true)
        associationBlock.invoke(false, false)
      }
      else -> {
        existBlock.invoke(false)
      }
    }
  }

  fun onAssociateClicked(context: Context, fragment: Fragment, childId: Long, url: String, requestCode: Int) {
    when (bindState) {
      // settingRead is requested as soon as the dialog opens, before the user picks a button.
      3, 1 -> {
        showAssociateDialog(context, fragment, childId, url, requestCode)
        mmjViewModel.settingRead()
      }
      // Any other state ignores the click.
      2 -> showDisassociateDialog(context, fragment)
    }
  }

  fun showAssociateDialog(context: Context, fragment: Fragment, childId: Long, url: String, requestCode: Int) {
    val build = NewNormalDialogFragment.Builder()
    build.setTitleText("关联喵喵机数据")
    build.setContentText("为了给您提供更好的用户体验，是否将您当前登录账号与喵喵机账号数据进行合并")
    build.setLeftText(context.getString(R.string.app_cancel))
    build.setRightText("关联")
    build.setHintText("点击查看关联用途")
    build.setClickCallback { iDialogAction ->
      if (iDialogAction is RightBtn) {
        // When offline, only the tip is shown; no request is sent and the state stays as it was.
        if (!NetworkHelper.isNetworkAvailable(context)) {
          showTipsBlock.invoke(context.getString(R.string.net_no_connect))
          return@setClickCallback
        }
        mmjViewModel.syncMmj(childId)
      } else if (iDialogAction is MergeHint) {
        // The hint opens the hybrid page for url under requestCode; with an empty url the tap does
        // nothing.
        if (url.isNotEmpty()) {
          fragment.startActivityForResult(
            IoTUnionHybridActivity.createIntent(context, url),
            requestCode
          )
        }
      }
    }
    build.build().tryShowFragment(fragment)
  }

  fun showDisassociateDialog(context: Context, fragment: Fragment) {
    val build = NewNormalDialogFragment.Builder()
    build.setTitleText("解除关联喵喵机数据")
    build.setContentText("解除关联后将无法同步错题本、生词本数据，请您选择是否解除")
    build.setLeftText(context.getString(R.string.app_cancel))
    build.setRightText("解除")
    build.setClickCallback { iDialogAction ->
      if (iDialogAction is RightBtn) {
        if (!NetworkHelper.isNetworkAvailable(context)) {
          showTipsBlock.invoke(context.getString(R.string.net_no_connect))
          return@setClickCallback
        }
        // The outcome arrives through the unbind observer, which sets state 3 on success.
        mmjViewModel.unbindMmj()
      }
    }
    build.build().tryShowFragment(fragment)
  }
}
