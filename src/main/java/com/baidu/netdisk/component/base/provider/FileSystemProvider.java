/*
 * Routes each content URI to a FileSystemOperator by its UriMatcher code and opens the per-user
 * database lazily for the logged-in account. The constructor registers the instance with
 * NetdiskProviderProxy, and initProvider must run before requests do any work: until the
 * initialized flag is set, the data and notify hooks return null, 0, true or nothing. Each data
 * call extracts an account from the URI and gets the open helper only if that account is empty or
 * equals the current bduss; otherwise the operator receives a null database. Code 500 answers a
 * query with the process id, and code 100 marks the end of a transaction. If the user logs out
 * during a batch, onBeforeApply ends the transaction, closes the database and throws.
 */
package com.baidu.netdisk.component.base.provider;

import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.netdisk.account.AccountUtils;
import com.baidu.netdisk.base.provider.NetdiskProviderProxy;
import com.baidu.netdisk.base.storage.db.BaseContract;
import com.baidu.netdisk.db.BaseContentProvider;
import com.baidu.netdisk.db.BaseSQLiteOpenHelper;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

public class FileSystemProvider extends BaseContentProvider {

    private static final String TAG = "FileSystemProvider";

    /**
     * Created on demand under openHelperLock and set back to null by releaseResources, so the next
     * getOpenHelper call opens a database for whichever uid is current then.
     */
    private FileSystemDatabaseHelper openHelper;

    private static final Object openHelperLock = new Object();

    private UriMatcher uriMatcher;

    /**
     * Volatile, so a request on another thread sees it only after initProvider has built the
     * operator and the matcher.
     */
    public volatile boolean initialized = false;

    private FileSystemOperator operator;

    public FileSystemProvider() {
        NetdiskProviderProxy.getInstance().setFileSystemProvider(this);
    }

    /**
     * Needs operator to be non-null because the operator adds its own URI codes; initProvider
     * therefore creates the operator before calling this.
     */
    private UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = BaseContract.contentAuthority;
        NetDiskLog.d(TAG,"【Upload-SDK】 authority " + authority);
        // The provider checks codes 500 and 100 before delegating, so an operator URI registered
        // with either code would be handled here and never reach the operator.
        matcher.addURI(authority, "pid", 500);
        matcher.addURI(authority, "databases", 100);    // 事务结束的操作。
        operator.registerUris(authority, matcher);

        return matcher;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * 获取openHelper,如果没有的话，创建好
     * @return
     */
    @Override
    public BaseSQLiteOpenHelper getOpenHelper() {
        // Returns null when no uid is known. A helper is created only while a bduss exists, and
        // bduss is read again inside the lock so two threads cannot both create one. Once a helper
        // exists it is returned even if the bduss later becomes empty; only releaseResources drops
        // it.
        AccountUtils accountUtils = AccountUtils.getInstance();
        String uid = accountUtils.getUid();
        if (TextUtils.isEmpty(uid)) {
            NetDiskLog.e(TAG, "userinfo is null");
            return null;
        }

        String bduss = accountUtils.getBduss();
        if (openHelper == null && !TextUtils.isEmpty(bduss)) {
            synchronized (openHelperLock) {
                bduss = accountUtils.getBduss();
                if (openHelper == null && !TextUtils.isEmpty(bduss)) {
                    openHelper = new FileSystemDatabaseHelper(getContext(), uid);
                }
            }
        }
        return openHelper;
    }

    /**
     * An empty account in the URI means the current user. For example, with "A" logged in, the
     * account "B" returns null and "" returns the shared helper.
     */
    private BaseSQLiteOpenHelper getOpenHelperForAccount(String bduss) {
        AccountUtils accountUtils = AccountUtils.getInstance();
        // the uri names an account other than the logged-in one
        if (!TextUtils.isEmpty(bduss) && !bduss.equals(accountUtils.getBduss())) {
            NetDiskLog.e(TAG, "account invalid " + bduss);
            return null;
        }
        BaseSQLiteOpenHelper helper = getOpenHelper();
        if (helper != null) {
            return helper;
        }
        NetDiskLog.e(TAG, "open helper is null");
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public void initProvider() {
        NetDiskLog.d(TAG, "【Upload-SDK】FileSystemProvider initProvider() " + "this = " + getClass());
        // The operator receives mThreadInTransaction from the base class, so it can tell which
        // thread holds the batch transaction.
        operator = new FileSystemOperator(this, mThreadInTransaction);
        uriMatcher = buildUriMatcher();
        // Set last, so a call on another thread never sees the flag before the matcher and operator.
        initialized = true;
    }

    @Override
    public boolean onAfterApply(SQLiteDatabase db, Uri uri) {
        // Returns false only for URIs that match code 100; before initialization it returns true
        // for every URI.
        if (!initialized)
            return true;
        int match = uriMatcher.match(uri);
        if (match == 100)
            return false;
        return true;
    }

    @Override
    public void onBeforeApply(SQLiteDatabase db, Uri uri) throws OperationApplicationException {
        // A null database is treated as a signal to drop the operator's resources and the helper;
        // this check comes before the initialized check.
        if (db == null) {
            releaseResources();
            return;
        }
        if (!initialized)
            return;

        String bduss = UriAccountExtractor.extractAccount(uri);
        String userBduss = AccountUtils.getInstance().getBduss();
        // The batch may continue only while someone is logged in and the URI names no account or
        // that same account. For example, userBduss "A" with URI account "" or "A" passes, "B"
        // fails, and an empty userBduss always fails.
        boolean userLogin = !TextUtils.isEmpty(userBduss)
                && (TextUtils.isEmpty(bduss) || bduss.equals(userBduss));

        if (userLogin) {
            int match = uriMatcher.match(uri);
            // A code 100 URI in the batch closes the open transaction at that point, which commits
            // the work only if the base class has already marked it successful.
            if (match == 100 && db.inTransaction()) {
                db.endTransaction();
            }
            return;
        }
        // the account is gone: close the transaction and the database before failing
        if (db.inTransaction()) {
            db.endTransaction();
        }
        releaseResources();
        // Throwing this checked exception aborts the rest of the batch operations.
        throw new OperationApplicationException("user is logout");
    }

    @Override
    public int onBulkInsert(Uri uri, ContentValues[] values) {
        NetDiskLog.d(TAG, "onBulkInsert");
        if (!initialized)
            return 0;
        String account = UriAccountExtractor.extractAccount(uri);
        BaseSQLiteOpenHelper helper = getOpenHelperForAccount(account);
        SQLiteDatabase db = null;
        // With no helper for this account, db stays null and the operator receives null in its
        // place.
        if (helper != null) {
            db = helper.getWritableDatabase();
        }
        int match = uriMatcher.match(uri);
        return operator.bulkInsert(match, getContext().getContentResolver(), db, uri, values);
    }

    @Override
    public int onDelete(Uri uri, String selection, String[] selectionArgs) {
        if (!initialized)
            return 0;
        String account = UriAccountExtractor.extractAccount(uri);
        BaseSQLiteOpenHelper helper = getOpenHelperForAccount(account);
        SQLiteDatabase db = null;
        if (helper != null) {
            db = helper.getWritableDatabase();
        }
        int match = uriMatcher.match(uri);
        return operator.delete(match, getContext().getContentResolver(), db, uri, selection, selectionArgs);
    }

    @Override
    public void onDeleteNotify(Uri uri) {
        if (!initialized)
            return;
        int match = uriMatcher.match(uri);
        operator.deleteNotify(match, getContext().getContentResolver(), uri);
    }

    @Override
    public Uri onInsert(Uri uri, ContentValues values) {
        NetDiskLog.d(TAG, "onInsert uri = " + uri.toString());
        if (!initialized)
            return null;
        String account = UriAccountExtractor.extractAccount(uri);
        BaseSQLiteOpenHelper helper = getOpenHelperForAccount(account);
        SQLiteDatabase db = null;
        if (helper != null) {
            db = helper.getWritableDatabase();
        }
        int match = uriMatcher.match(uri);
        return operator.insert(match, getContext().getContentResolver(), db, uri, values);
    }

    @Override
    public void onInsertNotify(Uri uri, ContentValues values) {
        if (!initialized)
            return;
        int match = uriMatcher.match(uri);
        operator.insertNotify(match, getContext().getContentResolver(), uri, values);
    }

    @Override
    public Cursor onQuery(Uri uri, String[] projection, String selection,
                             String[] selectionArgs, String sortOrder) {
        NetDiskLog.d(TAG, "uri=" + uri.toString() + " isInit = " + initialized);
        if (!initialized)
            return null;

        int match = uriMatcher.match(uri);
        // The pid query needs neither an account nor a database; it returns a one-row cursor with
        // a single "pid" column.
        if (match == 500){
            final int pid = android.os.Process.myPid();
            MatrixCursor cursor = new MatrixCursor(new String[]{"pid"});
            cursor.newRow().add(pid);
            return cursor;
        }
        else {
            SQLiteDatabase db = null;
            String account = UriAccountExtractor.extractAccount(uri);
            BaseSQLiteOpenHelper helper = getOpenHelperForAccount(account);
            if (helper != null) {
                // Only the readable path catches SQLException; on failure db stays null and the
                // operator gets null, whereas the writable calls in the other methods let the
                // exception propagate.
                try {
                    db = helper.getReadableDatabase();
                } catch (SQLException ex) {
                    NetDiskLog.w(TAG, "getReadableDatabase failed", ex);
                }
            }
            return operator.query(match, getContext().getContentResolver(), db,
                    uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    @Override
    public int onUpdate(Uri uri, ContentValues values, String selection,
                           String[] selectionArgs) {
        if (!initialized)
            return 0;
        SQLiteDatabase db = null;
        String account = UriAccountExtractor.extractAccount(uri);
        BaseSQLiteOpenHelper helper = getOpenHelperForAccount(account);
        if (helper != null) {
            db = helper.getWritableDatabase();
        }
        int match = uriMatcher.match(uri);
        // Code 100 closes the operator and the database, then notifies observers and reports one
        // row changed without calling the operator.
        if (match == 100){
            releaseResources();
            onUpdateNotify(uri, values);
            return 1;
        }else{
            return operator.update(match, getContext().getContentResolver(), db, uri, values,
                    selection, selectionArgs);
        }
    }

    @Override
    public void onUpdateNotify(Uri uri, ContentValues values) {
        if (!initialized)
            return;
        int match = uriMatcher.match(uri);
        if (match == 100){
            // Notifies observers of the transaction-end URI directly, with no specific observer
            // and no network sync request.
            getContext().getContentResolver().notifyChange(uri, null, false);
        }else{
            operator.updateNotify(match, getContext().getContentResolver(), uri, values);
        }
    }

    private void releaseResources() {
        // Releases the operator first and then closes the helper; nulling the helper lets
        // getOpenHelper reopen it later.
        operator.release();
        if (openHelper == null) {
            return;
        }
        openHelper.close();
        openHelper = null;
    }
}
