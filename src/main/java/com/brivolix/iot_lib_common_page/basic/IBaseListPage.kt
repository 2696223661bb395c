/*
 * List page contract: refresh and load-more callbacks, plus the BaseQuickAdapter that shows items
 * of T.
 */
package com.brivolix.iot_lib_common_page.basic

import com.chad.library.adapter.base.BaseQuickAdapter

interface IBaseListPage<T> {

    fun onSwipeFreshListener()

    fun onOnLoadMoreFreshListener()

    fun getListAdapter(): BaseQuickAdapter<T, *>
}
