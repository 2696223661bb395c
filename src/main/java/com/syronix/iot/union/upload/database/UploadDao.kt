/*
 * Declares the Room queries over the upload_tasks table, which UploadDatabase exposes through
 * uploadDao(). Every method is a blocking call, so callers need to run them off the main thread.
 * Tasks are read by id, by a set of statuses or in enqueue order, and their status and queue
 * position can be rewritten in place.
 */
package com.syronix.iot.union.upload.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.syronix.iot.union.upload.data.UploadStatus

@Dao
interface UploadDao {
    @Insert
    fun insert(task: UploadTask): Long

    /**
     * 批量插入任务
     * @param tasks 要插入的任务列表
     * @return 返回插入的ID列表
     */
    @Insert
    fun insertAll(tasks: List<UploadTask>): List<Long>

    @Update
    fun update(task: UploadTask): Int

    /**
     * Oldest enqueued task comes first, because ordering follows enqueueTime rather than
     * queuePosition.
     */
    @Query("SELECT * FROM upload_tasks ORDER BY enqueueTime ASC")
    fun selectAllTasks(): List<UploadTask>

    /**
     * Statuses are bound through the registered UploadStatus converter, and an empty list matches
     * no rows.
     */
    @Query("SELECT * FROM upload_tasks WHERE status IN (:statuses)")
    fun selectTasksByStatus(statuses: List<UploadStatus>): List<UploadTask>

    @Query("SELECT COUNT(*) FROM upload_tasks WHERE status = :status")
    fun getCountByUploadStatus(status: UploadStatus): Long

    /**
     * Runs the same query as getCountByUploadStatus.
     */
    @Query("SELECT COUNT(*) FROM upload_tasks WHERE status = :status")
    fun getCountByStatus(status: UploadStatus): Long

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM upload_tasks WHERE id = :taskId")
    fun getTaskById(taskId: Long): UploadTask?

    @Query("SELECT * FROM upload_tasks WHERE id IN (:taskIds)")
    fun getTasks(taskIds: List<Long>): List<UploadTask>

    /**
     * Returns the number of rows changed, so 0 means no task had this id.
     */
    @Query("UPDATE upload_tasks SET status = :status WHERE id = :taskId")
    fun updateStatus(taskId: Long, status: UploadStatus): Int

    @Query("DELETE FROM upload_tasks WHERE id = :taskId")
    fun deleteById(taskId: Long)

    @Query("UPDATE upload_tasks SET queuePosition = :queuePosition WHERE id = :taskId")
    fun updateQueuePosition(taskId: Long, queuePosition: Int) : Int

    /**
     * 批量更新多个任务的状态
     *
     * @param taskIds 要更新的任务ID列表
     * @param status 要设置的新状态
     * @return 返回实际更新的记录数量
     */
    @Query("UPDATE upload_tasks SET status = :status WHERE id IN (:taskIds)")
    fun batchUpdateStatus(taskIds: List<Long>, status: UploadStatus): Int

    /**
     * 批量删除多个任务
     *
     * @param taskIds 要删除的任务ID列表
     * @return 返回实际删除的记录数量
     */
    @Query("DELETE FROM upload_tasks WHERE id IN (:taskIds)")
    fun deleteByIds(taskIds: List<Long>): Int

}
