/*
 * Hosts a ViewPager of poem detail pages built from navigation arguments, with a back button and a
 * title. A bottom bar shows the current page number out of the total, with previous and next
 * arrows. The page listener keeps the arrow states and the number in step with the selected page.
 * Arrow clicks move one page without animation. The starting page is set last, from
 * defaultCurrentItem.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.correctsearch.view.adapter.PoemDetailFragmentPagerAdapter
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 古诗详情 pager 页
 */
class PoemDetailPagerFragment : BaseFragment() {

    override fun getViewLayoutId(): Int = R.layout.fragment_poem_detail_pager

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var vpPoemDetail: ViewPager

    private lateinit var clBottomBar: ConstraintLayout
    private lateinit var ivPreviousPoemDetail: ImageView
    private lateinit var tvCurrentPosition: TextView
    private lateinit var tvPoemDetailListSize: TextView
    private lateinit var ivNextPoemDetail: ImageView

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        vpPoemDetail = view.findViewById(R.id.vp_poem_detail)

        clBottomBar = view.findViewById(R.id.cl_bottom_bar)
        ivPreviousPoemDetail = view.findViewById(R.id.iv_previous_poem_detail)
        tvCurrentPosition = view.findViewById(R.id.tv_current_position)
        tvPoemDetailListSize = view.findViewById(R.id.tv_poem_detail_list_size)
        ivNextPoemDetail = view.findViewById(R.id.iv_next_poem_detail)

        ivBack.setOnClickListener(ThrottledClickListener {
            navigateBack()
        })
        tvTitle.text = "古诗详情"
        // The count is read once here. The listener and the bottom bar both use this captured
        // value.
        val poemCount = args.poemDetailList.size
        vpPoemDetail.adapter = PoemDetailFragmentPagerAdapter(childFragmentManager, args.poemDetailList)
        vpPoemDetail.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                // Example with 3 poems: at position 0, previous is disabled and next is enabled;
                // at position 2, next is disabled.
                ivPreviousPoemDetail.isEnabled = position > 0
                tvCurrentPosition.text = "${position + 1}"
                ivNextPoemDetail.isEnabled = position < poemCount - 1
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // With one poem or none, the bar is hidden, since there is nowhere to move.
        clBottomBar.visibility = if (poemCount > 1) View.VISIBLE else View.GONE
        ivPreviousPoemDetail.setOnClickListener(ThrottledClickListener {
            // On the first page this arrow is disabled, so this click listener does not fire
            // there.
            vpPoemDetail.setCurrentItem(vpPoemDetail.currentItem - 1, false)
        })
        // These lines set the labels for the page the pager starts on. When defaultCurrentItem is
        // a different page, the jump below fires onPageSelected, which refreshes them.
        ivPreviousPoemDetail.isEnabled = vpPoemDetail.currentItem > 0
        tvCurrentPosition.text = "${vpPoemDetail.currentItem + 1}"
        tvPoemDetailListSize.text = "/$poemCount"
        ivNextPoemDetail.isEnabled = vpPoemDetail.currentItem < poemCount - 1
        ivNextPoemDetail.setOnClickListener(ThrottledClickListener {
            vpPoemDetail.setCurrentItem(vpPoemDetail.currentItem + 1, false)
        })
        // This runs after the listener is registered, so moving to a different starting page
        // updates the arrows and the position label.
        vpPoemDetail.setCurrentItem(args.defaultCurrentItem, false)
    }

    /**
     * The arguments are read lazily from the fragment's arguments on first use, which happens
     * inside onViewCreated.
     */
    private val args: PoemDetailPagerFragmentArgs by navArgs()

}
