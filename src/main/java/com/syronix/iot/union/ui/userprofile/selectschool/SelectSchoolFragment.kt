/*
 * Runs a screen for picking a school. It shows a search area or a no-location panel depending on a
 * condition from SelectSchoolViewModel, searches schools by keyword and grade, and renders a
 * result list, an empty panel or a network-error panel. onCreate reads the grade, and
 * onViewCreated binds views, wires listeners and observers, then starts the location permission
 * check. After that, ViewModel LiveData drives the UI: a location change or a true search
 * condition starts a search, and every school result dismisses the loading dialog. Picking a
 * school posts it on the "select_school" MessageBus channel and navigates up.
 */
package com.syronix.iot.union.ui.userprofile.selectschool

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ext.showPermissionNeverAskAgainDialog
import app.ui.extensions.showShortToast
import com.syronix.iot.union.ext.showRationaleExplainDialog
import com.syronix.iot.union.mid.app_api.api.ProvinceCityArea
import com.syronix.iot.union.mid.app_api.api.School
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.userprofile.selectcity.SelectCityDialogFragment
import com.syronix.iotunion.R

import app.event.bus.MessageBus
import app.log.init.Logger
import app.net.model.ApiResult
import app.shared.lib.base.feature.city.dialog.AreaSelectBtn
import app.grade.school.checkLocationWithPermissionCheck
import app.grade.school.onRequestPermissionsResult
import app.util2.hide
import app.util2.show

import org.koin.androidx.viewmodel.ext.android.viewModel

import permissions.dispatcher.PermissionRequest

/**
 * Implements SelectListener so the adapter's rows can report a tapped school back through
 * onSchoolSelect.
 */
class SelectSchoolFragment : BaseFragment(), SelectListener {

    private lateinit var ivBack: ImageView
    private lateinit var etContent: EditText
    private lateinit var tvContentHint: TextView
    private lateinit var ivClearContent: ImageView
    private lateinit var tvSearch: TextView
    private lateinit var tvLocation: TextView
    private lateinit var tvModifyByHand: TextView
    private lateinit var tvRecycleTitle: TextView
    private lateinit var rcSchoolList: RecyclerView
    private lateinit var llSearchSchool: LinearLayout
    private lateinit var rlNoLocation: ConstraintLayout
    private lateinit var tvSelectCityByHand: TextView
    private lateinit var tvOpenLocation: TextView
    private lateinit var clNoSearchSchool: ConstraintLayout
    private lateinit var tvNoData: TextView
    private lateinit var clNetworkError: ConstraintLayout
    private lateinit var tvRefresh: TextView
    private val navArgs : SelectSchoolFragmentArgs by navArgs()
    private val schoolViewModel by viewModel<SelectSchoolViewModel>()
    /**
     * Nullable because it is only created in initViewListener; updateSchoolList calls it with ?.,
     * so a list arriving before creation is dropped.
     */
    private var schoolAdapter: SelectSchoolAdapter? = null
    /**
     * One dialog instance is shared by triggerSearch, which shows it, and onSchoolsStateChanged,
     * which dismisses it; both check isShowing first.
     */
    private val loadingView = LoadingView()
    /**
     * Filled from the navigation arguments in onCreate and passed unchanged to every school
     * search; it may be null.
     */
    private var grade: Int? = null

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_select_school
    }

    /**
     * initView must run first because the later calls touch the lateinit view fields. Observers
     * are registered only after the adapter exists, since their callbacks write into these views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initViewListener()
        setWatch()
        observeViewModel()

        // The permission check runs last, once every view and observer is in place.
        checkLocationWithPermissionCheck()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate, before any view exists, so every search started from the view
        // callbacks already has the grade.
        grade = navArgs.grade
        Logger.log("mGrade--:$grade")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs when the fragment itself is destroyed, not when its view is, so the ViewModel's
        // location listener outlives view recreation until then.
        schoolViewModel.clearLocationListener()
        Logger.log("onDestroy")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the request code and grant results to the imported two-argument handler for the
        // location permission request.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume, including the return from the system location settings
        // opened by onOpenLocationClick. The new value reaches updateLocationVisibility through
        // getSearchCondition.
        schoolViewModel.checkSearchCondition()
    }

    private fun setWatch() {
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // A null Editable counts as length 0. Typing "a" gives length 1, which hides the hint,
            // shows the clear icon and enables search. Clearing back to 0 reverses all three.
            override fun afterTextChanged(s: Editable?) {
                val editValue = s?.length ?: 0
                if (editValue > 0) {
                    tvContentHint.visibility = View.GONE
                    ivClearContent.visibility = View.VISIBLE
                    tvSearch.isEnabled = true
                } else {
                    tvContentHint.visibility = View.VISIBLE
                    ivClearContent.visibility = View.GONE
                    tvSearch.isEnabled = false
                }
            }

        })
    }

    private fun initView(view: View) {

        ivBack = view.findViewById(R.id.iv_back)
        etContent = view.findViewById(R.id.et_content)
        tvContentHint = view.findViewById(R.id.tv_content_hint)
        ivClearContent = view.findViewById(R.id.iv_clear_content)
        tvSearch = view.findViewById(R.id.tv_search)
        tvLocation = view.findViewById(R.id.tv_location)
        tvModifyByHand = view.findViewById(R.id.tv_modify_by_hand)
        tvRecycleTitle = view.findViewById(R.id.tv_recycle_title)
        rcSchoolList = view.findViewById(R.id.rc_school_list)
        llSearchSchool = view.findViewById(R.id.ll_search_school)
        rlNoLocation = view.findViewById(R.id.rl_no_location)
        tvOpenLocation = view.findViewById(R.id.tv_open_location)
        tvSelectCityByHand = view.findViewById(R.id.tv_select_city_by_hand)
        clNoSearchSchool = view.findViewById(R.id.cl_no_school)
        tvNoData = view.findViewById(R.id.tv_no_data)
        clNetworkError = view.findViewById(R.id.cl_network_error)
        tvRefresh = view.findViewById(R.id.tv_refresh)
    }

    /**
     * Only logs; the grant itself triggers no UI change here.
     */
    fun onLocationPermissionGranted() {
        Logger.log("Location permission was granted~")
    }

    /**
     * Passes the PermissionRequest along so the dialog can continue or cancel the pending request.
     */
    fun showLocationRationale(request: PermissionRequest) {
        showRationaleExplainDialog(
            getString(R.string.location_permission_title),
            getString(R.string.location_permission_explain),
            request
        )
    }

    /**
     * Shows the same never-ask-again dialog as showLocationNeverAskDialog, with an empty action
     * callback.
     */
    fun showLocationDeniedDialog() {
        showPermissionNeverAskAgainDialog(
            getString(R.string.location_permission_never_ask_title),
            getString(R.string.location_permission_never_ask)
        ) {
        }
    }

    fun showLocationNeverAskDialog() {
        showPermissionNeverAskAgainDialog(
            getString(R.string.location_permission_never_ask_title),
            getString(R.string.location_permission_never_ask)
        ) {
        }
    }

    /**
     * Driven by getPermissionDenied; a toast appears only when the emitted value is true.
     */
    private fun onLocationPermissionNotGranted(showToast: Boolean) {
        if (showToast) {
            showShortToast("定位权限未授予,请受授予定位权限")
        }
    }

    private fun initViewListener() {
        ivClearContent.setOnClickListener {
            onClearClick(it)
        }

        ivBack.setOnClickListener {
            onBackClick(it)
        }

        // Search starts out disabled; the text watcher in setWatch enables it once the field holds
        // text.
        tvSearch.isEnabled = false
        tvSearch.setOnClickListener {
            onSearchClick(it)
        }

        tvModifyByHand.setOnClickListener {
            onModifyByHandClick(it)
        }

        // The fragment registers itself as the adapter's listener, so row taps land in
        // onSchoolSelect.
        this.schoolAdapter = SelectSchoolAdapter().apply {
            setSelectListener(this@SelectSchoolFragment)
        }
        rcSchoolList.adapter = schoolAdapter
        rcSchoolList.layoutManager = LinearLayoutManager(this.activity)
        rcSchoolList.itemAnimator = DefaultItemAnimator()

        this.tvSelectCityByHand.setOnClickListener {
            onSelectCityClick(it)
        }

        tvOpenLocation.setOnClickListener {
            onOpenLocationClick(it)
        }

        tvNoData.text = getString(R.string.app_select_school_no_data)

        tvRefresh.setOnClickListener {
            onRefreshClick(it)
        }
    }

    private fun onRefreshClick(view: View) {
        triggerSearch()
    }

    /**
     * The school is posted before navigating up, so a subscriber on the "select_school" channel
     * receives it as this screen closes.
     */
    override fun onSchoolSelect(school: School) {
        MessageBus.channel("select_school", School::class.java)
                .post(school)
        findNavController().navigateUp()
    }

    private fun onClearClick(view: View) {
        // Setting null empties the field, and afterTextChanged then runs with length 0 and
        // restores the hint.
        etContent.setText(null)
    }

    private fun onBackClick(view: View) {
        findNavController().navigateUp()
    }

    private fun onSearchClick(view: View) {
        triggerSearch()
    }

    private fun onModifyByHandClick(view: View) {
        showSelectCityDialog()
    }

    private fun onSelectCityClick(view: View) {
        showSelectCityDialog()
    }

    private fun onOpenLocationClick(view: View) {
        schoolViewModel.go2SysLocationSettingsPage(requireActivity())
    }

    /**
     * Searches with the current text, which may be an empty string. The dialog is shown only when
     * not already visible, so repeated taps or refreshes don't stack dialogs.
     */
    private fun triggerSearch() {
        searchSchools(etContent.text.toString(), grade)
        if (!loadingView.isShowing()) {
            loadingView.showWithTimeout(this, -1L)
        }
    }

    /**
     * Callers pass either the field text or null; updateLocationVisibility uses null.
     */
    private fun searchSchools(keyword: String?, grade: Int?) {
        schoolViewModel.fetchSchoolByStrategy(keyword, grade)
    }


    /**
     * Only an AreaSelectBtn click with non-empty province, city and area updates the ViewModel;
     * any other click is ignored. The change then comes back through getProvinceCity to
     * onLocationAreaChanged, which searches again.
     */
    private fun showSelectCityDialog() {
        SelectCityDialogFragment().apply {
            withClickAction {
                if (it is AreaSelectBtn) {
                    if (!it.province().isNullOrEmpty() && !it.city().isNullOrEmpty() && !it.area().isNullOrEmpty()) {
                        // The non-null assertions rely on the isNullOrEmpty checks just above.
                        schoolViewModel.modifyProvinceCityByHand(it.province()!!, it.city()!!, it.area()!!)
                    }
                }
            }
        }.tryShow(this)
    }

    /**
     * All five observers use viewLifecycleOwner, so they stop receiving updates once the view is
     * destroyed.
     */
    private fun observeViewModel() {

        schoolViewModel.getSchools().observe(viewLifecycleOwner, Observer {
            onSchoolsStateChanged(it)
        })

        schoolViewModel.getHasSearchKey()
                .observe(viewLifecycleOwner, Observer {
                    updateRecycleTitle(it)
                })

        schoolViewModel.getProvinceCity()
                .observe(viewLifecycleOwner, Observer {
                    onLocationAreaChanged(it)
                })

        schoolViewModel.getSearchCondition()
                .observe(viewLifecycleOwner, Observer {
                    updateLocationVisibility(it)
                })

        schoolViewModel.getPermissionDenied()
                .observe(viewLifecycleOwner, Observer {
                    onLocationPermissionNotGranted(it)
                })
    }

    /**
     * A Success with a null value is treated as an empty list and shows the no-school panel. A
     * Failure shows the network-error panel and asks the ViewModel to clear its schools. Any other
     * value, including null, only affects the loading dialog, which is dismissed on every
     * emission.
     */
    private fun onSchoolsStateChanged(it: ApiResult<List<School>>?) {
        if (it is ApiResult.Success) {
            updateSchoolList(it.value ?: listOf())
        } else if (it is ApiResult.Failure) {
            clNoSearchSchool.hide()
            rcSchoolList.hide()
            clNetworkError.show()
            schoolViewModel.clearSchools()
        }
        // Uses the state-loss-allowing dismiss, so a result arriving after the state is saved can
        // still close the dialog.
        if (loadingView.isShowing()) {
            loadingView.dismissAllowingStateLoss()
        }
    }

    private fun updateSchoolList(schoolList: List<School>) {
        // A successful load always hides the network-error panel, so a refresh after a failure
        // returns to the list or empty view.
        clNetworkError.hide()
        if (schoolList.isEmpty()) {
            clNoSearchSchool.show()
            rcSchoolList.hide()
        } else {
            clNoSearchSchool.hide()
            rcSchoolList.show()
        }
        // The adapter receives the list even when it is empty.
        schoolAdapter?.updateSchools(
                schoolList
        )
    }

    /**
     * True shows the search area and immediately searches with a null keyword and the current
     * grade. False swaps in the no-location panel without searching.
     */
    private fun updateLocationVisibility(it: Boolean) {
        if (it) {
            llSearchSchool.show()
            rlNoLocation.hide()
            searchSchools(null, grade)
        } else {
            llSearchSchool.hide()
            rlNoLocation.show()
        }
    }

    /**
     * True selects the search-result title; false selects the all-schools title.
     */
    private fun updateRecycleTitle(it: Boolean) {
        tvRecycleTitle.setText(
            if (it) {
                R.string.app_select_school_search_result
            } else {
                R.string.app_select_school_all_school
            }
        )
    }

    /**
     * Formats province, city and area into the location label. It then searches again with the
     * current keyword, so the results follow the new area.
     */
    private fun onLocationAreaChanged(it: ProvinceCityArea) {
        val city = getString(
                R.string.app_select_school_province_city_info,
                it.provinceName, it.cityName, it.areaName
        )
        tvLocation.text = String.format(city)
        searchSchools(etContent.text.toString(), grade)
    }

}
