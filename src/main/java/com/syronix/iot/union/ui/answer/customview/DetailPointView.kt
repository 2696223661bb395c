/*
 * Shows the key-point breakdown of a detail entry as a fixed title above a vertical list of its
 * points. bindData creates a new DetailPointAdapter on every call, fills it from poinList, and
 * then attaches it to the RecyclerView.
 */
package com.syronix.iot.union.ui.answer.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.DetailItemModelBean
import com.syronix.iot.union.ui.answer.adapter.DetailPointAdapter
import com.syronix.iotunion.R

class DetailPointView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var tvTitle: TextView? = null
    private var rcPic: RecyclerView? = null
    /**
     * Replaced on every bindData call, so points from earlier binds are not carried over.
     */
    private var adapter: DetailPointAdapter ?= null

    init {
        init()
    }

    private fun init() {
        inflate(context, R.layout.item_detail_pic_list, this)

        tvTitle = findViewById(R.id.tv_detail_title)
        rcPic = findViewById(R.id.rc_detail_pic)
    }

    fun bindData(itemBean: DetailItemModelBean) {
        tvTitle?.text = "考点解析"

        val layoutManager1 = LinearLayoutManager(context)
        layoutManager1.orientation = LinearLayoutManager.VERTICAL
        rcPic?.layoutManager = layoutManager1
        adapter = DetailPointAdapter()
        // The points are added before the adapter is attached, so the RecyclerView draws the full
        // list when the adapter is set.
        adapter?.addPoints(itemBean.poinList)
        rcPic?.adapter = adapter
    }

}
