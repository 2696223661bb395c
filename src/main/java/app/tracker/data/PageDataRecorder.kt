/*
 * Keeps per-activity page records up to date. Each event or network callback fetches the
 * activity's DataPage through DataPoolTracker.d, stamps its start or end time, merges the item
 * into the page's nested maps and hands the page back to DataPoolTracker.addDataPage. Events are
 * grouped first by ty and then by id, and network data by uri, with LinkedHashMap keeping
 * insertion order. addPage should run first for an activity, since the other methods return
 * without recording whenever d yields null.
 */
package app.tracker.data

import android.app.Activity
import com.dradenor.doraemon.common.data.ContextsDataPool
import com.dradenor.doraemon.common.data.DataPage
import com.dradenor.doraemon.common.data.EventData
import com.dradenor.doraemon.common.data.NetworkData
import com.dradenor.doraemon.tracker.listener.IEventData
import com.dradenor.doraemon.tracker.listener.INetworkData
import com.dradenor.doraemon.tracker.pool.DataPoolTracker

object PageDataRecorder : IEventData, INetworkData {

    /**
     * When a map already exists it is mutated and returned, so the caller's reassignment keeps the
     * same instance. For example, events {click: {btn: [e1]}} plus e2 with ty click and id btn
     * gives {click: {btn: [e1, e2]}}, while id img would add img: [e2] under click.
     */
    private fun mergeEvent(page: DataPage, data: EventData): LinkedHashMap<String, LinkedHashMap<String, ArrayList<EventData>>> {
        page.events ?: LinkedHashMap<String, LinkedHashMap<String, ArrayList<EventData>>>().apply {
            put(data.ty!!, LinkedHashMap<String, ArrayList<EventData>>().apply {
                put(data.id!!, arrayListOf(data))
            })
            // This return leaves mergeEvent itself, so the merge code below runs only when events
            // already exists.
            return this
        }

        page.events!!.let { eventMap ->
            val typeMap =
                eventMap[data.ty] ?: LinkedHashMap<String, ArrayList<EventData>>()

            // An existing id list is appended in place, so only a new id stores a list and writes
            // the type map back, which also covers a type seen for the first time.
            typeMap[data.id]?.let {
                it.add(data)
            } ?: let {
                typeMap[data.id!!] = arrayListOf(data)
                eventMap[data.ty!!] = typeMap
            }

            return eventMap
        }
    }

    override fun addEventData(activity: Activity, eventData: EventData) {
        (DataPoolTracker.d(activity) ?: return).let {
            when (eventData.ty) {
                "pageIn" -> {
                    // pageIn and pageOut also set the page's st and et, and are still stored like
                    // any other event.
                    it.st = System.currentTimeMillis()
                    it.events = mergeEvent(it, eventData)
                }
                "pageOut" -> {
                    it.et = System.currentTimeMillis()
                    it.events = mergeEvent(it, eventData)
                }
                else -> {
                    // 插入到Events里面去
                    it.events = mergeEvent(it, eventData)
                }
            }
            DataPoolTracker.addDataPage(activity, it)
        }
    }

    private fun mergeNetwork(page: DataPage, data: NetworkData): LinkedHashMap<String, ArrayList<NetworkData>> {
        // The first network item for a page starts a new map keyed by its uri, and a null uri
        // throws at the !!.
        page.networks ?: return LinkedHashMap<String, ArrayList<NetworkData>>().apply {
            put(data.uri!!, arrayListOf(data))
        }

        val networkMap = page.networks!!

        networkMap[data.uri]?.let { dataList ->
            dataList.add(data)
        } ?: run {
            networkMap[data.uri!!] = arrayListOf(data)
        }

        return networkMap
    }

    /**
     * Network callbacks write the same st and et fields as page events, so a request start
     * overwrites the page's start time. Types other than reqStart, reqFail and reqSucc change no
     * timestamp but are still merged.
     */
    override fun addNetworkData(activity: Activity, type: String, netWorkData: NetworkData) {
        (DataPoolTracker.d(activity) ?: return).let { dataPage ->
            when (type) {
                "reqStart" -> {
                    dataPage.st = System.currentTimeMillis()
                }
                "reqFail", "reqSucc" -> {
                    dataPage.et = System.currentTimeMillis()
                }
            }

            dataPage.networks = mergeNetwork(dataPage, netWorkData)

            DataPoolTracker.addDataPage(activity, dataPage)
        }
    }

    /**
     * 插入一个DataPage
     */
    fun addPage(activity: Activity, pid: String) {
        val dataPage = DataPage(pid, System.currentTimeMillis(), 0L, null, null, null)

        // 插入一个Page
        DataPoolTracker.addDataPage(
            activity, dataPage
        )
    }

    /**
     * Sets et on the page from d without passing it to addDataPage, unlike the record methods.
     */
    fun endPage(activity: Activity) {
        DataPoolTracker.d(activity)?.let { dataPage ->
            dataPage.et = System.currentTimeMillis()
        }
    }

    /**
     * Replaces any earlier contexts on the page with a fresh ContextsDataPool for key.
     */
    fun attachContexts(activity: Activity, key: String) {
        DataPoolTracker.d(activity)?.let {
            it.contexts = ContextsDataPool(key)
        }
    }
}
