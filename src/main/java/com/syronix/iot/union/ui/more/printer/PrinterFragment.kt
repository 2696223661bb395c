/*
 * Shows the user's printers in a two-column grid, and what it shows depends on whether an account
 * authorization exists. On view creation it binds the views, wires up clicks and subscribes to
 * three LiveData streams, then asks the view model to check authorization. An authorized result
 * updates the button and tips and fetches the printer list. The button starts a login through the
 * view model. A successful login re-checks authorization and fetches the list again. After a login
 * result or a failed list result is handled, the view model is told to clear it. An empty list
 * shows a tips panel instead of the grid.
 */
package com.syronix.iot.union.ui.more.printer

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.Printer
import com.syronix.iotunion.R
import app.net.model.ApiResult
import app.log.init.Logger
import app.iot.union.common.util.toast.ToastHelper
import app.util2.gone
import app.util2.visible
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrinterFragment : BaseFragment() {

    private val viewModel: PrinterViewModel by viewModel()

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvBtn: TextView
    private lateinit var tvPrinterAddTips: TextView
    private lateinit var rcPrinterList: RecyclerView
    private lateinit var printerListAdapter: PrinterListAdapter
    private lateinit var clPrinterTips: ConstraintLayout

    override fun getLayoutId(): Int = R.layout.fragment_printer

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupViews()
        observeViewModel()
        // This runs after the observers are registered, so its result reaches the
        // hasAuthXMLiveData observer, which sets the button text and starts the first list fetch.
        viewModel.checkHasAuthXM()

        TraceDot.Builder().apply {
            pageEvent("my_printer_devices")
            send()
        }
    }

    private fun bindViews(rootView: View) {
        ivBack = rootView.findViewById(R.id.iv_back)
        tvTitle = rootView.findViewById(R.id.tv_title)
        tvBtn = rootView.findViewById(R.id.tv_btn)
        tvPrinterAddTips = rootView.findViewById(R.id.tv_printer_add_tips)
        rcPrinterList = rootView.findViewById(R.id.rc_printer_list)
        clPrinterTips = rootView.findViewById(R.id.cl_printer_tips)
    }

    private fun setupViews() {
        ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
        tvBtn.setOnClickListener {
            viewModel.loginXMByNormal(requireActivity())
            // The login call runs either way. Only the tracking event depends on the button's
            // current label, which updateButtonsForAuth sets: the switch label means the user is
            // already authorized, and any other label means a first authorization.
            if (tvBtn.text == getString(R.string.app_printer_switch_xm)) {
                TraceDot.Builder().apply {
                    clickEvent("update_mi_account")
                    send()
                }
            } else {
                TraceDot.Builder().apply {
                    clickEvent("auth_mi_account")
                    send()
                }
            }
        }
        tvTitle.setText(R.string.app_printer_page_title)
        printerListAdapter = PrinterListAdapter()
        rcPrinterList.adapter = printerListAdapter
        // The grid has two spans. PrinterViewHolder picks left-column or right-column margins from
        // whether the position is even or odd, to match this.
        rcPrinterList.layoutManager = GridLayoutManager(context, 2)
        rcPrinterList.itemAnimator = DefaultItemAnimator()
    }

    private fun observeViewModel() {
        viewModel.loginResultLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ApiResult.Success -> {
                    Logger.d("loginResultFromXiaomi:${it.value}")
                    // After a successful login, authorization is checked again and the list is
                    // fetched again, so both the button state and the grid reflect the new
                    // account.
                    viewModel.checkHasAuthXM()
                    viewModel.retrievePrinterList()
                    TraceDot.Builder().apply {
                        resultEvent("auth_mi_account_success")
                        send()
                    }
                    // The login result is cleared once it has been handled, so the held value no
                    // longer carries this Success.
                    viewModel.clearLoginResult()
                }
                is ApiResult.Failure -> {
                    Logger.d("loginResultFromXiaomi:$it")
                    ToastHelper.toast(this, it)
                    viewModel.clearLoginResult()
                }
                else -> {}
            }
        })

        viewModel.printerListLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ApiResult.Success -> {
                    Logger.d("printerList:${it.value}")
                    val printers = it.value
                    // A Success carrying a null list leaves the current grid or tips panel
                    // unchanged.
                    if (printers!=null) {
                        showPrinters(printers)
                    }
                }
                is ApiResult.Failure -> {
                    Logger.d("printerList,error:$it")
                    ToastHelper.toast(this, it)
                    // The held list result is cleared after the toast. The views that are showing
                    // stay as they were, because showPrinters is not called.
                    viewModel.clearPrinterList()
                }
                else -> {}
            }
        })

        viewModel.hasAuthXMLiveData.observe(viewLifecycleOwner, Observer {
            updateButtonsForAuth(it)
            // Printers are fetched only when authorized. An unauthorized state only changes the
            // button and tips text.
            if (it) {
                viewModel.retrievePrinterList()
            }
        })
    }

    /**
     * When authorized, the button offers switching accounts and the tip is a centered "no printer"
     * message. When not authorized, the button offers login and the add-printer tips are
     * left-aligned.
     */
    private fun updateButtonsForAuth(authed: Boolean) {
        if (authed) {
            tvBtn.setText(R.string.app_printer_switch_xm)
            tvPrinterAddTips.setText(R.string.app_printer_no_printer_please_add)
            tvPrinterAddTips.setGravity(Gravity.CENTER_HORIZONTAL)
        } else {
            tvBtn.setText(R.string.app_printer_login_xm)
            tvPrinterAddTips.setText(R.string.app_printer_add_tips)
            tvPrinterAddTips.setGravity(Gravity.LEFT)
        }
    }

    private fun showPrinters(printers: List<Printer>) {
        // The parameter is non-null, so this acts as isEmpty. On an empty list the adapter is not
        // updated, and its previous items remain behind the hidden grid.
        if (printers.isNullOrEmpty()) {
            clPrinterTips.visible()
            rcPrinterList.gone()
        } else {
            clPrinterTips.gone()
            rcPrinterList.visible()
            printerListAdapter.setItems(printers)
        }
    }
}
