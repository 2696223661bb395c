/*
 * Pages through images in a ViewPager, each page being a SubsamplingScaleImageView filled either
 * from a list of in-memory bitmaps or by loading URLs with Glide. Only one source is used:
 * instantiateItem reads bitmaps first, and getCount reports zero pages when both lists are set.
 * setPrimaryItem records the page currently on screen, and DragViewPager reads it through
 * getCurrentImageView.
 */
package com.syronix.iot.union.ui.adapter

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.util.ViewSizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.ui.view.drag.DragViewPager

class LookupPhotoAdapter(
    private var bitmaps: List<Bitmap>? = null,
    private var urls: List<String>? = null
) : PagerAdapter(), DragViewPager.IDragViewPagerAdapter {

    private var currentImageView: SubsamplingScaleImageView? = null

    override fun getCount(): Int {
        return when {
            // If bitmaps is null the URL count is used; if both lists are null the count is zero.
            bitmaps == null -> urls?.count() ?: 0
            urls == null && bitmaps != null -> bitmaps!!.count()
            else -> 0
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // Any page object that is not a SubsamplingScaleImageView clears the current view instead
        // of keeping a stale one.
        currentImageView = if (obj is SubsamplingScaleImageView) {
            obj
        } else {
            null
        }
    }

    override fun getCurrentImageView(): SubsamplingScaleImageView? {
        return currentImageView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Each page's key object is its view, so the page matches only when the two are the same
        // instance.
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = SubsamplingScaleImageView(container.context)
        bitmaps?.apply {
            val bitmap = get(position)
            // Recycled or zero-sized bitmaps are skipped, which leaves that page blank instead of
            // failing in setImage.
            if (!bitmap.isInvalidBitmap()) {
                view.setImage(ImageSource.cachedBitmap(bitmap))
            }
        } ?: run {
            urls?.apply {
                Glide.with(view)
                    .asBitmap()
                    .load(get(position))
                    .override(ViewSizeUtils.getSize(BaseApp.instance!!))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            bitmap: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            if (view.context == null) {
                                return
                            }
                            if (!bitmap.isInvalidBitmap()) {
                                view.setImage(ImageSource.cachedBitmap(bitmap))
                            }
                        }
                    })
            }
        }
        // The view is both added to the pager and returned as the key object, which is what the
        // cast in destroyItem and the identity check in isViewFromObject rely on.
        container.addView(view)
        return view
    }

    private fun Bitmap?.isInvalidBitmap(): Boolean {
        return this == null || this.isRecycled || this.width <= 0 || this.height <= 0
    }

}
