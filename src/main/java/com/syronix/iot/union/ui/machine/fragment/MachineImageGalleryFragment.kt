/*
 * Shows the image URLs passed as navigation arguments in a ViewPager2 that pages through them in a
 * loop, under a title bar whose right-hand text navigates back. The nested adapter pads the list
 * with a copy of its last URL in front and its first URL at the end, reports Int.MAX_VALUE
 * positions, and maps each position back onto the real URLs; no page shows until updateDataList
 * has run.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.util2.navigateBack
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mod.page.title.DrawableTextView
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage

class MachineImageGalleryFragment : BaseCommonFragment() {

    private val args: MachineImageGalleryFragmentArgs by navArgs()

    private val galleryAdapter = MachineImageGalleryAdapter()
    private lateinit var vpGallery: ViewPager2

    override fun initView(view: View) {
        super.initView(view)

        // titleBar may be null, in which case none of this styling or the close action is applied.
        titleBar?.apply {
            getLeftView()?.visibility = View.GONE

            setLineVisibility(View.INVISIBLE)
            setTitleBarBackground(resources.getColor(R.color.page_content_color_f8f7f7))
            setRightTitle("完成")
            setRightTextColor(
                requireContext().resources.getColor(R.color.tab_color_FF5E10)
            )
            getRightTextView().setDrawableListener(object : DrawableTextView.DrawableClickListener {
                override fun onRightListener(view: View) {
                    navigateBack()
                }
            })
        }

        vpGallery = view.findViewById(R.id.vp_gallery)
        // ViewPager2 keeps up to two pages bound on each side of the current one, so neighbouring
        // images load ahead of a swipe.
        vpGallery.offscreenPageLimit = 2
        vpGallery.adapter = galleryAdapter
        // Data is set after the adapter is attached, so the diff result from updateDataList is
        // dispatched to the adapter already in use.
        galleryAdapter.updateDataList(args.urls.toMutableList())
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_pad_image_gallery
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.apply {
            setPageIsOpenPaddingStatusHeight(true)
            setPageTitle(" ")
            setPageContentViewBgColor(resources.getColor(R.color.background_color_f8f7f7))
            setPageStatusBgColor(resources.getColor(R.color.page_content_color_f8f7f7))
        }
    }

    class MachineImageGalleryAdapter : RecyclerView.Adapter<BaseViewHolder>() {

        /**
         * Holds the padded list: empty, or n + 2 entries for n input URLs, so urls.size - 2 is at
         * least 1 whenever getUrl uses it.
         */
        private val urls = mutableListOf<String>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pad_image_gallery, parent, false)
            )
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val url = getUrl(position)
            ImageLoaderUtils.loadImage(
                holder.itemView.context,
                url, 60,
                holder.getView<ImageView>(R.id.iv_image)
            )
        }

        // 无限循环滚动
        override fun getItemCount(): Int {
            // An empty list reports 0, which keeps getUrl and its modulo by urls.size - 2 from
            // running.
            return if (urls.isEmpty()) 0 else Int.MAX_VALUE
        }

        fun getUrl(position: Int): String {
            // Skips both padding copies: for input [A, B, C], urls is [C, A, B, C, A], size - 2 is
            // 3, and positions 0, 1, 2, 3 give indices 1, 2, 3, 1, that is A, B, C, A.
            val itemIndex = 1 + position % (urls.size - 2)
            return urls[itemIndex]
        }

        /**
         * An empty input yields an empty padded list; a single URL A yields [A, A, A], so every
         * position shows A.
         */
        fun updateDataList(list: MutableList<String>) {
            val newList = mutableListOf<String>()

            list.lastOrNull()?.apply {
                newList.add(this)
            }

            newList.addAll(list)

            list.firstOrNull()?.apply {
                newList.add(this)
            }

            // The diff is computed while urls still holds the old list, because the callback reads
            // it; clearing first would compare the new list against itself.
            val diffResult =
                DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun getOldListSize(): Int {
                        return urls.size
                    }

                    override fun getNewListSize(): Int {
                        return newList.size
                    }

                    override fun areItemsTheSame(
                        oldItemPosition: Int,
                        newItemPosition: Int
                    ): Boolean {
                        // Items are matched purely by URL string equality for both identity and
                        // contents, so duplicate URLs count as the same item.
                        return if (newList[newItemPosition] == urls[oldItemPosition]) {
                            true
                        } else {
                            false
                        }
                    }

                    override fun areContentsTheSame(
                        oldItemPosition: Int,
                        newItemPosition: Int
                    ): Boolean {
                        return if (newList[newItemPosition] == urls[oldItemPosition]) {
                            true
                        } else
                            false
                    }

                })
            urls.clear()
            urls.addAll(newList)
            diffResult.dispatchUpdatesTo(this)
        }

    }
}
