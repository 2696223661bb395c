/*
 * Adds paged network loading. loadData builds the request input for offset pn, posts it with Net,
 * and feeds both cached and network responses through processResponse into itemData. pn counts
 * items, not pages, and advances by getRn after a page arrives. Starting a new load cancels the
 * previous request, and a cache is requested only on the very first call.
 */
package com.baidu.homework.common.ui.list;

import com.android.volley.Request;
import com.baidu.homework.base.SimpleListAdapter2;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.List;

public abstract class SimpleNetListFragment<ResponseType, ItemType, HolderType extends SimpleListAdapter2.ViewHolder> extends SimpleListFragment<ItemType, HolderType> {

    private Request request;
    private boolean isFirstLoad = true;
    /**
     * Item offset of the next page; with getRn() of 20 it goes 0, 20, 40.
     */
    public int pn = 0;

    /**
     * 请求类型
     */
    public abstract InputBase getRequestInput(int pn);

    /**
     * 是否有下一页
     */
    public abstract boolean isHasMore(ResponseType response);

    /**
     * 获取列表数据
     */
    public abstract List<ItemType> getItemTypeList(ResponseType response);

    /**
     * 请求成功返回数据
     */
    public void onSuccess(ResponseType response) {

    }

    /**
     * 加载缓存处理
     */
    public void onCache(ResponseType response) {

    }

    @Override
    public void onFailure(NetError error) {
    }


    @Override
    public void loadData(final boolean isMore) {
        if (!isMore) {
            // Only the offset resets here. The old items stay shown until a response clears them.
            pn = 0;
        }
        InputBase requestInput = getRequestInput(pn);
        // 只有第一次加载使用缓存
        requestInput.__needCache = isFirstLoad;
        // Cleared even if this first request later fails, so no later load asks for the cache.
        isFirstLoad = false;
        if (request != null) {
            request.cancel();
        }
        // 记录缓存回调是否已增加过pn，避免重复累加
        final boolean[] pnAddFlag = {false};
        request = Net.post(getActivity(), requestInput, new Net.SuccessListener<ResponseType>() {
            @Override
            public void onCacheResponse(ResponseType response) {
                super.onCacheResponse(response);
                if (!isMore) {
                    itemData.clear();
                }
                processResponse(response, isHasMore(response));
                //缓存处理
                SimpleNetListFragment.this.onCache(response);
                // If a cache and a network response both arrive for one page, only the cache adds
                // getRn; for example, pn 0 and rn 20 ends at 20, not 40.
                pnAddFlag[0] = true;
                pn += getRn();
            }

            @Override
            public void onResponse(ResponseType response) {
                if (!isMore) {
                    // On a fresh load, network results replace any items that came from the cache.
                    itemData.clear();
                }
                processResponse(response, isHasMore(response));
                SimpleNetListFragment.this.onSuccess(response);
                if (!pnAddFlag[0]) {
                    pn += getRn();
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                // Marks a failure with no next page. pn is unchanged, so a retry asks for the same
                // offset.
                getListPullView().refresh(itemData.isEmpty(), true, false);
                SimpleNetListFragment.this.onFailure(error);
            }
        });
    }

    public void processResponse(ResponseType response, boolean hasMore) {
        itemData.addAll(getItemTypeList(response));
        getAdapter().notifyDataSetChanged();
        // The empty flag is computed after appending, so a page with no items leaves the list
        // empty only if nothing was there before.
        getListPullView().refresh(itemData.isEmpty(), false, hasMore);
    }

}
