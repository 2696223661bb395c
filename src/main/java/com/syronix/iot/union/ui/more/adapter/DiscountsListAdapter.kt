/*
 * Binds coupon cards for a list whose coupon state is fixed when the adapter is built. For each
 * row, the action button is first labelled by comparing the current time with the coupon's start
 * time. The row is then styled by that state, filled in by bindCouponInfo and passed whole to the
 * expandable text view. Only state 1 shows the button and forwards its clicks to the listener set
 * through setReceiveListener.
 */
package com.syronix.iot.union.ui.more.adapter

import android.widget.ImageView
import android.widget.TextView
import ui.price.span.PriceSpans
import app.util2.gone
import app.util2.visible
import app.time.TimeFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.CollarInfoBean
import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.union.ui.more.view.ExpandTextView
import com.syronix.iot.union.zoomimagelib2.R

class DiscountsListAdapter(private val couponState: Int) :
    BaseQuickAdapter<CollarInfoBean, BaseViewHolder>(R.layout.item_coupon_list_card), LoadMoreModule {
    /**
     * Stays null until setReceiveListener is called, so clicks before that do nothing.
     */
    private var receiveListener: OnReceiveListener? = null
    override fun convert(holder: BaseViewHolder, couponBean: CollarInfoBean) {
        val mutilTextView = holder.getView<ExpandTextView>(R.id.tv_MutilTextView)
        val tvReceive = holder.getView<RoundTextView>(R.id.tv_receive) // 领取
        val ivCouponStatus = holder.getView<ImageView>(R.id.coupon_status)
        val priceTv = holder.getView<TextView>(R.id.tv_order_money)
        val limitTv = holder.getView<TextView>(R.id.tv_use_restrictions)
        // Both times are compared as epoch milliseconds. A coupon whose start equals the current
        // time still counts as not yet effective: startTime 5000 at a current time of 5000 shows
        // "未生效".
        if (System.currentTimeMillis() <= couponBean.startTime) {
            tvReceive.text = "未生效"
            tvReceive.setTextColor(context.resources.getColor(R.color.tab_color_50_fe5c1e))
            tvReceive.setStrokeColor(context.resources.getColor(R.color.tab_color_50_fe5c1e))
        } else {
            tvReceive.setTextColor(context.resources.getColor(R.color.text_color_fe5c1e))
            tvReceive.setStrokeColor(context.resources.getColor(R.color.text_color_fe5c1e))
            tvReceive.text = "去使用"
        }
        // The same branch applies to every row because the state belongs to the adapter, not to
        // the bean. States 2 and 3 grey the price and limit text, show a badge image and hide the
        // button.
        when (couponState) {
            1 -> {
                ivCouponStatus.gone()
                priceTv.setTextColor(context.resources.getColor(R.color.text_color_fe5c1e))
                limitTv.setTextColor(context.resources.getColor(R.color.text_color_fe5c1e))
                tvReceive.visible()
                tvReceive.setOnClickListener {
                    // The position is read when the click happens, not when the row is bound, so
                    // it follows later moves of the row. It can be RecyclerView.NO_POSITION (-1).
                    receiveListener?.click(couponBean, holder.adapterPosition)
                }
            }
            2 -> {
                priceTv.setTextColor(context.resources.getColor(R.color.tab_color_ff9da0a3))
                limitTv.setTextColor(context.resources.getColor(R.color.tab_color_ff9da0a3))
                ivCouponStatus.setImageResource(R.drawable.iv_already_use)
                ivCouponStatus.visible()
                tvReceive.gone()
            }
            3 -> {
                priceTv.setTextColor(context.resources.getColor(R.color.tab_color_ff9da0a3))
                limitTv.setTextColor(context.resources.getColor(R.color.tab_color_ff9da0a3))
                ivCouponStatus.setImageResource(R.drawable.ic_already_past)
                ivCouponStatus.visible()
                tvReceive.gone()
            }
        }
        bindCouponInfo(holder, couponBean, priceTv, limitTv)
        mutilTextView.setData(mode = couponBean)
    }

    fun bindCouponInfo(
        holder: BaseViewHolder,
        bean: CollarInfoBean,
        tvOrderCouponMoney: TextView,
        tvUseRestrictions: TextView
    ) {
        holder.setText(R.id.tv_title, bean.itemName)
        holder.setText(
            R.id.tv_due_time,
            "有效期：" + TimeFormatter.formatDate(bean.startTime) + "-" + TimeFormatter.formatDate(bean.endTime)
        )
        // Only 0 counts as having no threshold, and any other value shows the limit: priceLimitStr
        // "100" gives "满100可用".
        if (bean.isLimitPriceRule == 0) {
            tvUseRestrictions.text = "无门槛"
        } else {
            tvUseRestrictions.text = "满" + bean.priceLimitStr + "可用"
        }
        //1元砍价，2折扣
        if (bean.unit == 1) {
            tvOrderCouponMoney.text = PriceSpans.createPriceSpan(context, bean.discountStr, 0.5f)
        } else if (bean.unit == 2) {
            // Unit 2 is shown as plain text, so a discountStr of "8" shows "8折". Unit 1 is built
            // by PriceSpans with 0.5f.
            tvOrderCouponMoney.text = (bean.discountStr + "折")
        }
    }

    fun setReceiveListener(receiveListener: OnReceiveListener) {
        this.receiveListener = receiveListener
    }
}
