/*
 * Helpers for the home screen's tab pager and child list. The main path turns either a list of tab
 * items, or a map of device-series keys looked up in a fixed series-to-tab table, into parallel
 * fragment and title lists. It then wires the homework tab so that, when it reports no data, the
 * pager moves to the answer tab once that tab has reported. Other helpers compare lists, check the
 * bound-child limit, put the cached current child first and subscribe to the "click_call" event.
 * Callers own the lists this object fills.
 */
package com.syronix.iot.union.ui.home.utils

import android.util.ArrayMap
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.common.log.Logger2
import app.device.config.DeviceLookup
import liveeventbus.api.EventBus
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.ChildMangerBean
import com.syronix.iot.union.mid.app_api.bean.HomeTabItem
import com.syronix.iot.union.ui.answer.fragment.AnswerQuestionBetterListFragment
import com.syronix.iot.union.ui.desk.fragment.DeskProductIntroductionFragment
import com.syronix.iot.union.ui.desk.fragment.FitnessDeskFragment
import com.syronix.iot.union.ui.home.customview.HomeTabDataListener
import com.syronix.iot.union.ui.home.fragment.ParentTaskMainFragment
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.ui.motion.fragment.MotionListFragment
import com.syronix.iot.union.ui.study.StudyMFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object HomePageUtils {

    /**
     * Returns the one character at index 4: "ABCD7XY" gives "7". Null, empty or shorter-than-5
     * codes give "normal".
     */
    fun getTypeCode(code: String?): String {
        if (code.isNullOrEmpty() || code.length < 5) {
            return "normal"
        }
        return code.substring(4, 5)
    }

    fun findParentMainPager(childFragment: Fragment): MainPagerFragment? {
        val parent = childFragment.parentFragment
        // Checking parent != null before requireParentFragment keeps that call from throwing. The
        // parent is returned only when both fragments are added and the parent is a
        // MainPagerFragment.
        return if (childFragment.isAdded && parent != null && childFragment.requireParentFragment().isAdded && parent is MainPagerFragment) {
            parent
        } else null
    }

    fun observeClickCall(owner: LifecycleOwner, call: () -> Unit) {
        // The payload is ignored. The subscription is bound to owner, and call runs for each
        // delivered event.
        EventBus.get("click_call").observe(owner) {
            call.invoke()
        }
    }

    fun <T> isListChanged(oldList: List<T>?, newList: List<T>?): Boolean {
        // A null or empty old list always counts as changed, even against an empty new list. With
        // equal sizes only membership is compared, so [a,b] vs [b,a] is unchanged. Duplicates make
        // this one-sided: [a,a] vs [a,b] is changed, but [a,b] vs [a,a] is not.
        if (oldList == null || oldList.isEmpty()) return true
        if (newList == null || oldList.size != newList.size) return true
        return !oldList.containsAll(newList)
    }

    fun isChildLimitReached(list: List<ChildMangerBean>?): Boolean {
        // A null or empty list never reaches the limit. Otherwise, for example, two role-1
        // children against a maximum of 2 returns true.
        if (list == null || list.isEmpty()) return false
        // Children for which the current user has role 1
        val count = list.filter { it.role == 1 }.size
        val maxCount = DeviceLookup.getMaxBindChildCount()
        Logger2.debug("HomePageUtils", "check manager children maxBindChildCount=$maxCount")
        return count >= maxCount
    }

    @PublishedApi
    internal fun isMsgCenter(msg: String?): Boolean {
        // A null message gives false.
        return msg?.contains("msgCenter") ?: false
    }

    fun hasTabOfType(tabList: List<HomeTabItem>?, type: String): Boolean {
        if (tabList.isNullOrEmpty()) return false
        return tabList.any { it.type == type }
    }

    fun sortCurrentChildFirst(list: MutableList<ChildMangerBean>?): MutableList<ChildMangerBean> {
        // A null or empty input gives a new empty list. Otherwise the given list is changed in
        // place and returned.
        if (list == null || list.isEmpty()) return arrayListOf()
        val currentId = UCache.cacheForUser.readCurrentChild(UCache.cacheForUser.userId)
        var removeItem: ChildMangerBean? = null
        var index = 0
        val iter = list.iterator()
        while (iter.hasNext()) {
            val item = iter.next()
            index++
            if (currentId == item.childId && index > 1) {
                iter.remove()
                removeItem = item
            }
        }
        if (null != removeItem) list.add(0, removeItem)
        return list
    }

    fun setupTabFragments(
        tabList: List<HomeTabItem>?,
        viewModelScope: kotlinx.coroutines.CoroutineScope,
        childId: Long,
        source: Int,
        questionId: Long,
        fragmentList: ArrayList<Fragment>,
        fragmentTabTitleList: ArrayList<String>,
        changeTabBlock: ((Int) -> Unit)?,
        tabTypeBlock: ((String) -> Unit)?
    ) {
        // The listeners below capture these locals, so the values live on after this method
        // returns.
        var answerDataFlag = -1
        var answerIdx = -1
        var studyMFragment: StudyMFragment? = null
        var answerFragment: AnswerQuestionBetterListFragment? = null
        
        // Each known type appends one fragment and one title, keeping both lists in step. Unlisted
        // types add nothing. A null name falls back to a built-in default title.
        tabList?.forEachIndexed { index, tab ->
            when (tab.type) {
                "health" -> {
                    fragmentList.add(FitnessDeskFragment.newInstance(childId))
                    fragmentTabTitleList.add(tab.name ?: "健康")
                }
                "homework" -> {
                    studyMFragment = StudyMFragment.newInstance(childId)
                    fragmentList.add(studyMFragment!!)
                    fragmentTabTitleList.add(tab.name ?: "批改")
                }
                "faq" -> {
                    answerFragment = AnswerQuestionBetterListFragment.newInstance(childId)
                    fragmentList.add(answerFragment!!)
                    fragmentTabTitleList.add(tab.name ?: "答疑")
                    tabTypeBlock?.invoke("faq")
                    // The position recorded here is the one in tabList, and the delayed switch
                    // below uses it.
                    answerIdx = index
                }
                "duxue" -> {
                    fragmentList.add(ParentTaskMainFragment.newInstance(childId, source))
                    fragmentTabTitleList.add(tab.name ?: "作业")
                }
                "sport" -> {
                    fragmentList.add(MotionListFragment.newInstance())
                    fragmentTabTitleList.add(tab.name ?: "运动")
                    tabTypeBlock?.invoke("sport")
                }
                "introduction" -> {
                    fragmentList.add(DeskProductIntroductionFragment.newInstance(childId, questionId))
                    fragmentTabTitleList.add(tab.name ?: "产品介绍")
                }
            }
        }
        
        // When the homework tab is empty, switch to the answer tab once it reports data
        studyMFragment?.setTabDataListener(object : HomeTabDataListener {
            override fun isHaveData(isHave: Boolean) {
                if (fragmentList.size > 1 && !isHave) {
                    // With a single fragment nothing happens. Otherwise the switch waits 500 ms
                    // and runs only if the answer tab has reported by then and its index lies
                    // inside fragmentList.
                    viewModelScope.launch {
                        delay(500)
                        if (answerDataFlag == 1 && answerIdx > -1 && answerIdx < fragmentList.size) {
                            changeTabBlock?.invoke(answerIdx)
                        }
                    }
                }
            }
        })
        
        answerFragment?.setTabDataListener(object : HomeTabDataListener {
            override fun isHaveData(isHave: Boolean) {
                // isHave is not read, so any report sets the flag, even one saying there is no
                // data.
                answerDataFlag = 1
            }
        })
    }

    // The child's bound device series (key, e.g. 6 watch) to the home tab types of that series.
    private val seriesTabs = mapOf(3 to listOf("homework"), 5 to listOf("homework"), 6 to listOf("sport"), 7 to listOf("faq", "duxue"), 8 to listOf("health"))

    fun containsTabKey(map: ArrayMap<Int, ArrayList<String>>?, key: Int): Boolean = map?.containsKey(key) == true

    /**
     * A null map gives false. Otherwise the result is true when at least one key has an entry in
     * seriesTabs.
     */
    fun hasSupportedTab(map: ArrayMap<Int, ArrayList<String>>?): Boolean = map?.keys?.any { it in seriesTabs } == true

    fun processTabSupportList(
        map: ArrayMap<Int, ArrayList<String>>,
        viewModelScope: kotlinx.coroutines.CoroutineScope,
        childId: Long,
        fragmentList: ArrayList<Fragment>,
        fragmentTabTitleList: ArrayList<String>,
        changeTabBlock: ((Int) -> Unit)?,
        tabKeyBlock: ((Int) -> Unit)?
    ) {
        // Keys {7,3,5} sort to 3,5,7. Their tab types are homework, homework, faq, duxue, which
        // distinct reduces to homework, faq, duxue. Keys missing from seriesTabs add nothing, and
        // the null names get default titles.
        val tabList = map.keys.sorted().flatMap { key -> seriesTabs[key].orEmpty() }.distinct().map { HomeTabItem(it, null) }
        // Passes source 0 and questionId 0, and no tab-type callback.
        setupTabFragments(tabList, viewModelScope, childId, 0, 0L, fragmentList, fragmentTabTitleList, changeTabBlock, null)
        // Every key is reported in the map's own order, including keys that produced no tab.
        map.keys.forEach { tabKeyBlock?.invoke(it) }
    }
}
