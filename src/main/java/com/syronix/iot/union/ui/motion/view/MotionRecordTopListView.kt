/*
 * Shows a horizontal strip of dates that keeps exactly one selected entry centred and reports the
 * chosen day's timestamp. bindList marks the first entry on the same day as mDate and hands the
 * list to the adapter. It jumps to that entry, then after 20ms smooth-centres it and fires
 * onClickListener. Taps arrive through the adapter's onDateClickListener, which moves the selected
 * flag from the old position to the new one, refreshes both rows and recentres. Detaching cancels
 * the adapter's scale animation.
 */
package com.syronix.iot.union.ui.motion.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.DateItemBean
import com.syronix.iot.union.ui.motion.adapter.MotionDateAdater
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseItemView
import app.analytics.EventTracker
import app.time.TimeFormatter
import app.card.base.config.CardConfig

class MotionRecordTopListView(context: Context, attrs: AttributeSet) : TyBaseItemView<CardConfig>(context, attrs){
    private var rvDate: RecyclerView? = null
    private var mAdapter: MotionDateAdater? = null
    /**
     * Index of the selected day; it keeps its previous value, initially 0, when no entry in a new
     * list matches.
     */
    private var nomalScrollPos = 0

    private var centerLayoutManager: CenterLinearLayoutManager? = null
    var onClickListener: ((Long) -> Unit)? = null


    override fun getResLayoutId(): Int {
        return R.layout.item_motion_date_list
    }

    override fun initView() {
        //顶部日期
        rvDate = findViewById<RecyclerView>(R.id.date_rv)
        mAdapter = MotionDateAdater(context)
        centerLayoutManager = CenterLinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        rvDate?.layoutManager = centerLayoutManager
        rvDate?.adapter = mAdapter

        // Proceeds only when the old position is not -1 and both indices are inside the list. With
        // size 7, current 3 and selected 5 it proceeds; with current -1 nothing happens, not even
        // the callback.
        mAdapter?.onDateClickListener = { timeStamp, mCurrentSelectPosition, selectedPos ->
            val mItems = mAdapter?.dateList
            val size = mItems?.size ?: 0
            val isCurrent = mCurrentSelectPosition!=-1 && size > mCurrentSelectPosition && size > selectedPos
            if (isCurrent) {
                mAdapter?.run {
                    onClickListener?.invoke(timeStamp)
                    dateList[mCurrentSelectPosition].isSelected = false
                    dateList[selectedPos].isSelected = true
                    notifyItemChanged(mCurrentSelectPosition)
                    notifyItemChanged(selectedPos)
                    scrollCenter(selectedPos)
                    EventTracker.trackEvent("")
                }
            }
        }
    }


    private fun scrollCenter(pos: Int) {
        centerLayoutManager?.smoothScrollToPosition(rvDate, RecyclerView.State(), pos)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if(mAdapter?.selectedViews!=null && mAdapter?.selectedViews?.isEmpty() == true){
            mAdapter?.selectedViews?.clear()
        }
        mAdapter?.scaleAnimation?.cancel()
    }

    override fun configCard(config: CardConfig) {
        config.setBackgroundColorRes(R.color.background_color_F8F7F7)
    }

    fun bindList(list: MutableList<DateItemBean>, mDate: Long) {
        list.run{
            // Only the first same-day entry is marked, because the loop breaks on the first match.
            for(i in 0 until size){
                val selected = TimeFormatter.isSameDay(get(i).timeStamp, mDate)
                if(selected){
                    get(i).isSelected = true
                    nomalScrollPos = i
                    break
                }
            }
            mAdapter?.updateDates(list)
            mAdapter?.notifyItemChanged(nomalScrollPos)
        }
        // The instant jump makes the row exist before the delayed smooth scroll. handler is null
        // while detached, so then neither centring nor the callback runs; with an empty list,
        // index 0 throws inside the delayed block.
        rvDate?.scrollToPosition(nomalScrollPos)
        handler?.postDelayed({
            scrollCenter(nomalScrollPos)
            onClickListener?.invoke(list[nomalScrollPos].timeStamp)
        }, 20)
    }
}
