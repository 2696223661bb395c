/*
 * Process-wide client holding the config, the dispatcher and the table list. setConfig must come
 * before start, because start reads the config's context and uploader; start then builds the
 * dispatcher over the tables, wires the URL builder to the uploader and the shared storage list,
 * and launches the scheduler.
 */
package datareport.client;

import com.baidu.homework.uba.api.UBAConfig;
import com.homework.lib_datareport.storage.IStorage;
import com.homework.lib_datareport.storage.ITable;

import datareport.client.storage.table.ReportScheduler;
import datareport.client.storage.table.UbaInfoTable;
import datareport.uba.params.UbaUrlBuilder;
import datareport.core.common.dispatch.ReportDispatcher;

import java.util.ArrayList;
import java.util.List;

public class ReportClient {
    public ReportDispatcher collector;
    public UBAConfig config;
    public boolean started = false;
    /**
     * Filled by storage registrars and handed to the URL builder in start.
     */
    public static  List<IStorage> storages = new ArrayList<>();
    public static ITable[] tables = new ITable[]{
            new UbaInfoTable(),
    };

    private ReportClient() {
    }
    public static ReportClient getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        /**
         * Created when this holder class is first loaded, on the first getInstance call.
         */
        public static ReportClient INSTANCE = new ReportClient();

        public static ReportClient getInstance() {
            return INSTANCE;
        }
    }

    public UBAConfig getConfig() {
        return config;
    }

    public ReportDispatcher getCollector() {
        return collector;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        collector = new ReportDispatcher();
        collector.init(config.appContext, tables);
        UbaUrlBuilder.getInstance().setIUpload(config.mCollectDataUpload);
        UbaUrlBuilder.getInstance().setStorages(storages);
        ReportScheduler.getInstance().start();
        started = true;
    }

    public void setConfig(UBAConfig config) {
        this.config = config;
    }
}
