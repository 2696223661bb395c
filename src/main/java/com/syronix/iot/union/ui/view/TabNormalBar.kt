/*
 * A basic bottom tab that shows a TabEntity's image and name. initView looks up both views by id.
 * setData stores the entity, then fills the views. setNormalView switches them between VISIBLE and
 * INVISIBLE. Any view not found stays null, and calls on it are skipped. A subclass that swaps the
 * layout through getResLayoutId needs the same two ids, as item_bottom_bar in TabHomeBar does.
 */
package com.syronix.iot.union.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.vip.tab.TabEntity
import com.syronix.iot.union.zoomimagelib2.R

/**
 *
 * 底部栏tab的基本view
 **/
open class TabNormalBar constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SuperItemView<TabEntity>(context, attrs) {

    private var ivTabImg: AppCompatImageView? = null
    private var tvTabTex: TextView? = null
    override fun initView() {
        this.run {
            ivTabImg = findViewById(R.id.image_view_icon)
            tvTabTex = findViewById(R.id.text_view_text)
            "..." + "${tvTabTex}"
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the tab's size unchanged when hidden.
     */
    open fun setNormalView(isSHow: Boolean) {
        ivTabImg?.run {
            if (isSHow) {
                this.visibility = View.VISIBLE
            } else {
                this.visibility = View.INVISIBLE
            }
        }
        tvTabTex?.run {
            if (isSHow) {
                this.visibility = View.VISIBLE
            } else {
                this.visibility = View.INVISIBLE
            }
        }
    }

    override fun setData(data: TabEntity) {
        // Stores the entity in mData before the views are updated.
        super.setData(data)

        ivTabImg?.run {
            setImageResource(data.tabImg)
        }
        tvTabTex?.run {
            text = data.tabName
        }
    }
    override fun getResLayoutId(): Int {
        return R.layout.item_bottom_normal_bar
    }
}
