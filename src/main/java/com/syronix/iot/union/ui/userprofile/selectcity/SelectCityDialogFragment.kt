/*
 * Bottom-anchored, full-width dialog where the user drills down from province to city to area
 * using a nested map loaded through the view model. The chosen values are passed to the inherited
 * clickAction and the dialog closes. onViewCreated binds the views, wires the clicks, starts
 * observing and then requests the data. A successful load stores the map and shows the provinces.
 * Each adapter click arrives in onSelect with its level, which records the choice and moves to the
 * next level. The selected* fields are shared state, read by the tab labels, the back navigation
 * and the final callback.
 */
package com.syronix.iot.union.ui.userprofile.selectcity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iotunion.R

import app.net.model.ApiResult
import app.log.init.Logger
import app.util2.hide
import app.util2.show
import app.ui.extensions.showShortToast
import app.shared.lib.base.feature.city.dialog.AreaSelectBtn

import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectCityDialogFragment : ActionDialogFragment(), SelectCityAdapter.SelectCityAdapterListener {
    private var closeButton: ImageView? = null
    private var provinceLabel: TextView? = null
    private var cityLabel: TextView? = null
    private var areaLabel: TextView? = null
    private var cityList: RecyclerView? = null
    private var provinceLine: TextView? = null
    private var cityLine: TextView? = null
    private var areaLine: TextView? = null

    private var adapter: SelectCityAdapter? = null


    /**
     * Maps province to city to a list of areas. It is null until a load succeeds, and every show*
     * method returns early while it is null, so tab taps before then do nothing.
     */
    private var cityData: HashMap<String, HashMap<String, MutableList<String>>>? = null
    /**
     * These three values are overwritten by later picks, never cleared, so they survive switching
     * back to an earlier tab.
     */
    private var selectedProvince: String? = null
    private var selectedCity: String? = null
    private var selectedArea: String? = null


    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }


    private val viewModel: SelectCityViewModel by viewModel()

    private fun observeViewModel() {
        // The observer is tied to viewLifecycleOwner, so it goes away with the view. A new view
        // receives the last stored result again.
        viewModel.getCityData().observe(viewLifecycleOwner) { result ->
            Logger.log("provinceCity:$result")
            when (result) {
                is ApiResult.Success -> {
                    cityData = result.value
                    showProvinces()
                }

                is ApiResult.Failure -> {
                    // On failure only a toast is shown, and the list keeps whatever it held
                    // before.
                    showShortToast(result)
                }

                else -> {}
            }
        }
    }

    private fun confirmSelection() {
        val province = selectedProvince
        val city = selectedCity
        val area = selectedArea
        // If no callback is set, nothing is reported, but the dialog still dismisses.
        val callback = clickAction
        callback?.invoke(AreaSelectBtn(province, city, area))
        dismiss()
    }


    private fun initViews() {
        closeButton?.setOnClickListener {
            dismiss()
        }
        // The adapter must exist before the apply block below reads this field into the
        // RecyclerView.
        adapter = SelectCityAdapter()
        cityList?.apply {
            adapter = this@SelectCityDialogFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
        }
        adapter?.setListener(this)

        // The tab labels work as back navigation. The city tab needs a chosen province, and the
        // area tab needs both a province and a city.
        provinceLabel?.setOnClickListener {
            showProvinces()
        }
        cityLabel?.setOnClickListener {
            selectedProvince?.let {
                showCities(it)
            }
        }
        areaLabel?.setOnClickListener {
            selectedProvince?.let { province ->
                selectedCity?.let { city ->
                    showAreas(province, city)
                }
            }
        }

    }

    private fun showAreas(province: String, city: String) {
        // If either key is missing, the method returns without touching the list or the tabs.
        val cityMap = cityData?.get(province) ?: return
        val areas = cityMap[city] ?: return
        adapter?.updateItems(3, areas)
        showAreaTab()
    }

    private fun showCities(province: String) {
        val cityMap = cityData?.get(province) ?: return
        // Cities appear in HashMap iteration order, not sorted or in load order. The same holds
        // for the provinces below.
        adapter?.updateItems(2, cityMap.keys.toList())
        showCityTab()
    }

    private fun showProvinces() {
        val provinces = cityData?.keys ?: return
        adapter?.updateItems(1, provinces.toList())
        showProvinceTab()
    }


    /**
     * Makes all three labels visible and highlights and underlines the area tab. The province
     * label keeps the text that showCityTab gave it.
     */
    private fun showAreaTab() {
        provinceLabel?.show()
        cityLabel?.show()
        cityLabel?.text = selectedCity
        areaLabel?.show()
        areaLabel?.setText(R.string.app_select_city_dialog_title)

        provinceLabel?.isSelected = false
        cityLabel?.isSelected = false
        areaLabel?.isSelected = true


        provinceLine?.hide()
        cityLine?.hide()
        areaLine?.show()

    }

    /**
     * The province label shows the chosen province, the city label goes back to the prompt string,
     * and the area tab is hidden.
     */
    private fun showCityTab() {
        provinceLabel?.show()
        provinceLabel?.text = selectedProvince
        cityLabel?.show()
        cityLabel?.setText(R.string.app_select_city_dialog_title)
        areaLabel?.hide()

        provinceLabel?.isSelected = false
        cityLabel?.isSelected = true
        areaLabel?.isSelected = false

        provinceLine?.hide()
        cityLine?.show()
        areaLine?.hide()

    }

    /**
     * This is the starting state, with only the province tab visible, selected and underlined.
     */
    private fun showProvinceTab() {
        provinceLabel?.show()
        provinceLabel?.setText(R.string.app_select_city_dialog_title)

        cityLabel?.hide()
        areaLabel?.hide()

        provinceLabel?.isSelected = true
        cityLabel?.isSelected = false
        areaLabel?.isSelected = false

        provinceLine?.show()
        cityLine?.hide()
        areaLine?.hide()

    }


    /**
     * The type values match the tags the show* methods pass in. For example, tapping a province
     * stores it and replaces the list with that province's cities under tag 2.
     */
    override fun onSelect(type: Int, item: String) {
        Logger.log("onSelect:$type,$item")
        when (type) {
            1 -> {
                selectedProvince = item
                showCities(item)
            }

            2 -> {
                selectedCity = item
                cityLabel?.text = item
                // A city list is only shown after a province has been chosen, so selectedProvince
                // is set by the time type 2 arrives.
                showAreas(selectedProvince!!, item)
            }

            3 -> {
                selectedArea = item
               // Choosing an area ends the flow at once, and no separate confirm step exists.
               confirmSelection()
            }

            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeButton = view.findViewById(R.id.iv_close_dialog)
        provinceLabel = view.findViewById(R.id.tv_label_province)
        cityLabel = view.findViewById(R.id.tv_label_city)
        areaLabel = view.findViewById(R.id.tv_label_area)
        cityList = view.findViewById(R.id.rl_city_list)
        provinceLine = view.findViewById(R.id.tv_line_province)
        cityLine = view.findViewById(R.id.tv_line_city)
        areaLine = view.findViewById(R.id.tv_line_area)
        // The views must be looked up before initViews wires them, and observing is registered
        // before the fetch is started.
        initViews()
        observeViewModel()
        viewModel.fetchProvincesAndCities()

    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_select_city
    }

}
