/*
 * Shows the search results as a row of radio buttons, one per result, and passes the picked result
 * to the view model. updateView rebuilds the buttons only when the list has changed, and posts a
 * width fix for each button. It then checks the button that matches the selected result. A click
 * on a button forwards that result to the view model and sends a trace event carrying its tid.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.SearchDetail
import com.syronix.iot.union.ui.correctsearch.viewmodel.SearchDetailStyleViewModel
import com.syronix.iotunion.R

import app.util2.BlockClickListener

class SearchDetailResultListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private class ButtonWidthRunnable(
        private val view: View,
        private val holder: SearchDetailResultListViewHolder
    ) : Runnable {
        override fun run() {
            val layoutParams = view.layoutParams as ViewGroup.LayoutParams
            // three buttons per row
            (layoutParams as? RadioGroup.LayoutParams)?.apply {
                // The row holds three buttons and four margins: a 1000 px row with a 20 px margin
                // gives (1000 - 80) / 3 = 306 px. Only RadioGroup.LayoutParams are resized; any
                // other params are set back unchanged.
                width = (holder.itemView.width - marginStart * 4) / 3
            }
            view.layoutParams = layoutParams
        }
    }

    private val radioGroup: RadioGroup = itemView.findViewById(R.id.rg_search_detail_result_list)
    private lateinit var viewModel: SearchDetailStyleViewModel
    var searchDetailList:List<SearchDetail> = emptyList()

    @SuppressLint("SetTextI18n")
    fun updateView(newViewModel: SearchDetailStyleViewModel, newSearchDetailList: List<SearchDetail>, selectedSearchDetail: SearchDetail?) {
        this.viewModel = newViewModel
        // An equal list keeps the existing buttons, and only the checked state below is refreshed.
        // The view model is still replaced first, because the click lambdas read the field at
        // click time and so reach the new one.
        if (newSearchDetailList != this.searchDetailList) {
            this@SearchDetailResultListViewHolder.searchDetailList = newSearchDetailList
            radioGroup.removeAllViews()
            this@SearchDetailResultListViewHolder.searchDetailList.forEachIndexed { index, searchDetail ->
                LayoutInflater.from(radioGroup.context).inflate(R.layout.radio_button_search_detail_answer_index, radioGroup, false).also {
                    radioGroup.addView(it)
                    // Posted to run later, so itemView.width is read after the row has been laid
                    // out rather than while it may still be 0.
                    itemView.post(ButtonWidthRunnable(it, this@SearchDetailResultListViewHolder))
                    (it as? RadioButton)?.apply {
                        // A fresh id is needed because RadioGroup.check selects by id. Labels
                        // count from 1, so index 0 is shown as the first result.
                        id = View.generateViewId()
                        text = "结果${index + 1}"
                    }
                    it.setOnClickListener(BlockClickListener {
                        viewModel.selectSearchDetail(searchDetail)
                        TraceDot.Builder().run {
                            setEvent("pi_sou_record_exchange_result")
                            setId(searchDetail.tid)
                            send()
                        }
                    })
                }
            }
        }
        // indexOf returns -1 for a null or missing selection, and the check is then left as it
        // was. Child positions match list positions because the buttons were added in list order.
        searchDetailList.indexOf(selectedSearchDetail).run {
            if (this != -1) {
                radioGroup.check(radioGroup.getChildAt(this).id)
            }
        }
    }
}
