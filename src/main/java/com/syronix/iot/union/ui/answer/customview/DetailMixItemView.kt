/*
 * Renders one detail entry either as a title with web content and an image list, or, when the
 * entry is gated, as a title with a clickable identity hint. init inflates the layout, caches the
 * child views and loads the web view's local page before any data arrives. answerBindData points
 * the hint at IdentityModeManager.postTrySwitch for the given fragment, then bindData picks the
 * branch and toggles visibility.
 */
package com.syronix.iot.union.ui.answer.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.DetailItemModelBean
import com.syronix.iot.union.ui.answer.adapter.PicListAdapter
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iotunion.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DetailMixItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    private var tvTitle: TextView? = null
    private var webDetailContent: LocalWebView? = null
    private var rcPic: RecyclerView? = null
    /**
     * Resolved lazily through Koin, so the first lookup happens only when the hint is clicked.
     */
    private val identityModeManager: IdentityModeManager by inject()
    private var clIdentityHint: ConstraintLayout? = null

    init {
        init()
    }

    private fun init() {
        inflate(context, R.layout.item_detail_mix, this)

        tvTitle = findViewById(R.id.tv_detail_title)
        webDetailContent = findViewById(R.id.wv_detail_web)
        rcPic = findViewById(R.id.rc_detail_pic)
        clIdentityHint = findViewById(R.id.cl_identity_hint)
        // Loaded once at construction; each bind afterwards only calls updateView with the item's
        // content.
        webDetailContent?.loadLoacUrl()
    }

    /**
     * 跳转到家长认证
     */
    private fun jumpParentFragment(fragment: BaseFragment) {
        identityModeManager.postTrySwitch(fragment)
    }

    fun answerBindData(fragment: BaseFragment, itemBean: DetailItemModelBean){
        // Each call replaces the previous listener, so the hint targets the most recent fragment.
        clIdentityHint?.setOnClickListener {
            jumpParentFragment(fragment)
        }
        bindData(itemBean)
    }

    fun bindData(itemBean: DetailItemModelBean) {
        // Gated when identityOpen is 1 and identity is anything but 1, e.g. identityOpen 1 with
        // identity 0 hides the content, while identityOpen 0 always shows it.
        if (itemBean.identityOpen == 1 && itemBean.identity != 1) {
            tvTitle?.text = itemBean.title
            webDetailContent?.visibility = View.GONE
            rcPic?.visibility = View.GONE
            clIdentityHint?.visibility = View.VISIBLE
        } else {
            tvTitle?.text = itemBean.title
            webDetailContent?.updateView(itemBean.webContent)
            val imageList = itemBean.imageList
            // A new layout manager and adapter are built on every bind, so rebinding replaces the
            // images instead of adding to them.
            val layoutManager1 = LinearLayoutManager(tvTitle?.context)
            layoutManager1.orientation = LinearLayoutManager.VERTICAL
            rcPic?.layoutManager = layoutManager1
            rcPic?.adapter = PicListAdapter(imageList)
            rcPic?.visibility = View.VISIBLE
            webDetailContent?.visibility = View.VISIBLE
            clIdentityHint?.visibility = View.GONE
        }
    }
}
