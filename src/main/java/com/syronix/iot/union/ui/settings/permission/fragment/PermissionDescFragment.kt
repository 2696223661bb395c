/*
 * Shows a read-only, vertically scrolling list of permission descriptions with a back button. The
 * view model supplies the list once, when the view is created, and the list is handed straight to
 * the adapter. Nothing observes later changes, so the list only refreshes when the view is
 * recreated. Other screens open this one through the companion's navigate, which uses an animated
 * navigation action.
 */
package com.syronix.iot.union.ui.settings.permission.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.directions.AppDirections
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.settings.permission.adapter.PermissionDescAdapter
import com.syronix.iot.union.ui.settings.permission.viewmodel.PermissionDescViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PermissionDescFragment : BaseFragment() {

    companion object {
        /**
         * Starts the animated navigation from the given fragment, so callers need no instance of
         * this class.
         */
        fun navigate(fragment: Fragment) {
            fragment.navigateWithAnim(AppDirections.permissionDesc())
        }
    }

    private val viewModel by viewModel<PermissionDescViewModel>()

    private var recyclerView: RecyclerView? = null

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_permission_desc
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // Stays null until onViewCreated runs initView, so every access to it is null-safe.
        recyclerView = view.findViewById(R.id.rc_content)
        recyclerView?.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        // The list is read synchronously here and never re-requested, so changing the provider's
        // data takes no effect until the view is rebuilt.
        recyclerView?.adapter = PermissionDescAdapter(viewModel.getDescList())
        // The back icon pops this screen off the navigation stack through navigateBack.
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener(::goBack)
    }

    private fun goBack(v: View) {
        navigateBack()
    }
}
