/*
 * Shows one avatar image full screen in a zoomable view and closes when either the image or the
 * close button is tapped. onCreate reads the URL and the placeholder flag from the arguments.
 * onViewCreated then looks up the views, and setView wires both taps to pop the back stack and
 * loads the image with Glide.
 */
package com.syronix.iot.union.ui.more

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.zoomimagelib.ZoomImageView
import com.syronix.iot.union.zoomimagelib2.R

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

import app.ui.click2.ThrottledClickListener

class AvatarDetailFragment : BaseFragment() {
    /**
     * Assigned in initView. setView must run after it, or these properties throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivDetail: ZoomImageView
    private lateinit var ivClose: ImageView
    private var url: String? = null
    private var showPlaceHolder: Boolean = true

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_avatar_detail
    }

    fun initView(view: View) {
        ivDetail = view.findViewById(R.id.detail_image)
        ivClose = view.findViewById(R.id.iv_close)
    }

    fun setView() {
        // The isAdded check keeps findNavController from being called on a fragment that is no
        // longer attached, for example when a throttled tap arrives late.
        ivClose.setOnClickListener(
            ThrottledClickListener(
            block = {
                if (isAdded) {
                    findNavController().popBackStack()
                }
            }
        ))

        ivDetail.setOnClickListener(ThrottledClickListener(
            block = {
                if (isAdded) {
                    findNavController().popBackStack()
                }
            },
        ))

        ivDetail.enable()

        // With placeholders on, the default profile drawable appears while loading, on error and
        // for a null model. Otherwise no drawable is set for those cases. Both branches cross-fade
        // in and cache on disk with the ALL strategy.
        if (showPlaceHolder) {
            Glide.with(this)
                .load(url)
                .placeholder(R.drawable.ic_default_profile)
                .error(R.drawable.ic_default_profile)
                .fallback(R.drawable.ic_default_profile)
                .transition(
                    DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build())
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivDetail)
        } else {
            Glide.with(this)
                .load(url)
                .transition(
                    DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build())
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivDetail)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or a missing key both give an empty URL rather than null.
        url = arguments?.getString("arg_url") ?: ""
        // getBoolean returns false for a missing key, so the true default applies only when there
        // is no argument bundle at all.
        showPlaceHolder = arguments?.getBoolean("showPlaceHolder") ?: true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setView()
    }
}
