/*
 * Shows the vocabulary import notice with the list hidden. It fills only the count text from the
 * arguments.
 */
package com.syronix.iot.union.ui.wrongbook.dialogfragment

import android.text.TextUtils
import app.util2.hide
import com.syronix.iot.union.zoomimagelib2.R

class VocabularyImportDialog : ImportDialog() {

    override fun initData() {
        rvWrongBook.hide()
        // Replaces the base value of 1, so an opt-out is recorded as type 2.
        importType = 2
        arguments?.apply {
            // A missing or empty count leaves the layout's own text in place.
            val count = getString("count", "")
            if (!TextUtils.isEmpty(count)) {
                tvCount.text =
                    String.format(getString(R.string.import_count_vocabulary), count)
            }
        }
    }

}
