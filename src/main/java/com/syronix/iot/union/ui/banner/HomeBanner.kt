/*
 * Shows a looping carousel of Carousel items, each image loaded by Glide with center-crop and
 * rounded corners. Callers register callbacks with setOnBannerListener and then pass the list to
 * setData. setData at once calls getBanner for each item that has a thirdAdUrl. Later page scrolls
 * feed report(position), which sends a tracking event once per id and calls visibilityBanner when
 * the pvid changes.
 */
package com.syronix.iot.union.ui.banner

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.analytics.EventTracker
import app.util2.show
import com.bumptech.glide.Glide
import com.syronix.iot.union.banner.Banner
import com.syronix.iot.union.banner.adapter.BannerImageAdapter
import com.syronix.iot.union.banner.holder.BannerImageHolder
import com.syronix.iot.union.banner.indicator.CircleIndicator
import com.syronix.iot.union.banner.listener.OnPageChangeListener
import com.syronix.iot.union.mid.app_api.bean.Carousel
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.util.concurrent.atomic.AtomicInteger

class HomeBanner : FrameLayout {
    private val sNextGeneratedId = AtomicInteger(18)

    /**
     * Looked up lazily, so it resolves only after init has inflated the layout, which every
     * constructor does first.
     */
    private val banner: Banner<Carousel, BannerImageAdapter<Carousel>> by lazy {
        findViewById(
            R.id.banner
        )
    }
    private val homeIndicator: CircleIndicator by lazy { findViewById(R.id.home_indicator) }
    /**
     * Corner radius in pixels, truncated from the float dimension, so 8.6 becomes 8.
     */
    internal val dp8 by lazy { resources.getDimension(R.dimen.screenshot_radius).toInt() }
    /**
     * pvid of the last carousel passed to visibilityBanner, so repeated scroll reports on the same
     * item call it only once in a row.
     */
    private var lastPvid = ""


    private var clickBanner: ((Carousel) -> Unit)? = null
    private var visibilityBanner: ((Carousel) -> Unit)? = null
    private var getBanner: ((Carousel) -> Unit)? = null

    private var dataList: List<Carousel>? = null
    /**
     * Ids already sent to EventTracker, kept for the view's lifetime, so each id sends F7Q_027 at
     * most once.
     */
    private val bannerIds by lazy { arrayListOf<String>() }


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Runs from all three constructors, so the child views exist before any lazy lookup.
     */
    private fun init() {
        inflate(context, R.layout.view_home_banner, this)
    }

    /**
     * position must lie inside dataList's range or get throws, so the scroll listener maps looping
     * positions with a modulo.
     */
    private fun report(position: Int) {
        val currentCarousel: Carousel? = dataList?.get(position)
        currentCarousel?.let { carousel ->
            //曝光埋点
            carousel.id?.let {
                val id = it.toString()
                if (!bannerIds.contains(id)) {
                    EventTracker.trackEvent("F7Q_027", "banner_ID", id)
                    bannerIds.add(id)
                }
            }

            carousel.rdPostUrl?.let {
                // TextUtils.equals treats two nulls as equal, so an item with a null pvid does not
                // fire while lastPvid is null.
                if (!TextUtils.equals(lastPvid, carousel.pvid)) {
                    visibilityBanner?.invoke(carousel)
                    lastPvid = carousel.pvid
                }
            }
        }
    }

    fun setData(owner: LifecycleOwner, bannerList: List<Carousel>) {
        dataList = bannerList
        // An empty list returns before observer and adapter setup and leaves visibility unchanged,
        // but dataList is still replaced.
        if (bannerList.isEmpty()) {
            return
        } else {
            //置为可见
            show(this@HomeBanner)
            // Runs before the adapter is set, so getBanner fires on every setData call with a
            // non-empty list, whether or not pages are shown.
            report()
        }
        banner.addBannerLifecycleObserver(owner);//添加生命周期观察者
        banner.setIndicator(homeIndicator, false)
        banner.adapter = object : BannerImageAdapter<Carousel>(bannerList) {
            override fun onBindView(holder: BannerImageHolder?, data: Carousel?, position: Int, size: Int) {
                holder?.let {
                    data?.let {
                        Glide.with(holder.imageView)
                            .load(data.picture)
                            .placeholder(R.drawable.def_background_job_nomal)
                            .error(R.drawable.def_background_job_nomal)
                            .fallback(R.drawable.def_background_job_nomal)
                            .transform(CenterCrop(), RoundedCorners(dp8))
                            .dontAnimate()
                            .into(holder.imageView)
                    }
                }
            }
        }
        banner.setOnBannerListener { data, position -> //点击埋点
            data?.let { clickBanner?.invoke(it) }
        }
        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // the banner loops, so map the page position back into the data range
                if (dataList?.isNullOrEmpty() == false) {
                    // With 3 items, looping position 4 maps to index 1.
                    report(position % dataList!!.size)
                }
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Each callback may be null and is then skipped; set them before setData so getBanner sees the
     * first report.
     */
    fun setOnBannerListener(clickBanner: ((Carousel) -> Unit)?, visibilityBanner: ((Carousel) -> Unit)?, getBanner: ((Carousel) -> Unit)?) {
        this.clickBanner = clickBanner
        this.visibilityBanner = visibilityBanner
        this.getBanner = getBanner
    }

    /**
     * Calls getBanner once per item with a non-null thirdAdUrl, in list order, with no dedup
     * across calls.
     */
    private fun report() {
        dataList?.forEach {
            it.thirdAdUrl?.let { url ->
                getBanner?.invoke(it)
            }
        }
    }
}
