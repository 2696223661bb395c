/*
 * Exposes CloudfileService as suspend calls for listing, image retrieval, sharing, upload and
 * WeChat device binding, returning each ApiResult unchanged. Arguments pass through as given,
 * except in uploadFiles, which replaces a null list. Each of the three image endpoints is
 * reachable from two methods: the three-argument wrappers and the Base64-named ones below.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.CloudfileBookImage
import com.syronix.iot.union.mid.app_api.bean.CloudfileImgBase64
import com.syronix.iot.union.mid.app_api.bean.CloudfileIndexData
import com.syronix.iot.union.mid.app_api.bean.CloudfileRespond
import com.syronix.iot.union.mid.app_api.bean.CloudfileShareRespond
import com.syronix.iot.union.mid.app_api.bean.CloudfileUpload
import com.syronix.iot.union.mid.app_api.bean.CloudfileWXCheckRespond
import com.syronix.iot.union.mid.app_api.bean.CloudfileWXTicketRespond
import com.syronix.iot.union.mid.app_api.bean.CloudfileWXUnbindRespond
import com.syronix.iot.union.repo.service.CloudfileService

class CloudfileApi2(
    private val cloudfileService: CloudfileService
) {
    /**
     * 云盘列表
     */
    suspend fun getCloudfileIndex(childId: Long?, ct: Int?, start: Int?, byPage: Int?, searchText:String?, beginTime: String?, endTime: String?, parentUrl: String?): ApiResult<CloudfileIndexData> {
        // All eight parameters are nullable and forwarded in order. What a null means is left to
        // the service.
        return cloudfileService.getCloudfileListsIndex(childId, ct, start, byPage, searchText, beginTime, endTime, parentUrl)
    }

    /**
     * 查询题卡图片
     */
    suspend fun getBookImage(childId: Long?, uk: String?, uRl: String?): ApiResult<CloudfileBookImage> {
        return cloudfileService.searchBookImage(childId, uk, uRl)
    }

    /**
     * This and the next two image calls need a non-null childId, unlike most other calls here.
     */
    suspend fun unwrapAndWipeImage(childId: Long, sn: String?, imageUrl: String?): ApiResult<CloudfileImgBase64> =
        cloudfileService.unwrapAndWipeImage(childId, sn, imageUrl)

    suspend fun unwrapImage(childId: Long, sn: String?, imageUrl: String?): ApiResult<CloudfileImgBase64> =
        cloudfileService.unwrapImage(childId, sn, imageUrl)

    suspend fun wipeImage(childId: Long, sn: String?, imageUrl: String?): ApiResult<CloudfileImgBase64> =
        cloudfileService.wipeImage(childId, sn, imageUrl)

    /**
     * @param type share type
     */
    suspend fun getShareInfo(childId: Long?, type: Int): ApiResult<CloudfileShareRespond> {
        return cloudfileService.share(childId, type)
    }

    /**
     * 获取Base 64 字符串
     */
    suspend fun getImageBase64(childId: Long, imagePath: String?, imageName: String?): ApiResult<CloudfileImgBase64> {
        // Same service call as unwrapAndWipeImage. imagePath and imageName take the positions that
        // method calls sn and imageUrl.
        return cloudfileService.unwrapAndWipeImage(childId, imagePath, imageName)
    }

    /**
     * 获取图片预览
     */
    suspend fun getImageBase64Preview(childId: Long, imagePath: String?, imageName: String?): ApiResult<CloudfileImgBase64> {
        // Same service call as unwrapImage, with the same argument positions.
        return cloudfileService.unwrapImage(childId, imagePath, imageName)
    }

    /**
     * 上传图片
     */
    suspend fun uploadFiles(childId: Long?, files: MutableList<CloudfileUpload>?, page: Int?): ApiResult<CloudfileRespond> {
        // A null list becomes an empty one, and toMutableList makes a new list typed
        // CloudfileUpload?. For example, files = null sends an empty list along with page.
        return cloudfileService.uploadFileList(childId, files.orEmpty().toMutableList<CloudfileUpload?>(), page)
    }

    /**
     * 获取缩略图
     */
    suspend fun getImageBase64Thumb(childId: Long, strPath: String?, pName: String?): ApiResult<CloudfileImgBase64> {
        // Same service call as wipeImage.
        return cloudfileService.wipeImage(childId, strPath, pName)
    }

    /**
     * 查询微信绑定状态
     */
    suspend fun checkWxBinding(childId: Long?, sn: String?): ApiResult<CloudfileWXCheckRespond> {
        // The WeChat calls below identify the device by childId and sn. getWxTicket also sends
        // type.
        return cloudfileService.wxiotCheckDeviceBind(childId, sn)
    }

    /**
     * 微信取消绑定
     */
    suspend fun unbindWx(childId: Long?, sn: String?): ApiResult<CloudfileWXUnbindRespond> {
        return cloudfileService.wxiotDeviceReset(childId, sn)
    }

    /**
     * 获取微信 ticket
     */
    suspend fun getWxTicket(childId: Long?, sn: String?, type: Int): ApiResult<CloudfileWXTicketRespond> {
        return cloudfileService.wxiotGetDeviceTicket(childId, sn, type)
    }
}
