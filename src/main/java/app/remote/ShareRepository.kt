/*
 * Exposes share operations as suspend calls that pass straight through to ShareService, returning
 * its ApiResult unchanged, with no caching, mapping or error handling added here.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AppGetAuthSharedListRespData
import com.syronix.iot.union.mid.app_api.bean.AppShareCancelResData
import com.syronix.iot.union.mid.app_api.bean.AppShareConfirmResData
import com.syronix.iot.union.mid.app_api.bean.AppShareListRespData
import com.syronix.iot.union.mid.app_api.bean.AppShareRevokeResData
import com.syronix.iot.union.mid.app_api.bean.AppShareTransferResData
import com.syronix.iot.union.repo.service.ShareService

class ShareRepository(
    private val shareService: ShareService
) {
    suspend fun getAuthSharedList(): ApiResult<AppGetAuthSharedListRespData?> {
        return shareService.getSharedList()
    }
    suspend fun cancelShare(shareId: String): ApiResult<AppShareCancelResData?>{
        return shareService.postShareCancel(shareId)
    }
    suspend fun confirmShare(shareId: String): ApiResult<AppShareConfirmResData?>{
        return shareService.postShareConfirm(shareId)
    }
    /**
     * Revoke and transfer take a Long share id, while cancel, confirm and send take a String, so
     * callers must convert to the matching type.
     */
    suspend fun revokeShare(shareId: Long): ApiResult<AppShareRevokeResData?>{
        return shareService.postShareRevoke(shareId)
    }
    /**
     * Unlike the other calls, this result wraps a non-null Int rather than a nullable response
     * bean.
     */
    suspend fun sendShare(shareId: String, permission: Long, mobile: String): ApiResult<Int>{
        return shareService.postShareSend(shareId,permission,mobile)
    }
    suspend fun transferShare(shareId: Long): ApiResult<AppShareTransferResData?>{
        return shareService.postShareTransfer(shareId)
    }
    /**
     * A null accountUniId is forwarded unchanged to the service.
     */
    suspend fun getShareList(accountUniId:Long?): ApiResult<AppShareListRespData?>{
        return shareService.retrieveShareList(accountUniId)
    }
}
