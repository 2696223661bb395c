/*
 * Turns the first classical-text result of a VocabularyContent into a flat list of rows: a poem
 * row of type 0, then explanation rows of type 1 for translation, explanation, background and
 * author. Each row is added only when its text is non-empty. buildItems runs once from init, using
 * the constructor arguments. The view type stored in each ItemInfo links the three adapter
 * methods: getItemViewType reports it, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it.
 */
package com.syronix.iot.union.ui.vocabulary.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.AncientPoetryViewHolder
import com.syronix.iot.union.ui.vocabulary.viewholder.XinhuaResultExplainsViewHolder
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iot.union.zoomimagelib2.R

class AncientPoetryAdapter(private val content: VocabularyContent?, private val viewModel: VocabularyResultViewModel):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<ItemInfo>()
    init {
        buildItems()
    }
    private fun buildItems(){
        items.clear()
        // Only the first entry of wywResult is used; a null content or an empty list leaves the
        // adapter with zero rows.
        content?.wywResult?.firstOrNull()?.let {
            // With no original text the poem row is dropped even when a title exists, so the list
            // can start with explanation rows.
            if(!it.original.isNullOrEmpty()){
                items.add(
                        ItemInfo(
                                0,
                                title = it.title,
                                auther = "${it.dynasty}${it.auther}",
                                original = it.original
                            )
                    )
            }
           
            // Rows appear in this fixed order: translation, explanation, background, author, each
            // skipped when null or empty.
            if(!it.trans.isNullOrEmpty()){
                items.add(
                    ItemInfo(1, hintTitle = "", hintContent = "${it.trans}")
                )
            }

            if(!it.explain.isNullOrEmpty()){
                items.add(
                    ItemInfo(1, hintTitle = "", hintContent = "${it.explain}")
                )
            }

            if(!it.background.isNullOrEmpty()){
                items.add(
                    ItemInfo(1, hintTitle = "", hintContent = "${it.background}")
                )
            }
            if(!it.author.isNullOrEmpty()){
                items.add(
                    ItemInfo(1, hintTitle = "", hintContent = "${it.author}")
                )
            }
        }
    }
    override fun getItemCount(): Int {
        return items.count()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The is-checks guard against a holder of the wrong class; in that case the row is left
        // unbound rather than failing.
        when (holder.itemViewType) {
            0 -> {//文言文诗词
                if (holder is AncientPoetryViewHolder) {
                    // The looked-up word goes to the poem holder, or an empty string when content
                    // is null.
                    holder.bind(item.title, item.auther, item.original,content?.word ?: "")
                }
            }
            1 -> {//解析
                if (holder is XinhuaResultExplainsViewHolder) {
                    holder.bindExplains(item.hintTitle, item.hintContent)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {//文言文诗词
                AncientPoetryViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_ancient_poetry, parent, false),
                    viewModel,
                )
            }
            1 -> {//解析
                XinhuaResultExplainsViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_en_ch_result_explains, parent, false)
                )
            }
            else -> {
                // Any view type other than 0 or 1 gets an empty holder, which onBindViewHolder
                // leaves untouched.
                EmptyViewHolder(parent)
            }
        }
    }

    /**
     * One record serves both row kinds: type 0 reads title, auther and original, and type 1 reads
     * hintTitle and hintContent.
     */
    data class ItemInfo(
        val viewType: Int,
        val title: String? = null,
        val auther: String? = null,
        val original: String? = null,
        val hintTitle: String? = "",
        val hintContent: String? = ""
    )
}
