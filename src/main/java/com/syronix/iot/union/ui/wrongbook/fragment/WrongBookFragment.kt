/*
 * Hosts the wrong-book screen for one child: a tab row of courses above a pager of per-course
 * pages, with an edit mode for clearing a course or deleting selected questions. The view model is
 * keyed by the child id from the navigation arguments. Its LiveData drives four things: the course
 * tabs, the edit-mode buttons, the loading overlay, and the error or empty panels. Button clicks
 * write back into the view model by posting edit-mode changes or starting clean, delete and reload
 * requests. Failed results are shown once as a toast and then cleared in the view model.
 */
package com.syronix.iot.union.ui.wrongbook.fragment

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
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.WrongBookCourse
import com.syronix.iot.union.ui.wrongbook.adpter.WrongBookFragmentPagerAdapter
import com.syronix.iot.union.ui.wrongbook.customview.CustomViewPager
import com.syronix.iot.union.ui.wrongbook.dialogfragment.BaseConfirmDialogFragment
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookViewModel
import com.syronix.iot.union.zoomimagelib2.R
import app.net.model.ApiResult
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import app.ui.util2.showErrorToast2
import app.statusbar.StatusBarUtils
import app.ui.tabs.TabUtils.setTabsEnabled
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class WrongBookFragment : BaseFragment() {

    private lateinit var backButton: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var titleBarConstraintLayout: ConstraintLayout
    private lateinit var courseTabLayout: TabLayout
    private lateinit var viewPager: CustomViewPager
    private lateinit var editBackButton: ImageView
    private lateinit var editButton: ImageView
    private lateinit var cleanButton: TextView
    private lateinit var deleteDialogButton: ConstraintLayout
    private lateinit var deleteButton: TextView
    private lateinit var deleteCheckImageView: ImageView
    private lateinit var networkErrorConstraintLayout: ConstraintLayout
    private lateinit var serverErrorConstraintLayout: ConstraintLayout
    private lateinit var emptyConstraintLayout: ConstraintLayout
    private lateinit var loadingConstraintLayout: ConstraintLayout
    private lateinit var loadingImageView: ImageView

    lateinit var sharedRecyclerViewPool: RecyclerView.RecycledViewPool
    /**
     * Resolves to the course shown on the pager's current page; it is null while the adapter is
     * not a WrongBookFragmentPagerAdapter.
     */
    private val currentCourse: WrongBookCourse?
        get() = ((viewPager.adapter as? WrongBookFragmentPagerAdapter)?.getCourse(viewPager.currentItem))
    private val args: WrongBookFragmentArgs by navArgs()
    /**
     * Koin builds the view model with args.childId as its constructor parameter, so every request
     * it makes is scoped to that child.
     */
    private val viewModel: WrongBookViewModel by viewModel { parametersOf(args.childId) }
    val wrongBookViewModel: WrongBookViewModel get() = viewModel

    /**
     * Stays null until the end of onViewCreated, and the loading observer skips starting it while
     * it is null.
     */
    private var loadingAnimation: Animation? = null

    override fun getViewLayoutId() = R.layout.fragment_wrong_book

    override fun isStatusBarPaddingEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is always enabled, so the system back press is always taken here. It
        // replays a click on whichever button matches the current edit state, which reuses that
        // button's throttling and side effects.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (viewModel.isEditModeLiveData.value == true) {
                        editBackButton.performClick()
                    } else {
                        backButton.performClick()
                    }
                }
            })

        TraceDot.EventBuilder().apply {
            itemClick("wrong_book")
        }.send()
        EventTracker.trackView("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These observers are registered before the views are looked up. LiveData delivers values
        // only once the view lifecycle is started, which comes after onViewCreated has assigned
        // every lateinit view and the animation.
        viewModel.enableEditModeLiveData.observe(viewLifecycleOwner) {
            updateEditState(it, viewModel.isEditModeLiveData.value)
        }
        viewModel.isEditModeLiveData.observe(viewLifecycleOwner) {
            updateEditState(viewModel.enableEditModeLiveData.value, it)
        }
        viewModel.courseListLiveData.observe(viewLifecycleOwner) {
            setupCourseTabs(it)
            // A non-empty list hides all three state panels, because the other two flags default
            // to false.
            showErrorState(noData = it.isEmpty())
        }
        // A full-screen error panel appears only when no courses are held yet. If courses are
        // already shown and a reload fails, the else branch just clears the resource and the
        // current tabs stay. A toast appears only when the list is empty and the failure is
        // neither a network nor a server error.
        viewModel.wrongBookCourseListResource.observe(viewLifecycleOwner) {
            if (it is ApiResult.Success) {
            } else if (it is ApiResult.Failure) {
                val courseNotFound: Boolean =
                    viewModel.courseListLiveData.value.isNullOrEmpty()
                if (courseNotFound && it.isNetworkError()) {
                    showErrorState(networkError = true)
                } else if (courseNotFound && it.hasServerError()) {
                    showErrorState(serverError = true)
                } else {
                    if (courseNotFound) {
                        showErrorToast2(it)
                    }
                    viewModel.clearWrongBookCourseListResource()
                }
            }
        }
        viewModel.cleanWrongBookResource.observe(viewLifecycleOwner) {
            if (it is ApiResult.Success) {
            } else if (it is ApiResult.Failure) {
                // The failure is cleared after the toast so the same result is not shown again
                // when a new view lifecycle re-observes the LiveData.
                showErrorToast2(it)
                viewModel.clearCleanWrongBookResource()
            }
        }
        viewModel.selectedWrongBookQuestionIdListLiveData
            .observe(viewLifecycleOwner) {
                // A null list counts as zero, which leaves the delete label blank rather than
                // showing a count.
                val selectedCount: Int = it?.size ?: 0
                deleteButton.text =
                    if (selectedCount > 0) "${selectedCount}" else ""
            }
        viewModel.deleteWrongBookResource.observe(viewLifecycleOwner) {
            if (it is ApiResult.Success) {
            } else if (it is ApiResult.Failure) {
                showErrorToast2(it)
                viewModel.clearDeleteWrongBookResource()
            }
        }
        viewModel.isRetrievingWrongBookCourseListLiveData
            .observe(viewLifecycleOwner) {
                if (it) {
                    loadingConstraintLayout.visibility = View.VISIBLE
                    this.loadingAnimation?.let { animation ->
                        loadingImageView.startAnimation(animation)
                    }
                } else {
                    loadingConstraintLayout.visibility = View.GONE
                    loadingImageView.clearAnimation()
                }
            }

        backButton = view.findViewById(R.id.iv_back)
        titleTextView = view.findViewById(R.id.tv_title)
        titleBarConstraintLayout = view.findViewById(R.id.cl_title_bar)
        courseTabLayout = view.findViewById(R.id.tl_wrong_book_course_list)
        viewPager = view.findViewById(R.id.vp_wrong_book_question_list)
        editBackButton = view.findViewById(R.id.iv_exit_edit_mode)
        editButton = view.findViewById(R.id.iv_edit_wrong_book)
        cleanButton = view.findViewById(R.id.tv_clean_wrong_book)
        deleteDialogButton = view.findViewById(R.id.cl_delete_wrong_book_question_list)
        deleteButton = view.findViewById(R.id.tv_delete_wrong_book_question_list)
        deleteCheckImageView = view.findViewById(R.id.iv_delete_wrong_book_question_list)
        networkErrorConstraintLayout = view.findViewById(R.id.cl_network_error)
        val networkRefreshButton: TextView = view.findViewById(R.id.tv_refresh)
        serverErrorConstraintLayout = view.findViewById(R.id.cl_server_error)
        emptyConstraintLayout = view.findViewById(R.id.cl_no_data)
        val emptyTextView: TextView = view.findViewById(R.id.tv_no_data)
        loadingConstraintLayout = view.findViewById(R.id.cl_loading)
        loadingImageView = view.findViewById(R.id.iv_loading)

        // This pool is public so other code can share recycled views; view type 0 keeps up to 18
        // of them.
        sharedRecyclerViewPool = RecyclerView.RecycledViewPool().apply {
            this.setMaxRecycledViews(0, 18)
        }

        // Extend the title bar below the status bar
        titleBarConstraintLayout.apply {
            // The bar grows by the status-bar height and gets the same amount of top padding, so
            // its content keeps its original height. For example, a 48 px bar under a 24 px status
            // bar becomes 72 px with 24 px of top padding.
            layoutParams =
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.height +=
                        StatusBarUtils.getStatusBarHeight(attachedContext)
                }
            setPadding(0, StatusBarUtils.getStatusBarHeight(attachedContext), 0, 0)
        }

        backButton.setOnClickListener(ThrottledClickListener {
            navigateBack()
        })
        titleTextView.text = ""

        // Leaving edit mode also drops any selected question ids, so a later edit session starts
        // with nothing selected.
        editBackButton.setOnClickListener(ThrottledClickListener {
            viewModel.isEditModeLiveData.postValue(false)
            viewModel.clearSelectedQuestionIds()
        })
        editButton.setOnClickListener(ThrottledClickListener {
            viewModel.isEditModeLiveData.postValue(true)
        })
        // The course is captured when the button is clicked. Confirming the dialog cleans that
        // course's id even if the pager moves before confirmation, and nothing happens when no
        // course is current.
        cleanButton.setOnClickListener(ThrottledClickListener {
            this.currentCourse?.let { currentCourse ->
                this.activity?.supportFragmentManager?.let { fm ->
                    BaseConfirmDialogFragment.newInstance(
                        "" + currentCourse.name + ""
                    ).apply {
                        this.confirmListener = View.OnClickListener {
                            viewModel.cleanWrongBook(currentCourse.id)
                        }
                    }.show(fm, "BaseConfirmDialogFragment")
                }
            }
        })

        courseTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // The tab's title is expected at child index 1 of the tab view. If that child is not a
            // TextView, the listener returns without changing any typeface.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val titleTv =
                    tab?.view?.get(1) as? TextView ?: return

                titleTv.typeface =
                    Typeface.create("sans-serif-medium", Typeface.NORMAL)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val titleTv =
                    tab?.view?.get(1) as? TextView ?: return

                titleTv.typeface =
                    Typeface.create("sans-serif", Typeface.NORMAL)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // The confirm dialog opens only when at least one question is selected, and confirming
        // deletes from the course that was current at click time.
        deleteCheckImageView.setOnClickListener(ThrottledClickListener {
            this.currentCourse?.let { currentCourse ->
                val selectedCount = viewModel.selectedWrongBookQuestionIdListLiveData.value?.size ?: 0
                if (selectedCount > 0) {
                    activity?.supportFragmentManager?.let { fm ->
                        BaseConfirmDialogFragment.newInstance(
                            "" + selectedCount + ""
                        ).apply {
                            this.confirmListener = View.OnClickListener {
                                viewModel.deleteWrongBook(currentCourse.id)
                            }
                        }.show(fm, "BaseConfirmDialogFragment")
                    }
                }

                // The delete click is tracked even when nothing is selected
                TraceDot.EventBuilder().apply {
                    itemClick("wrong_topic_delete")
                    // The selected ids are sent as a JSON array, or null when the list has no
                    // value.
                    withId(viewModel.selectedWrongBookQuestionIdListLiveData.value?.let {
                        Gson().toJson(
                            it
                        )
                    })
                }.send()

                // When the list is null, the string template produces the text "null" instead of
                // an empty value.
                EventTracker.trackEvent("",
                    "",
                    "${viewModel.selectedWrongBookQuestionIdListLiveData.value?.let {
                        Gson().toJson(
                            it
                        )
                    }}")
            }
        })

        // Tapping the network-error panel repeats the course-list request, and its result comes
        // back through the observers above.
        networkErrorConstraintLayout.setOnClickListener(ThrottledClickListener {
            viewModel.requestWrongBookCourseList()
        })

        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading_buffering)
    }

    /**
     * Receives enableEditModeLiveData as the first argument and isEditModeLiveData as the second.
     * There are three outcomes. If both are true, the exit, clean and delete controls show and
     * paging stops. If only the first is true, the back and edit buttons show and paging is
     * allowed. If the first is not true, only back shows, and paging is allowed unless the second
     * is true.
     */
    private fun updateEditState(
        isEditModeEnabled: Boolean?,
        isAnySelected: Boolean?
    ) {
        var backButtonVisibility: Int = View.GONE
        var exitButtonVisibility = View.GONE
        var editButtonVisibility = View.GONE
        var cleanVisibility = View.GONE
        var deleteDialogVisibility = View.GONE
        var enableScroll: Boolean = false

        if (isEditModeEnabled == true) {
            if (isAnySelected == true) {
                backButtonVisibility = View.GONE
                exitButtonVisibility = View.VISIBLE
                editButtonVisibility = View.GONE
                cleanVisibility = View.VISIBLE
                deleteDialogVisibility = View.VISIBLE
                enableScroll = false
            } else {
                backButtonVisibility = View.VISIBLE
                exitButtonVisibility = View.GONE
                editButtonVisibility = View.VISIBLE
                cleanVisibility = View.GONE
                deleteDialogVisibility = View.GONE
                enableScroll = true
            }
        } else {
            backButtonVisibility = View.VISIBLE
            exitButtonVisibility = View.GONE
            editButtonVisibility = View.GONE
            cleanVisibility = View.GONE
            deleteDialogVisibility = View.GONE
            enableScroll = isAnySelected != true
        }
        backButton.visibility = backButtonVisibility
        editBackButton.visibility = exitButtonVisibility
        editButton.visibility = editButtonVisibility
        cleanButton.visibility = cleanVisibility
        deleteDialogButton.visibility = deleteDialogVisibility
        // Tabs are disabled whenever the second argument is true, whatever the first one is.
        courseTabLayout.setTabsEnabled(isAnySelected != true)
        viewPager.enableScroll = enableScroll
    }

    /**
     * Each new course list replaces the whole adapter. Before the swap, the id of the page being
     * shown is read so that the same course can be selected again afterwards.
     */
    private fun setupCourseTabs(courseList: List<WrongBookCourse>) {
        val previousId: Long? =
            (viewPager.adapter as? WrongBookFragmentPagerAdapter)?.getItemId(
                viewPager.currentItem
            )

        viewPager.adapter = WrongBookFragmentPagerAdapter(
            childFragmentManager,
            args.childId,
            courseList
        )
        // Linking the tabs to the pager rebuilds the tabs from the new adapter, and the tab row is
        // hidden when the list is empty.
        courseTabLayout.setupWithViewPager(viewPager)
        courseTabLayout.visibility = if (courseList.isEmpty()) View.GONE else View.VISIBLE

        // Keep the previously shown course selected after the list is replaced
        if (previousId != null) {
            val targetIndex: Int? =
                (viewPager.adapter as? WrongBookFragmentPagerAdapter)?.getPositionForId(
                    previousId
                )

            // A lookup result of -1 means the earlier course is no longer in the list, so the
            // pager keeps its default position. For example, if course id 7 moves from index 2 to
            // index 0, the pager jumps to page 0 without animation.
            if (targetIndex != null && targetIndex != -1) {
                viewPager.setCurrentItem(targetIndex, false)
            }
        }
    }

    /**
     * Each flag controls its own panel, and unnamed flags default to false. Because of this, a
     * call that names a single flag shows that panel and hides the other two.
     */
    private fun showErrorState(
        networkError: Boolean = false,
        serverError: Boolean = false,
        noData: Boolean = false
    ) {
        networkErrorConstraintLayout.visibility =
            if (networkError) View.VISIBLE else View.GONE
        serverErrorConstraintLayout.visibility =
            if (serverError) View.VISIBLE else View.GONE
        emptyConstraintLayout.visibility =
            if (noData) View.VISIBLE else View.GONE
    }
}
