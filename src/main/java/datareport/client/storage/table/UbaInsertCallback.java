/*
 * After each successful insert, reads a value from the ubainfo query and starts an upload once it
 * reaches the storage threshold.
 */
package datareport.client.storage.table;

import android.database.Cursor;

import com.homework.lib_datareport.storage.IStorageStateCallBack;

import datareport.client.ReportClient;
import datareport.uba.params.UbaUrlBuilder;
import datareport.util.CursorUtils;

public class UbaInsertCallback implements IStorageStateCallBack  {
    @Override
    public void insertDBSucceed() {
        int count = 0;
        Cursor c = null;
        try {
            c = ReportClient.getInstance().getCollector().query(UbaInfoTable.TABLE_NAME);
            c.moveToFirst();
            // Takes the first column of the first row as the count; any failure leaves it at 0, so
            // no upload runs.
            count = c.getInt(0);
        } catch (Exception ignored) {

        } finally {
            CursorUtils.closeQuietly(c);
        }
        if (count >= StorageLimits.threshold){
            UbaUrlBuilder.getInstance().upload();
        }
    }
}
