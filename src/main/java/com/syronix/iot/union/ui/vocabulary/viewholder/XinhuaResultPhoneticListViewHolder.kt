/*
 * Builds a TabLayout with one tab per phonetic explanation, selects and scrolls to the tab for the
 * current explanation, and reports user selections to the view model. The holder itself is the tab
 * listener. bindPhoneticTabs detaches it while rebuilding and selecting tabs, so that selecting
 * from code is not sent back to the view model, and then attaches it again. Selected and
 * unselected looks come from updateTabStyle, which swaps the stroke, background and text colors of
 * each tab's custom view.
 */
package com.syronix.iot.union.ui.vocabulary.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2.logw
import app.analytics.EventTracker
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.mid.app_api.bean.ChExplain
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iot.union.zoomimagelib2.R

class XinhuaResultPhoneticListViewHolder(
    itemView: View,
    private val viewModel: VocabularyResultViewModel
) : RecyclerView.ViewHolder(itemView), TabLayout.OnTabSelectedListener {

    private val tabLayout: TabLayout = itemView.findViewById(R.id.tl_ch_phonetic_list)

    fun bindPhoneticTabs(
        explainList: List<ChExplain?>?,
        currentEntity: ChExplain?,
        word: String?
    ) {
        tabLayout.removeAllTabs()
        tabLayout.removeOnTabSelectedListener(this)
        explainList?.forEach { explain ->
            val tab = tabLayout.newTab()
            tab.setCustomView(R.layout.item_tab_ch_phonetic)
            val tabView = tab.customView
            val tabTextView = tabView?.findViewById<TextView>(R.id.tv_ch_phonetic)
            if (tabTextView != null) {
                // Removes every square bracket, so "[hǎo]" becomes "hǎo". A null explanation
                // leaves the text null.
                val showText = explain?.phonetic?.replace("[\\[\\]]".toRegex(), "")
                tabTextView.text = showText
            }
            // The tag ties the tab to its explanation. It is compared to currentEntity below and
            // read back in onTabSelected.
            tab.tag = explain
            tabLayout.addTab(tab)
        }
        val count = tabLayout.tabCount
        // The loop breaks at the matching tab, so padding changes reach only the tabs up to and
        // including it.
        for (i in 0 until count) {
            val tab = tabLayout.getTabAt(i)
            val view = tab?.view
            if (view != null) {
                val paddingStart = view.paddingStart
                val paddingEnd = view.paddingEnd
                if (i == 0) {
                    // The first tab gets 10 px of start padding, keeps its end padding, and loses
                    // top and bottom padding.
                    view.setPadding(10, 0, paddingEnd, 0)
                } else if (i == tabLayout.tabCount) {
                    view.setPadding(paddingStart, 0, 0, 0)
                }
            }
            // If no tab matches, none is selected here and no style is changed.
            if (tab != null && tab.tag == currentEntity) {
                tab.select()
                // The scroll is posted so it runs after the current pass, once the newly added
                // tabs have been laid out.
                tabLayout.post { scrollTabToPosition(this@XinhuaResultPhoneticListViewHolder, i) }
                // The style is applied directly because the listener is detached, so onTabSelected
                // will not fire for this selection.
                updateTabStyle(tabLayout.getTabAt(i), true)
                break
            }
        }
        // Attached only after selection, so from now on only user selections reach the view model.
        tabLayout.addOnTabSelectedListener(this)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        (tab?.tag as? ChExplain)?.let { viewModel.setSelectedExplain(it) }
        updateTabStyle(tab, true)
        logw("Xinhua result onTabSelected ${tab?.position}")
        EventTracker.trackEvent("")
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        updateTabStyle(tab, false)
        logw("Xinhua result onTabUnselected ${tab?.position}")
    }

    /**
     * Does nothing, so tapping the current tab neither resends its explanation nor restyles it.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * A null or false selected value applies the unselected colors.
     */
    private fun updateTabStyle(tab: TabLayout.Tab?, selected: Boolean?) {
        logw("Xinhua result selected is ${tab?.position}")

        if (selected == true) {
            tab?.customView?.findViewById<RoundConstraintLayout>(R.id.cl_tab_view)?.setStrokeColor(
                itemView.context.resources.getColor(R.color.text_color_white)
            )

            tab?.customView?.findViewById<RoundConstraintLayout>(R.id.cl_tab_view)
                ?.setBackgroundColor(itemView.context.resources.getColor(R.color.text_color_white))
            tab?.customView?.findViewById<TextView>(R.id.tv_ch_phonetic)?.setTextColor(
                ContextCompat.getColor(
                    itemView.context, R.color.text_color_fe5c1e
                )
            )
        } else {
            tab?.customView?.findViewById<RoundConstraintLayout>(R.id.cl_tab_view)
                ?.setStrokeColor(
                    itemView.context.resources.getColor(R.color.background_color_f7f8f9)
                )
            tab?.customView?.findViewById<RoundConstraintLayout>(R.id.cl_tab_view)
                ?.setBackgroundColor(itemView.context.resources.getColor(R.color.background_color_f7f8f9))
            tab?.customView?.findViewById<TextView>(R.id.tv_ch_phonetic)?.setTextColor(
                ContextCompat.getColor(
                    itemView.context, R.color.text_color_141414
                )
            )
        }
    }

    companion object {

        /**
         * Scrolls the holder's tab strip to the given tab index with a zero position offset.
         */
        fun scrollTabToPosition(holder: XinhuaResultPhoneticListViewHolder, position: Int) {
            holder.tabLayout.setScrollPosition(position, 0f, true)
        }
    }
}
