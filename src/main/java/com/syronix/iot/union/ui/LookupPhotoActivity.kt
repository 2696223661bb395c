/*
 * Shows images full screen in a DragViewPager. Content comes from one of two sources: the static
 * pendingBitmaps list, which a caller fills before starting and which wins and is cleared after
 * use, or the URL list that launch puts in the intent. Once an adapter is set, the pager moves to
 * the requested index after layout. A tap or a drag release on a picture closes the viewer with a
 * fade.
 */
package com.syronix.iot.union.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.ui.adapter.LookupPhotoAdapter
import com.syronix.iot.union.ui.view.drag.DragViewPager
import com.syronix.iot.union.zoomimagelib2.R

class LookupPhotoActivity : BaseActivity() {

    companion object Launcher {

        /**
         * Shared by every instance; it is read once in setupGallery and then nulled, so later
         * starts use the URL extras.
         */
        var pendingBitmaps: ArrayList<Bitmap>? = null

        @JvmStatic
        fun launch(
            activity: Activity?,
            imgList: ArrayList<String>,
            defaultIndex: Int
        ) {
            // A null activity makes the launch a no-op.
            if (activity == null) {
                return
            }

            val intent = Intent(activity, LookupPhotoActivity::class.java)
            intent.putStringArrayListExtra("BUNDLE_KEY_IMG_LIST", imgList)
            intent.putExtra("BUNDLE_KEY_DEFAULT_INDEX", defaultIndex)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.image_fade_in, 0)
        }
    }

    private var galleryPager: DragViewPager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_look_up_photo)
        setupGallery()
    }

    private fun setupGallery() {
        galleryPager = findViewById(R.id.vp_gallery)
        galleryPager?.setBgColor(resources.getColor(backgroundColor))
        // 优先使用直接传递的 Bitmap 数据
        val pendingBitmapsData = pendingBitmaps
        if (pendingBitmapsData != null) {
            // 复制数据
            val bitmapsCopy = ArrayList<Bitmap>().apply { addAll(pendingBitmapsData) }
            galleryPager?.adapter = LookupPhotoAdapter(bitmaps = bitmapsCopy)
            // 清空静态变量
            pendingBitmaps = null
        } else {
            // 否则使用 Intent 中的图片列表
            intent.getStringArrayListExtra("BUNDLE_KEY_IMG_LIST")?.let {
                // With neither source present, the adapter stays null and the index step below is
                // skipped.
                galleryPager?.adapter = LookupPhotoAdapter(urls = it)
            }
        }
        
        // 设置默认显示索引
        val adapter = galleryPager?.adapter
        if (adapter != null) {
            val defaultIndex = intent.getIntExtra("BUNDLE_KEY_DEFAULT_INDEX", 0)
            // Index 0 is already showing, and out-of-range values are dropped: with 5 pages, 1 to
            // 4 are used while 5 or -1 are ignored. post defers the move until the pager has been
            // laid out.
            if (defaultIndex in 1 until adapter.count) {
                galleryPager?.post {
                    scrollToIndex(defaultIndex)
                }
            }
        }

        // 设置退出动画
        galleryPager?.setIAnimClose(object : DragViewPager.IAnimClose {
            override fun onPictureClick() {
                closeViewer()
            }

            override fun onPictureRelease(view: View) {
                closeViewer()
            }
        })
    }

    /**
     * A resource ID that setupGallery resolves to a color; the property initializer runs at
     * construction, before onCreate.
     */
    private val backgroundColor: Int = R.color.color_333333

    private fun scrollToIndex(index: Int) {
        galleryPager?.setCurrentItem(index)
    }

    private fun closeViewer() {
        finish()
        // Sets the exit animation to fade_out as the viewer closes.
        overridePendingTransition(-1, R.anim.fade_out)
    }
}
