/*
 * Template for plugging a storage in: register adds the created storage to the shared list when it
 * is non-null, and adds the created callback to the client's dispatcher.
 */
package datareport.client.storage;

import com.homework.lib_datareport.storage.IStorage;
import com.homework.lib_datareport.storage.IStorageStateCallBack;

import datareport.client.ReportClient;
import datareport.core.common.dispatch.ReportDispatcher;

public abstract class StorageRegistrar {

    public IStorage storage;

    public abstract IStorage createStorage();

    public abstract IStorageStateCallBack createCallback();

    public void register() {
        storage = createStorage();
        if (storage != null) {
            ReportClient.storages.add(storage);
        }
        // Needs start to have run first, or the collector is still null.
        final ReportDispatcher collector = ReportClient.getInstance().getCollector();
        collector.addCallback(createCallback());
    }
}
