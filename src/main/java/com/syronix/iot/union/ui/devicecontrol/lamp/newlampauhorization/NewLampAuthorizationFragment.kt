/*
 * Shows the children authorized on a lamp device that arrives through navigation arguments, backed
 * by a view model that receives that device as a Koin parameter. The view model is refreshed on
 * every resume and on pull-to-refresh. Its refreshing, child list and error LiveData drive the
 * spinner, the adapter and one-shot error toasts. Bind and unbind taps in the list go to the view
 * model, and the device role decides whether admin controls appear.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.newlampauhorization

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.navigation.directions.AppDirections
import app.net.model.ApiResult
import app.lamp.authorization.LampAuthorizationChildInfo
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NewLampAuthorizationFragment : BaseFragment() {

    /**
     * The lambda runs lazily on first access, so reading args here works even though args is
     * declared below.
     */
    private val viewModel: NewLampAuthorizationViewModel by viewModel {
        parametersOf(args.device)
    }
    private val args: NewLampAuthorizationFragmentArgs by navArgs()

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var srlLampAuthorizationChildList: SwipeRefreshLayout
    private lateinit var rvLampAuthorizationChildList: RecyclerView
    private lateinit var ivMore: ImageView
    private lateinit var listAdapter: LampAuthorizationChildListAdapter

    /**
     * Reloads on every return to the screen, not just on first creation, so changes made on other
     * screens show up.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_new_lamp_authorization
    }

    /**
     * Observers are attached before the views are bound, which is fine because LiveData only
     * delivers once the view lifecycle is started, after this method has set up listAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvent()
        bindView(view)
        setView()
    }

    private fun observeEvent() {
        viewModel.refreshing.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.childList.observe(viewLifecycleOwner, ::onChildListChanged)
        viewModel.errorToast.observe(viewLifecycleOwner, ::onAuthorizationEvent)
    }

    private fun bindView(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        srlLampAuthorizationChildList = view.findViewById(R.id.srl_lamp_authorization_child_list)
        rvLampAuthorizationChildList = view.findViewById(R.id.rv_lamp_authorization_child_list)
        ivMore = view.findViewById(R.id.iv_more)
    }

    private fun setView() {
        tvTitle.text = "用户"
        ivBack.setOnClickListener(ThrottledClickListener { navigateBack() })
        // Only role 1 gets the more button and the adapter's admin mode; any other role hides it.
        val isAdmin = args.device.role == 1
        ivMore.visibility = if (isAdmin) View.VISIBLE else View.GONE
        ivMore.setOnClickListener(ThrottledClickListener {
            val action = AppDirections.intAction(0)
            navigateWithAnim(action)
        })
        srlLampAuthorizationChildList.setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
        srlLampAuthorizationChildList.setOnRefreshListener {
            viewModel.refresh()
        }
        listAdapter = LampAuthorizationChildListAdapter(
            isAdmin = isAdmin,
            onUnbindChildClick = {
                viewModel.unbindChild(it)
            },
            onBindChildClick = {
                viewModel.bindChild(it)
            }
        )
        rvLampAuthorizationChildList.run {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            adapter = listAdapter
        }
    }

    private fun onChildListChanged(childList: List<LampAuthorizationChildInfo>) {
        listAdapter.setChildren(childList)
    }

    /**
     * The error is cleared before it is shown, so a null value or a re-delivered LiveData value
     * does not repeat the toast.
     */
    private fun onAuthorizationEvent(failure: ApiResult.Failure?) {
        val errorToast = failure ?: return
        viewModel.clearErrorToast()
        showErrorToast(errorToast)
    }

    /**
     * Only turns the spinner off; the swipe gesture turns it on itself, so a refresh started from
     * onResume shows no spinner.
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        if (!isLoading) {
            srlLampAuthorizationChildList.isRefreshing = false
        }
    }
}
