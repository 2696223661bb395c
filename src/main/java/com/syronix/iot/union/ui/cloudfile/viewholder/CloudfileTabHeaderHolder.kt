/*
 * Drives the header row of the cloud file list: a horizontally scrolling radio group of tabs, a
 * manage label and a source filter label. bindTabs rebuilds the group from tab entities. It reuses
 * the previous buttons, which recycleTabs has moved into a cache. A checked change becomes the
 * button's child index and goes to tabSelectedListener, while the manage and filter clicks go
 * straight to their own listeners.
 */
package com.syronix.iot.union.ui.cloudfile.viewholder

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.core.view.isVisible
import app.ui.util2.DensityUtils
import cloudfile.tab.CloudfileTabEntity
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.CloudfileUploadSource
import com.syronix.iot.union.zoomimagelib2.R

class CloudfileTabHeaderHolder(view: View) : BaseViewHolder(view) {
    /**
     * This is the last list given to bindTabs; its positions match the child indexes reported to
     * tabSelectedListener.
     */
    var tabs: List<CloudfileTabEntity>? = null

    private val horizontalScrollView: HorizontalScrollView = itemView.findViewById(R.id.horizontalScrollView)
    private val typeGroup: RadioGroup = itemView.findViewById(R.id.typeGroup)
    private val maskView: View = itemView.findViewById(R.id.mask)
    val manageView: TextView = itemView.findViewById(R.id.tvManage)
    private val filterSourceView: TextView = itemView.findViewById(R.id.tvFileSourceFilter)

    /**
     * Holds the buttons that recycleTabs takes from the group and bindTabs hands out again; each
     * button keeps the id it got when it was created.
     */
    private val cachedTabButtons = mutableListOf<RadioButton>()

    var tabSelectedListener: ((Int) -> Unit)? = null
    var manageClickListener: (() -> Unit)? = null
    var filterClickListener: (() -> Unit)? = null

    init {
        // View.setOnScrollChangeListener exists only from API 23, so on older versions scrolling
        // never updates the mask.
        if (Build.VERSION.SDK_INT >= 23) {
            horizontalScrollView.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        }
        typeGroup.setOnCheckedChangeListener { group, checkedId -> onTabChecked(group, checkedId) }
        manageView.setOnClickListener { handleManageClick(it) }
        filterSourceView.setOnClickListener { handleFilterClick(it) }
    }

    private fun onScrollChanged(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Direction 1 asks whether content remains to the right, so the mask stays visible until
        // the row is scrolled to its end.
        maskView.isVisible = horizontalScrollView.canScrollHorizontally(1)
    }

    private fun onTabChecked(group: RadioGroup, checkedId: Int) {
        // This is null when the id is not yet a child of the group. That happens, for example,
        // when a button added already checked is reported while RadioGroup is still adding it.
        val tabView = group.findViewById<RadioButton>(checkedId) ?: return

        val index = group.indexOfChild(tabView)
        if (index < 0) return

        tabSelectedListener?.invoke(index)
    }

    private fun handleManageClick(view: View) {
        manageClickListener?.invoke()
    }

    private fun handleFilterClick(view: View) {
        filterClickListener?.invoke()
    }

    fun bindTabs(newTabs: List<CloudfileTabEntity>) {
        this.tabs = newTabs

        val context = itemView.context

        // Must run before removeAllViews, because it collects the buttons from the group's current
        // children; after the removal the cache would stay empty and every tab would get a new
        // button.
        recycleTabs()

        typeGroup.removeAllViews()
        for (tab in newTabs) {
            // Cached buttons are reused in order, and new ones are created only when the new list
            // is longer: 3 old buttons and 5 tabs give 3 reused and 2 created.
            val tabView = cachedTabButtons.removeFirstOrNull() ?: createTabButton(context)
            tabView.text = tab.name
            tabView.isChecked = tab.isChecked
            typeGroup.addView(tabView)
        }
    }

    fun createTabButton(context: Context): RadioButton {
        val button = RadioButton(context)
        // RadioGroup tracks the checked button by id, so each button needs a unique one.
        button.id = View.generateViewId()
        button.buttonDrawable = null
        button.setTextColor(
            AppCompatResources.getColorStateList(
                context,
                R.color.cloudfile_button_text_selector
            )
        )
        button.background = AppCompatResources.getDrawable(
            context,
            R.drawable.cloudfile_button_selector
        )
        button.gravity = Gravity.CENTER
        button.textSize = 12.0f
        val params = RadioGroup.LayoutParams(
            DensityUtils.dp2px(context, 56.0f),
            DensityUtils.dp2px(context, 32.0f)
        )
        params.setMargins(0, 0, DensityUtils.dp2px(context, 8.0f), 0)
        button.layoutParams = params
        return button
    }

    /**
     * The val manageView already compiles to a getManageView method, so this function gets another
     * JVM name to avoid a clash; the same holds for the three listener setters below.
     */
    @JvmName("getManageViewFn")
    fun getManageView(): TextView {
        return manageView
    }

    fun recycleTabs() {
        cachedTabButtons.clear()
        val descendants = typeGroup.children
        descendants.filterIsInstance<RadioButton>().run {
            cachedTabButtons.addAll(this)
        }
    }

    fun showFilterSource(filterSource: CloudfileUploadSource) {
        filterSourceView.text = filterSource.name
    }

    @JvmName("setTabSelectedListenerFn")
    fun setTabSelectedListener(listener: ((Int) -> Unit)?) {
        tabSelectedListener = listener
    }

    @JvmName("setManageClickListenerFn")
    fun setManageClickListener(listener: (() -> Unit)?) {
        manageClickListener = listener
    }

    @JvmName("setFilterClickListenerFn")
    fun setFilterClickListener(listener: (() -> Unit)?) {
        filterClickListener = listener
    }
}
