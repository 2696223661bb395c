/*
 * Fetches the pid-to-cid relationship set from RelationshipService and reads or writes the locally
 * stored pid-to-cid list in the current user's UCache.
 */
package com.syronix.iot.union.repo

import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.RelationshipIconItemInfo
import com.syronix.iot.union.mid.app_api.api.RelationshipResp
import com.syronix.iot.union.repo.service.RelationshipService
import app.net.model.ApiResult

/**
 * 本地保存着 pid和cid的对应关系
 */
class RelationshipRepository(private val relationshipService: RelationshipService) {

    /**
     * 获取pid cid的对应关系集合
     */
    suspend fun getCidRelationshipSet(oneID: Long?): ApiResult<RelationshipResp> {
        // Returns the service result unchanged.
        return relationshipService.getCidRelationshipSet(oneID).apply {
            if (this is ApiResult.Success) {
                this.value?.let {
                    it.defaultIconsList
                }
            }
        }
    }

    /**
     * 从本地获取保存pid - > cid的映射关系集合
     */
    fun getPidToCidRelationshipList(): MutableList<RelationshipIconItemInfo> {
        // Null entries are dropped and the result is a new list. Callers can edit it freely, and
        // the stored list only changes if the edited list is passed to
        // setPidToCidRelationshipList.
        return UCache.getCacheForUser().readPidToCidRelationshipList().filterNotNull().toMutableList()
    }

    /**
     * 存储到本地pid到cid的关系
     */
    fun setPidToCidRelationshipList(relationshipList: MutableList<RelationshipIconItemInfo>) {
        return UCache.getCacheForUser().savePidToCidRelationshipList(relationshipList)
    }
}
