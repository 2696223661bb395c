/*
 * Shows either an add button or an already-added button for one SearchDetail and forwards taps to
 * the view model, sending a TraceDot event for each tap. The listeners are attached once in init
 * and read the viewModel and searchDetail fields only when tapped, so each bind points them at the
 * current item. bind must run before any tap, because viewModel is lateinit and reading it earlier
 * throws.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.BlockClickListener
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.SearchDetail
import com.syronix.iot.union.ui.correctsearch.viewmodel.SearchDetailStyleViewModel
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iotunion.R

class SearchDetailAddWrongBookViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private val addWrongBookLayout: ShadowConstraintLayout = itemView.findViewById(
        R.id.scl_bg_add_wrong_book
    )
    private val addedWrongBookLayout: ShadowConstraintLayout = itemView.findViewById(
        R.id.scl_bg_added_wrong_book
    )

    private lateinit var viewModel: SearchDetailStyleViewModel
    private var searchDetail: SearchDetail? = null

    /**
     * The tid is read with a safe call, so a tap with no bound detail passes a null id to the
     * event.
     */
    init {
        addWrongBookLayout.setOnClickListener(BlockClickListener {
            viewModel.addToWrongBook(searchDetail)
            val dot = TraceDot.Builder()
            dot.setEvent("pi_sou_add_wrong_book")
            dot.setId(searchDetail?.tid)
            dot.send()
        })
        addedWrongBookLayout.setOnClickListener(BlockClickListener {
            viewModel.removeFromWrongBook(searchDetail)

            val dot = TraceDot.Builder()
            dot.setEvent("pi_sou_cancel_wrong_book")
            dot.setId(searchDetail?.tid)
            dot.send()
        })
    }

    fun bind(newViewModel: SearchDetailStyleViewModel, newSearchDetail: SearchDetail?) {
        this.viewModel = newViewModel
        this.searchDetail = newSearchDetail
        // The flag picks the button: true shows the added one, false shows the add one, and null,
        // or a null detail, hides both.
        if (newSearchDetail?.isAddedToWrongBook == true) {
            addWrongBookLayout.visibility = View.GONE
            addedWrongBookLayout.visibility = View.VISIBLE
        } else if (newSearchDetail?.isAddedToWrongBook == false) {
            addWrongBookLayout.visibility = View.VISIBLE
            addedWrongBookLayout.visibility = View.GONE
        } else {
            addWrongBookLayout.visibility = View.GONE
            addedWrongBookLayout.visibility = View.GONE
        }
    }

}
