/*
 * Serves the per-user backup table through a content provider. Each query, insert, delete or table
 * update passes through the uriMatcher and then checkIsLogin, which requires the uri's bduss
 * parameter to equal the current account's value. It then uses the lazily built BackupOpenHelper
 * and a SelectionBuilder for the backup table, and notifies observers after a successful write.
 * The open helper is shared state: getOpenHelper binds it to the current uid, and closeDataBase
 * drops it so the next access opens a new one. initProvider must run before any request, because
 * without the matcher the four data operations return null or -1.
 */
package com.baidu.netdisk.backup.db.provider

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentValues
import android.content.OperationApplicationException
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.annotation.Keep
import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.backup.db.BackupAuthority
import com.baidu.netdisk.backup.db.BackupOpenHelper
import com.baidu.netdisk.base.provider.NetdiskProviderProxy
import com.baidu.netdisk.db.BaseContentProvider
import com.baidu.netdisk.db.BaseSQLiteOpenHelper
import com.baidu.netdisk.db.SelectionBuilder
import com.baidu.netdisk.kernel.ApplicationUtil
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog

@Keep
class BackupProvider : BaseContentProvider() {

    /**
     * Registration with NetdiskProviderProxy happens when the instance is constructed, before
     * onCreate is called.
     */
    init {
        NetdiskProviderProxy.getInstance().setBackupProvider(this)
    }

    @Volatile
    private var openHelper: BackupOpenHelper? = null

    /**
     * This stays null until initProvider builds it.
     */
    private var uriMatcher: UriMatcher? = null

    /**
     * 打开数据库。

     * @param bduss B盘登录用户凭证
     * *
     * @return 成功：返回数据库实例；失败：返回null
     */
    private fun checkIsLogin(bduss: String?): BaseSQLiteOpenHelper? {
        // A null bduss, or one that differs from the account's bduss, yields null, and callers
        // turn that into null or -1. Only a matching value reaches getOpenHelper.
        if (bduss == null) {
            return null
        }

        val accountUtils = AccountUtils.getInstance()
        if (bduss != accountUtils.bduss) {
            return null
        }

        return getOpenHelper()
    }

    /**
     * 获取用户B盘登录凭证，这个字段在URL中为URL编码格式，这里先解码，然后作比较。

     * @param uri URL
     * *
     * @return BDUSS
     */
    private fun getBduss(uri: Uri?): String? {
        // This returns null when the uri or the bduss parameter is absent. Otherwise the value is
        // passed through Uri.decode before it is compared with the account's bduss.
        return uri?.getQueryParameter("bduss")?.let { Uri.decode(it) }
    }

    /**
     * 创建Uri解析器。

     * @return Uri解析器
     */
    private fun buildUriMatcher(): UriMatcher {
        val authorityName = BackupAuthority.name()
        val matcher = UriMatcher(UriMatcher.NO_MATCH)

        // Any path other than these two matches as NO_MATCH (-1).
        matcher.addURI(authorityName, "close_database", CLOSE_DATABASE)
        matcher.addURI(authorityName, "backup", BACKUP_DATABASE)

        return matcher
    }

    /**
     * 具体对表的操作。

     * @param uri 需要操作的表对应URL
     * *
     * @return 对表的操作
     */
    private fun buildSelectionBuilder(uri: Uri, match: Int): SelectionBuilder {
        val selectionBuilder = SelectionBuilder()

        // Only BACKUP_DATABASE maps to a table. CLOSE_DATABASE and NO_MATCH throw, which is why
        // onUpdate handles close_database before it calls this.
        when (match) {
            BACKUP_DATABASE -> return selectionBuilder.table("backup")
            else -> throw UnsupportedOperationException("Unknown uri: $uri")
        }
    }

    /**
     * 关闭数据库
     */
    private fun closeDataBase() {
        NetDiskLog.d("BackupProvider", "closeDataBase")

        // Dropping the helper makes getOpenHelper build a new one on next use, bound to whichever
        // uid is then logged in.
        openHelper?.close()
        openHelper = null
    }

    /**
     * 通知结果变更。

     * @param uri   URL
     */
    private fun notify(uri: Uri?) {
        if (uri == null) {
            return
        }

        // No notification is sent while mThreadInTransaction reports true for this thread, so
        // writes made inside a batch do not notify one by one.
        if (mThreadInTransaction.get() == true) {
            return
        }

        context?.apply {
            val contentResolver = contentResolver
            contentResolver?.notifyChange(uri, null, false)
        }
    }

    /**
     * 批量操作
     * @param operations ContentProviderOperation

     * @return ContentProviderResult
     */
    @Throws(OperationApplicationException::class)
    override fun applyBatch(operations: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> {
        return super.applyBatch(operations)
    }

    /**
     * 当前数据库实例。

     * @return 数据库实例
     */
    @Synchronized override fun getOpenHelper(): BaseSQLiteOpenHelper? {
        // The cached helper is returned without re-checking the account. It stays bound to the uid
        // it was opened for until closeDataBase clears it.
        if (openHelper != null) {
            return openHelper
        }

        val accountUtils = AccountUtils.getInstance()
        if (accountUtils.bduss == null) {
            return null
        }

        val mContext = context ?: return null

        // The uid becomes the file name prefix, so uid 123 opens 123netdisk_backup.db, giving each
        // user a separate database.
        val uid = accountUtils.uid ?: return null

        openHelper = BackupOpenHelper(mContext, uid)

        return openHelper
    }

    /**
     * 获取数据库类型。

     * @param uri URL
     * *
     * @return MIME数据类型字符串，如没有返回null
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * 初始化ContentProvider。
     */
    @Synchronized override fun initProvider() {
        NetDiskLog.d("BackupProvider", "initProvider")

        uriMatcher = buildUriMatcher()
    }

    /**
     * 批量操作完成后回调，关闭数据库的请求返回false。
     */
    override fun onAfterApply(db: SQLiteDatabase?, uri: Uri): Boolean {
        // This returns false only for a close_database uri. Before initProvider has built the
        // matcher, it returns true.
        return uriMatcher == null || uriMatcher!!.match(uri) !=
                CLOSE_DATABASE
    }

    /**
     * 批量操作开始之前，校验登录状态；用户已退出时关闭数据库并抛出异常。
     */
    @Throws(OperationApplicationException::class)
    override fun onBeforeApply(db: SQLiteDatabase?, uri: Uri) {
        // A null db means no database is open, so the helper is dropped and the batch goes on
        // without an exception.
        if (db == null) {
            closeDataBase()
            return
        }

        val bduss = getBduss(uri)
        if (bduss != null) {
            val accountUtils = AccountUtils.getInstance()
            if (bduss == accountUtils.bduss) {
                if (uriMatcher != null) {
                    // For a close_database request from the logged-in user, any open transaction
                    // is ended before the close request runs.
                    if (uriMatcher!!.match(uri) == CLOSE_DATABASE && db.inTransaction()) {
                        db.endTransaction()
                    }
                }

                return
            }
        }

        // A missing or mismatched bduss ends any open transaction, drops the helper and aborts the
        // batch with OperationApplicationException.
        if (db.inTransaction()) {
            db.endTransaction()
        }

        closeDataBase()

        throw OperationApplicationException("user is logout")
    }

    /**
     * ContentProvider创建时回调。

     * @return boolean 返回true代表启动成功，false代表失败
     */
    override fun onCreate(): Boolean {
        return true
    }

    /**
     * 删除表中数据。

     * @param uri           URL
     * *
     * @param selection     元数据
     * *
     * @param selectionArgs 元数据集合
     * *
     * @return 删除行数
     */
    override fun onDelete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        NetDiskLog.d("BackupProvider", "onDelete " + selection + " " + selectionArgs)

        // A missing matcher, a failed login check or no writable database each return -1 instead
        // of throwing.
        val uriMatcher = uriMatcher ?: return -1

        val bduss = getBduss(uri)

        val openHelper = checkIsLogin(bduss) ?: return -1

        val db = openHelper.writableDatabase ?: return -1

        val match = uriMatcher.match(uri)
        // An unmatched uri or a close_database uri throws UnsupportedOperationException here.
        val builder = buildSelectionBuilder(uri, match)

        // Null arguments become an empty array, so the spread into where always has an array.
        val mSelectionArgs = selectionArgs ?: emptyArray<String>()

        val delete = builder.where(selection, *mSelectionArgs)
                .delete(db)
        // Observers are notified only when at least one row was removed.
        if (delete > 0) {
            onDeleteNotify(uri)
        }

        return delete
    }

    /**
     * 对数据删除操作进行通知。

     * @param uri   Uri
     */
    override fun onDeleteNotify(uri: Uri) {
        notify(uri)
    }

    /**
     * 插入表中数据。

     * @param uri    URL
     * *
     * @param values 数据Map
     * *
     * @return 插入结果
     */
    override fun onInsert(uri: Uri, values: ContentValues?): Uri? {
        NetDiskLog.d("BackupProvider", "onInsert " + uri + " " + values)

        val uriMatcher = uriMatcher ?: return null

        val bduss = getBduss(uri)

        val openHelper = checkIsLogin(bduss) ?: return null

        val db = openHelper.writableDatabase ?: return null

        when (uriMatcher.match(uri)) {
            BACKUP_DATABASE -> {
                // insert returns -1 on failure. A duplicate key is replaced through the table's
                // conflict rule and still gives a positive id.
                val id = db.insert("backup", null, values)

                if (id > 0) {
                    onInsertNotify(uri, values)
                }

                // The request uri comes back unchanged, with no row id appended, whatever insert
                // returned.
                return uri
            }
            else -> return null
        }
    }

    /***
     * 对数据插入操作进行通知。

     * @param uri    Uri
     * *
     * @param values ContentValues
     */
    override fun onInsertNotify(uri: Uri, values: ContentValues?) {
        notify(uri)
    }

    /**
     * 查询表中数据。

     * @param uri           URL
     * *
     * @param projection    字段
     * *
     * @param selection     元数据
     * *
     * @param selectionArgs 元数据集合
     * *
     * @param sortOrder     排序规则
     * *
     * @return 游标实例
     */
    override fun onQuery(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        NetDiskLog.d("BackupProvider", "onQuery " + projection + " " + selection + " " + sortOrder)

        val uriMatcher = uriMatcher ?: return null

        val bduss = getBduss(uri)

        val openHelper = checkIsLogin(bduss) ?: return null

        val db = openHelper.writableDatabase ?: return null

        val match = uriMatcher.match(uri)
        val builder = buildSelectionBuilder(uri, match)

        val mSelectionArgs = selectionArgs ?: emptyArray<String>()

        val cursor = builder.where(selection, *mSelectionArgs)
                .query(db, projection, sortOrder)

        val mContext = ApplicationUtil.context
        if (mContext != null && cursor != null) {
            // Registering the request uri lets a later notify on the same uri refresh this cursor.
            cursor.setNotificationUri(mContext.contentResolver, uri)
        }

        return cursor
    }

    /**
     * 更新表中数据。

     * @param uri           URL
     * *
     * @param values        值集合
     * *
     * @param selection     元数据
     * *
     * @param selectionArgs 元数据集合
     * *
     * @return 更新行数
     */
    override fun onUpdate(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        NetDiskLog.d("BackupProvider", "onUpdate " + selection + " " + selectionArgs + " " + values)

        val uriMatcher = uriMatcher ?: return -1

        val match = uriMatcher.match(uri)

        // close_database is handled before any bduss check. It drops the helper, notifies
        // observers of the close uri and reports 1.
        if (match == CLOSE_DATABASE) {
            closeDataBase()
            onUpdateNotify(uri, values)
            return 1
        }

        val bduss = getBduss(uri)

        val openHelper = checkIsLogin(bduss) ?: return -1

        val db = openHelper.writableDatabase ?: return -1

        val builder = buildSelectionBuilder(uri, match)

        val mSelectionArgs = selectionArgs ?: emptyArray<String>()

        val count = builder.where(selection, *mSelectionArgs)
                .update(db, values)
        // Observers are notified only when at least one row changed.
        if (count > 0) {
            onUpdateNotify(uri, values)
        }

        return count
    }

    /**
     * 对数据更新操作进行通知。

     * @param uri    Uri
     * *
     * @param values ContentValues
     */
    override fun onUpdateNotify(uri: Uri, values: ContentValues?) {
        notify(uri)
    }

    /**
     * These are the match codes added to uriMatcher. NO_MATCH (-1) differs from both.
     */
    companion object MATCH {
        const val CLOSE_DATABASE = 0

        const val BACKUP_DATABASE = 1
    }
}
