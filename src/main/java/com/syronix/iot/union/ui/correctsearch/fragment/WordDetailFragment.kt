/*
 * Shows a single WordDetail in a list. newInstance stores the detail as a Serializable in the
 * arguments, and onCreate reads it back. onViewCreated then builds the adapter from it and sets up
 * the list, sharing a view pool with a WordDetailPagerFragment parent when there is one.
 */
package com.syronix.iot.union.ui.correctsearch.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.WordDetail
import com.syronix.iot.union.ui.correctsearch.adapter.WordDetailStyleAdapter
import com.syronix.iotunion.R

class WordDetailFragment : BaseFragment() {

    private var wordDetail: WordDetail? = null
    lateinit var rvWordDetail: RecyclerView
    lateinit var styleAdapter: WordDetailStyleAdapter

    companion object {
        fun newInstance(wordDetail: WordDetail): WordDetailFragment {
            val bundle = Bundle()
            bundle.putSerializable("word_detail", wordDetail)
            return WordDetailFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key or a value of another type leaves wordDetail null, and the adapter is then
        // built with null.
        wordDetail = arguments?.getSerializable("word_detail") as? WordDetail
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_word_detail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvWordDetail = view.findViewById(R.id.rv_word_detail)
        styleAdapter = WordDetailStyleAdapter(wordDetail = wordDetail)
        rvWordDetail.apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            attachRecycledViewPool(this)
            adapter = styleAdapter
        }
    }

    // Shares the parent's view pool so sibling pages reuse item views
    private fun attachRecycledViewPool(recyclerView: RecyclerView) {
        // Without a WordDetailPagerFragment parent the list keeps its own pool. With one, and with
        // a LinearLayoutManager, recycleChildrenOnDetach also returns item views to that pool on
        // detach.
        val sharedPool = (parentFragment as? WordDetailPagerFragment)?.sharedRecyclerViewPool
        if (sharedPool != null) {
            recyclerView.setRecycledViewPool(sharedPool)
            (recyclerView.layoutManager as? LinearLayoutManager)?.recycleChildrenOnDetach = true
        }
    }
}
