/*
 * Fills the wrong-book import notice from a WrongBook passed in the arguments. The count goes into
 * the count text and the items go into the recycler view. The adapter wraps the lazily created
 * imports list. Items are appended to that list, and the adapter is then told to refresh.
 */
package com.syronix.iot.union.ui.wrongbook.dialogfragment

import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.syronix.iot.union.mid.app_api.bean.WrongBook
import com.syronix.iot.union.mid.app_api.bean.WrongBookItem
import com.syronix.iot.union.ui.wrongbook.adpter.ImportAdapter
import com.syronix.iot.union.zoomimagelib2.R

class WrongBookImportDialog : ImportDialog() {

    private val imports: ArrayList<WrongBookItem> by lazy {
        ArrayList()
    }

    private val adapter: ImportAdapter by lazy {
        ImportAdapter(imports)
    }

    override fun initData() {
        arguments?.let {

            (it.getSerializable("wrong_book") as? WrongBook)?.let { list ->

                if (!TextUtils.isEmpty(list.count)) {
                    tvCount.text =
                        String.format(getString(R.string.import_count), list.count)
                }
                val dataList = list.dataList
                // A null or empty list returns early, after the count is set. The recycler view is
                // then left without a layout manager or adapter.
                if (dataList.isNullOrEmpty()) {
                    return
                }

                // A single item gets a one-column list. Two or more use a two-column grid, so five
                // items fill three rows.
                if (dataList.size == 1) {
                    rvWrongBook.layoutManager = LinearLayoutManager(context)
                } else {
                    rvWrongBook.layoutManager =
                        GridLayoutManager(context, 2)
                }
                // The adapter is attached before the items are added. The full refresh after the
                // append then shows them.
                rvWrongBook.adapter = adapter
                imports.addAll(dataList)
                adapter.notifyDataSetChanged()
            }
        }
    }

}
