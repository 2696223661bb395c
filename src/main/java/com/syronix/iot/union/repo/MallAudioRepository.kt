/*
 * Gives callers one entry point for mall audio albums, playback progress and per-child grades.
 * Album detail and list calls go either to the service's suspend retrieve methods or to its
 * non-suspend cache reads. The last played audio per album and child is kept in the Room database
 * as LastAudioInfo rows. Child grades are a JSON map held in the user cache, loaded lazily once
 * and written back whole on each change.
 */
package com.syronix.iot.union.repo

import app.common.log.Logger2
import app.net.model.ApiResult
import app.galnodex.LastAudioInfo
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.MallAudioAlbumDetail
import com.syronix.iot.union.mid.app_api.bean.MallAudioAlbumList
import com.syronix.iot.union.repo.room.MallAudioDatabase
import com.syronix.iot.union.repo.service.MallAudioService
import kotlinx.coroutines.flow.Flow

class MallAudioRepository constructor(
    private val mallAudioService: MallAudioService,
    private val mallAudioDatabase: MallAudioDatabase
) {
    private val gson = Gson()

    private val childGradeInfoValueMap by lazy {
        // Parsed on first use only: unreadable JSON is logged and replaced by an empty map, as is
        // a null parse result; setChildGrade edits this copy, so later changes made directly to
        // the stored string are not seen here.
        try {
            gson.fromJson<HashMap<Long, String?>>(
                UCache.getCacheForUser().childGradeInfoValueMap,
                object : TypeToken<Map<Long, String?>?>() {}.type
            )
        } catch (e: JsonSyntaxException) {
            Logger2.error("childGradeInfoValueMap", e)
            null
        } ?: HashMap<Long, String?>()
    }

    suspend fun fetchAlbumDetail(albumId: Int): ApiResult<MallAudioAlbumDetail> =
        mallAudioService.retrieveMallAudioAlbumDetail(albumId)

    fun requestAlbumDetail(albumId: Int): ApiResult<MallAudioAlbumDetail?> {
        return mallAudioService.readMallAudioAlbumDetailCache(albumId)
    }

    suspend fun fetchAlbumList(
        course: String?,
        grade: String?,
        page: Int,
        pageSize: Int
    ): ApiResult<MallAudioAlbumList> {
        // This method takes course before grade, while requestAlbumList takes grade before course;
        // each passes them on in its own order.
        return mallAudioService.retrieveMallAudioAlbumList(course, grade, page, pageSize)
    }

    fun requestAlbumList(
        grade: String,
        course: String,
        page: Int,
        pageSize: Int
    ): ApiResult<MallAudioAlbumList?> {
        return mallAudioService.readMallAudioAlbumListCache(grade, course, page, pageSize)
    }

    fun queryLastAudioInfoFlow(albumId: Long, childId: Int): Flow<LastAudioInfo?> {
        return mallAudioDatabase.mallAudioLastAudioInfoDao()
            .queryMallAudioLastAudioInfoFlow(albumId, childId)
    }

    suspend fun insertLastAudioInfo(
        albumId: Long,
        childId: Int,
        audioId: Int,
        currentPosition: Long,
        albumDuration: Long
    ) {
        // Builds a LastAudioInfo from the five values in constructor order; what happens to an
        // existing row for the same album and child is decided by the DAO.
        mallAudioDatabase.mallAudioLastAudioInfoDao()
            .insertMallAudioLastAudioInfo(
                LastAudioInfo(
                    albumId,
                    childId,
                    audioId,
                    currentPosition,
                    albumDuration
                )
            )
    }

    fun getChildGrade(childId: Long): String? {
        // Returns null both for an unknown child and for one stored with a null grade.
        return childGradeInfoValueMap.get(childId)
    }

    fun setChildGrade(childId: Long, grade: String?) {
        childGradeInfoValueMap[childId] = grade
        // The whole map is serialized and written back on every change, e.g. setting child 7 to
        // "3" stores the full map with all other children as well.
        UCache.getCacheForUser().childGradeInfoValueMap = gson.toJson(childGradeInfoValueMap)
    }
}
