/*
 * Builds the rows of a RecyclerView: homework entries, then an optional AI teacher task section,
 * then a load-more row at the end. setData keeps homework from every loaded page in homeworkList,
 * rebuilds items from scratch on each call, and passes them to the adapter. After any setData call
 * the last row is a LoadMoreItem, and setLoadMoreLoading and getLoadMoreStatus both read that row.
 * Call initView first, because it sets the tap handler and attaches the adapter.
 */
package com.syronix.iot.union.ui.home.controller

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.mid.app_api.bean.AITeacherTaskData
import com.syronix.iot.union.mid.app_api.bean.DuxueHomeworkListData
import com.syronix.iot.union.ui.answer.customview.ParentTaskLoadView
import com.syronix.iot.union.ui.home.adapter.ParentTaskListAdapter
import com.syronix.iot.union.ui.home.adapter.VerticalRvItemDecoration

class ParentTaskListViewController(
    private val context: Context,
    private val recyclerView: RecyclerView?,
    private val onSelected: (DuxueHomeworkListData) -> Unit
) {
    private val adapter = ParentTaskListAdapter()
    /**
     * Rows last given to the adapter; the load-more helpers read its final entry.
     */
    private val items = ArrayList<MultiItemEntity>()
    /**
     * Holds every page loaded so far; only a non-load-more setData or clearItems resets it.
     */
    private val homeworkList = ArrayList<DuxueHomeworkListData>()

    fun initView() {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        adapter.setOnTaskClickListener { onHomeworkSelected(it) }
        // 添加分隔线
        recyclerView?.addItemDecoration(VerticalRvItemDecoration(context, 12f))
        recyclerView?.adapter = adapter
    }

    private fun onHomeworkSelected(data: DuxueHomeworkListData) {
        clearSelection()
        onSelected(data)
    }

    fun setData(
        list: List<DuxueHomeworkListData>?, 
        aiTeacherTaskData: AITeacherTaskData?,
        isLoadMore: Boolean, 
        status: ParentTaskLoadView.TYLoadMoreStatus,
        isShowAITeacherTasks: Boolean
    ) {
        // 非加载更多时清除数据
        if (!isLoadMore) {
            homeworkList.clear()
        }
        
        // 添加作业数据
        list?.let { homeworkList.addAll(it) }
        
        // 清除现有项目
        items.clear()
        
        // 添加作业列表项目
        homeworkList.forEach { homework ->
            items.add(ParentTaskListAdapter.HomeworkDataItem(homework))
        }

        // 添加AI教师作业项目作为一个模块
        val aiTasks = aiTeacherTaskData?.list ?: emptyList()
        // The AI section is added only after all homework, header first. If the flag is off or the
        // list is null or empty, no header is added. Example: 3 homework rows and 2 AI tasks give
        // 3 + 1 + 2 + 1 = 7 rows.
        if (isShowAITeacherTasks && aiTasks.isNotEmpty()) {
            // 添加AI教师作业标题项
            items.add(ParentTaskListAdapter.AITeacherTaskHeaderItem(aiTeacherTaskData?.updatedAt))
            aiTasks.forEach { task ->
                items.add(ParentTaskListAdapter.AITeacherTaskItem(task))
            }
        }
        
        // 添加加载更多项目
        items.add(ParentTaskListAdapter.LoadMoreItem(status))

        adapter.setList(items)
    }

    fun clearSelection() {
    }

    fun clearItems() {
        items.clear()
        homeworkList.clear()
        adapter.setList(emptyList())
    }

    fun setLoadMoreLoading() {
        // Does nothing when items is empty, as after clearItems, or when the last row is not the
        // load-more row. Otherwise only that position is refreshed.
        if (items.isNotEmpty() && items[items.size - 1] is ParentTaskListAdapter.LoadMoreItem) {
            val loadMoreItem = items[items.size - 1] as ParentTaskListAdapter.LoadMoreItem
            loadMoreItem.status = ParentTaskLoadView.TYLoadMoreStatus.Loading
            adapter.notifyItemChanged(items.size - 1)
        }
    }

    fun getLoadMoreStatus(): ParentTaskLoadView.TYLoadMoreStatus {
        // An empty list or a missing load-more row reports End.
        return if (items.isNotEmpty() && items[items.size - 1] is ParentTaskListAdapter.LoadMoreItem) {
            val loadMoreItem = items[items.size - 1] as ParentTaskListAdapter.LoadMoreItem
            loadMoreItem.status
        } else {
            ParentTaskLoadView.TYLoadMoreStatus.End
        }
    }

    fun setOnLoadMoreListener(listener: () -> Unit) {
        adapter.setOnLoadMoreClickListener(listener)
    }

    fun setOnHomeworkClickListener(listener: (DuxueHomeworkListData) -> Unit) {
        adapter.setOnRewardClickListener(listener)
    }
}
