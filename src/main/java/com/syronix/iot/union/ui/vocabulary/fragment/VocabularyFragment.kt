/*
 * Hosts a paged vocabulary screen with one tab per language, driven by a Koin-provided view model
 * keyed by the navigation argument childId. onViewCreated registers LiveData observers first and
 * binds views afterwards; the observers render edit mode, the language pages, loading, error
 * panels and the selected-word count. Title-bar buttons switch edit mode, clear vocabulary or
 * delete selected words through the view model after a confirm dialog, and the back key maps onto
 * those same buttons. Child pages reach shared state through getSharedRecyclerViewPool,
 * vocabularyViewModel and onVocabularyListUpdated.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.net.model.ApiResult
import app.stats.NlogReporter
import app.util2.BlockClickListener
import app.ui.util2.navigateUp2
import app.ui.util2.showShortToast
import app.ui.util2.DensityUtils
import app.ui.tabs.TabUtils.setTabsEnabled
import app.ui.util2.showErrorToast
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.VocabularyLang
import com.syronix.iot.union.ui.vocabulary.adapter.VocabularyFragmentPagerAdapter
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyViewModel
import com.syronix.iot.union.ui.wrongbook.customview.CustomViewPager
import com.syronix.iot.union.ui.wrongbook.dialogfragment.BaseConfirmDialogFragment
import com.syronix.iotunion.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VocabularyFragment : BaseFragment() {

    private val args: VocabularyFragmentArgs by navArgs()

    /**
     * The view model is created with args.childId as its parameter, so each child gets its own
     * instance state.
     */
    private val viewModel: VocabularyViewModel by viewModel {
        parametersOf(args.childId)
    }

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var clTitleBar: ConstraintLayout
    private lateinit var tlVocabularyLangList: TabLayout
    private lateinit var vpVocabularyList: CustomViewPager
    private lateinit var ivExitEditMode: ImageView
    private lateinit var ivEditVocabulary: ImageView
    private lateinit var tvCleanVocabulary: TextView
    private lateinit var clDeleteVocabularyList: ConstraintLayout
    private lateinit var tvDeleteVocabularyList: TextView
    private lateinit var ivDeleteVocabularyList: ImageView
    private lateinit var clNetworkError: ConstraintLayout
    private lateinit var clServerError: ConstraintLayout
    private lateinit var clNoData: ConstraintLayout
    private lateinit var tvNoData: TextView
    private lateinit var clLoading: ConstraintLayout
    private lateinit var ivLoading: ImageView
    /**
     * Stays null until it is loaded at the end of onViewCreated; the loading observer skips
     * starting it while null.
     */
    private var loadingAnimation: Animation? = null

    // 用于复用所有Fragment内的RecyclerView的ViewHolder
    private lateinit var sharedRecyclerViewPool: RecyclerView.RecycledViewPool

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_vocabulary
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as owner so the callback is removed with it; in edit mode
        // Back leaves edit mode instead of leaving the screen, by reusing the same click handlers
        // as the title-bar buttons.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewModel.isEditModeLiveData.value == true) {
                    ivExitEditMode.performClick()
                } else {
                    ivBack.performClick()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each observer reads the other LiveData's current value, so whichever of the two changes,
        // the full pair is re-applied; a null value counts as false in applyEditMode.
        viewModel.enableEditModeLiveData.observe(viewLifecycleOwner, Observer {
            applyEditMode(it, viewModel.isEditModeLiveData.value)
        })

        viewModel.isEditModeLiveData.observe(viewLifecycleOwner, Observer {
            applyEditMode(viewModel.enableEditModeLiveData.value, it)
        })

        // A new language list rebuilds the pages and hides all three error panels, including
        // no-data.
        viewModel.langListLiveData.observe(viewLifecycleOwner, Observer {
            applyLangList(it)

            showErrorState(isNoData = false)
        })

        // A full-screen network or server panel appears only when no languages are loaded yet;
        // otherwise the failure is at most toasted (only while the list is still empty) and then
        // cleared in the view model.
        viewModel.vocabularyLangListResource.observe(viewLifecycleOwner, Observer {
            val isLangListEmpty = viewModel.langListLiveData.value.isNullOrEmpty()
            if (it is ApiResult.Success) {
                // Do nothing ...
            } else if (it is ApiResult.Failure) {
                if (isLangListEmpty && it.isNetworkError()) {
                    showErrorState(isNetworkError = true)
                } else if (isLangListEmpty && it.hasServerError()) {
                    showErrorState(isServerError = true)
                } else {
                    if (isLangListEmpty) {
                        showErrorToast(it)
                    }
                    viewModel.clearVocabularyLangListResource()
                }
            }
        })

        viewModel.cleanVocabularyResource.observe(viewLifecycleOwner, Observer {
            if (it is ApiResult.Success) {
                // Do nothing ...
            } else if (it is ApiResult.Failure) {
                showErrorToast(it)
                viewModel.clearCleanVocabularyResource()
            }
        })

        viewModel.selectedVocabularyWordListLiveData.observe(viewLifecycleOwner, Observer {
            val selectedWordCount = it?.size ?: 0
            // Shows the count only when at least one word is selected, e.g. 3 selected gives "3";
            // zero or a null list clears the text.
            tvDeleteVocabularyList.text = if (selectedWordCount > 0) selectedWordCount.toString() + "" else ""
        })

        viewModel.deleteVocabularyResource.observe(viewLifecycleOwner, Observer {
            if (it is ApiResult.Success) {
                // Do nothing ...
            } else if (it is ApiResult.Failure) {
                showErrorToast(it)
                viewModel.clearDeleteVocabularyResource()
            }
        })

        // Loading overlay and its animation follow the retrieving flag; null counts as not
        // retrieving.
        viewModel.isRetrievingVocabularyLanListLiveData.observe(viewLifecycleOwner, Observer {
            clLoading.visibility = if (it == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (it == true) {
                loadingAnimation?.also { animation ->
                    ivLoading.startAnimation(animation)
                }
            } else {
                ivLoading.clearAnimation()
            }
        })


        // Views are bound after the observers are registered; this is safe because LiveData
        // delivers nothing until viewLifecycleOwner reaches STARTED, which happens after
        // onViewCreated returns.
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        clTitleBar = view.findViewById(R.id.cl_title_bar)
        tlVocabularyLangList = view.findViewById(R.id.tl_vocabulary_lang_list)
        vpVocabularyList = view.findViewById(R.id.vp_vocabulary_list)
        ivExitEditMode = view.findViewById(R.id.iv_exit_edit_mode)
        ivEditVocabulary = view.findViewById(R.id.iv_edit_vocabulary)
        tvCleanVocabulary = view.findViewById(R.id.tv_clean_vocabulary)
        clDeleteVocabularyList = view.findViewById(R.id.cl_delete_vocabulary_list)
        tvDeleteVocabularyList = view.findViewById(R.id.tv_delete_vocabulary_list)
        ivDeleteVocabularyList = view.findViewById(R.id.iv_delete_vocabulary_list)
        clNetworkError = view.findViewById(R.id.cl_network_error)
        val tvRefresh: TextView = view.findViewById(R.id.tv_refresh)
        clServerError = view.findViewById(R.id.cl_server_error)
        clNoData = view.findViewById(R.id.cl_no_data)
        tvNoData = view.findViewById(R.id.tv_no_data)
        clLoading = view.findViewById(R.id.cl_loading)
        ivLoading = view.findViewById(R.id.iv_loading)

        // 按 ViewHolder 类型 (0, 2) 设置缓存上限
        sharedRecyclerViewPool = RecyclerView
                .RecycledViewPool()
                .apply {
                    // setMaxRecycledViews takes a view type and a cap, so holders of type 0 are
                    // kept up to 38 and type 2 up to 76.
                    setMaxRecycledViews(0, 38)
                    setMaxRecycledViews(2, 76)
                }

        val clTitleBarLP = clTitleBar.layoutParams as ConstraintLayout.LayoutParams
        // Grows the title bar by the status bar height and pads its top by the same amount, so its
        // background reaches under the status bar while content keeps its height; e.g. a 48 px bar
        // with a 24 px status bar becomes 72 px with 24 px top padding.
        clTitleBarLP.height += DensityUtils.getStatusBarHeight(attachedContext)
        clTitleBar.layoutParams = clTitleBarLP
        clTitleBar.setPadding(0, DensityUtils.getStatusBarHeight(attachedContext), 0, 0)

        ivBack.setOnClickListener(BlockClickListener {
            navigateUp2()
        })

        /* 初始化标题栏 */
        tvTitle.text = ""

        ivExitEditMode.setOnClickListener(BlockClickListener {
            // postValue delivers the change on the main thread later, while the selection is
            // cleared immediately.
            viewModel.isEditModeLiveData.postValue(false)
            viewModel.clearSelectedVocabularyWords()
        })

        ivEditVocabulary.setOnClickListener(BlockClickListener {
            viewModel.isEditModeLiveData.postValue(true)
        })

        tvCleanVocabulary.setOnClickListener(BlockClickListener {
            activity?.supportFragmentManager?.also {
                val dialog = BaseConfirmDialogFragment.newInstance("").apply {
                    confirmListener = View.OnClickListener {
                        // currentLangId is read when the user confirms, not when the dialog opens.
                        viewModel.cleanVocabulary(currentLangId)
                    }
                }

                dialog.show(it, "BaseConfirmDialogFragment")
            }
        })

        tlVocabularyLangList.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.view?.get(1) as? TextView)?.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

                //切换页面自动上报浏览
                when (currentLangId) {
                    // Only language ids 2 and 1 send a page-view trace; any other id or null sends
                    // nothing.
                    2 -> {
                        TraceDot.DotBuilder().apply {
                            setPageIn("new_words_cn")
                            send()
                        }

                        NlogReporter.reportView("")
                    }
                    1 -> {
                        TraceDot.DotBuilder().apply {
                            setPageIn("new_words_en")
                            send()
                        }

                        NlogReporter.reportView("")
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.view?.get(1) as? TextView)?.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        ivDeleteVocabularyList.setOnClickListener(BlockClickListener {
            val selectedWordCount = viewModel.selectedVocabularyWordListLiveData.value?.size ?: 0

            // The confirm dialog opens only with a non-empty selection, and it receives the count
            // in its text.
            if (selectedWordCount > 0) {
                activity?.supportFragmentManager?.also {
                    val dialog = BaseConfirmDialogFragment.newInstance("" + selectedWordCount + "").apply {
                        confirmListener = View.OnClickListener {
                            viewModel.deleteSelectedVocabulary(currentLangId)
                        }
                    }

                    dialog.show(it, "BaseConfirmDialogFragment")
                }
            }

            //删除时上报日志
            when (currentLangId) {
                2 -> {
                    TraceDot.DotBuilder().apply {
                        setItemClick("new_words_cn_entry_delete")
                        send()
                    }

                    NlogReporter.reportEvent("")
                }
                1 -> {
                    TraceDot.DotBuilder().apply {
                        setItemClick("new_words_en_entry_delete")
                        send()
                    }

                    NlogReporter.reportEvent("")
                }
            }
        })

        clNetworkError.setOnClickListener(BlockClickListener {
            // Retries the language list only through the view model's idle check, so repeated taps
            // during a load do not start extra requests.
            viewModel.retrieveVocabularyLangListIfIdle()
        })

        tvNoData.text = "暂无生词收藏"

        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading_buffering)
    }

    /**
     * Returns false; the status bar offset is applied to the title bar directly in onViewCreated
     * instead.
     */
    override fun isStatusBarPaddingEnabled(): Boolean {
        return false
    }

    /**
     * Without enableEditMode the edit button stays hidden and only Back shows; with it, isEditMode
     * swaps Back and the edit button for the exit, clean and delete controls.
     */
    private fun applyEditMode(enableEditMode: Boolean?, isEditMode: Boolean?) {
        if (enableEditMode == true) {
            if (isEditMode == true) {
                ivBack.visibility = View.GONE
                ivExitEditMode.visibility = View.VISIBLE
                ivEditVocabulary.visibility = View.GONE
                tvCleanVocabulary.visibility = View.VISIBLE
                clDeleteVocabularyList.visibility = View.VISIBLE
            } else {
                ivBack.visibility = View.VISIBLE
                ivExitEditMode.visibility = View.GONE
                ivEditVocabulary.visibility = View.VISIBLE
                tvCleanVocabulary.visibility = View.GONE
                clDeleteVocabularyList.visibility = View.GONE
            }
        } else {
            ivBack.visibility = View.VISIBLE
            ivExitEditMode.visibility = View.GONE
            ivEditVocabulary.visibility = View.GONE
            tvCleanVocabulary.visibility = View.GONE
            clDeleteVocabularyList.visibility = View.GONE
        }

        // 进入编辑模式后禁止切换语言 Tab 和滑动切换页面
        tlVocabularyLangList.setTabsEnabled(isEditMode != true)
        // Tab and swipe locking depends only on isEditMode, independent of enableEditMode.
        vpVocabularyList.enableScroll = isEditMode != true
    }

    private fun applyLangList(langList: List<VocabularyLang>) {
        // 已选中的 Lang
        val currentLangPageItemId = (vpVocabularyList.adapter as? VocabularyFragmentPagerAdapter)?.getItemId(vpVocabularyList.currentItem)

        vpVocabularyList.adapter = VocabularyFragmentPagerAdapter(
                fragmentManager = childFragmentManager,
                childId = args.childId,
                langList = langList
        )
        // Re-linking after each adapter swap rebuilds the tabs from the new adapter; the tab row
        // is hidden for an empty list.
        tlVocabularyLangList.setupWithViewPager(vpVocabularyList)
        tlVocabularyLangList.visibility = if (langList.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // 恢复选中项
        if (currentLangPageItemId != null) {
            val pageIndex = (vpVocabularyList.adapter as? VocabularyFragmentPagerAdapter)?.findPositionById(currentLangPageItemId)
            // findPositionById returns -1 when the language is gone, leaving the pager on its
            // default page; e.g. a language at index 1 that moves to index 0 is reselected at 0
            // without animation.
            if (pageIndex != null && pageIndex != -1) {
                vpVocabularyList.setCurrentItem(pageIndex, false)
            }
        }
    }

    /**
     * Each panel is shown only when its flag is set, so calling with no arguments hides all three.
     */
    private fun showErrorState(isNetworkError: Boolean = false, isServerError: Boolean = false, isNoData: Boolean = false) {
        if (isNetworkError) {
            clNetworkError.visibility = View.VISIBLE
        } else {
            clNetworkError.visibility = View.GONE
        }
        if (isServerError) {
            clServerError.visibility = View.VISIBLE
        } else {
            clServerError.visibility = View.GONE
        }
        if (isNoData) {
            clNoData.visibility = View.VISIBLE
        } else {
            clNoData.visibility = View.GONE
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onViewCreated has created the
     * pool.
     */
    fun getSharedRecyclerViewPool(): RecyclerView.RecycledViewPool {
        return sharedRecyclerViewPool
    }

    fun vocabularyViewModel() = viewModel

    /**
     * Hides the network, server and no-data panels by calling showErrorState with all flags false.
     */
    fun onVocabularyListUpdated() = showErrorState()

    /**
     * Null when the pager has no VocabularyFragmentPagerAdapter yet; otherwise the language id of
     * the current page, read fresh on every access.
     */
    private val currentLangId: Int?
        get() = (vpVocabularyList.adapter as? VocabularyFragmentPagerAdapter)?.getLangAt(vpVocabularyList.currentItem)
}
