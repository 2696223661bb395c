/*
 * Shows one group of vocabulary entries as a date heading above a nested RecyclerView of words;
 * each holder builds its own word adapter once, and every bind passes it a new list.
 */
package com.syronix.iot.union.ui.vocabulary.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.Vocabulary
import com.syronix.iot.union.ui.vocabulary.adapter.VocabularyWordListAdapter
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyViewModel
import com.syronix.iot.union.zoomimagelib2.R

class VocabularyViewHolder(
    itemView: View,
    viewModel: VocabularyViewModel?,
    recycledViewPool: RecyclerView.RecycledViewPool?
) : RecyclerView.ViewHolder(itemView) {

    val dateView: TextView = itemView.findViewById(R.id.tv_vocabulary_date)
    val wordList: RecyclerView = itemView.findViewById(R.id.rc_vocabulary_word_list)

    /**
     * One adapter per holder, handed the possibly null view model.
     */
    private val wordAdapter = VocabularyWordListAdapter(viewModel)

    init {
        wordList.apply {
            setHasFixedSize(false)
            itemAnimator = DefaultItemAnimator()
            setItemViewCacheSize(4)
            // A shared pool lets the inner lists of different rows reuse word views; the detach
            // setting applies only when the layout manager is a LinearLayoutManager, otherwise the
            // cast yields null.
            if (recycledViewPool != null) {
                setRecycledViewPool(recycledViewPool)
                (layoutManager as? LinearLayoutManager)?.setRecycleChildrenOnDetach(false)
            }
            adapter = wordAdapter
        }
    }

    fun bind(vocabularyList: List<Vocabulary>) {
        // The heading comes from the first entry; an empty list clears it.
        dateView.text = vocabularyList.firstOrNull()?.date
        wordAdapter.setWords(vocabularyList)
    }

}
