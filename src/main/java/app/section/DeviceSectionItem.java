/*
 * Wraps either a series header or a device row for a sectioned list adapter; header picks which,
 * and getItemType maps it to -99 for headers and -100 for rows.
 */
package app.section;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel;
import com.syronix.iot.union.mid.app_api.bean.SeriesInfos;

public class DeviceSectionItem implements SectionEntity {
    public boolean header;
    public SeriesInfos series;
    /**
     * sortOrder and position stay 0 unless assigned directly; no constructor sets them.
     */
    public int sortOrder = 0;
    public int position = 0;
    public AddDeviceModel device;

    public DeviceSectionItem(boolean header, SeriesInfos seriesInfos) {
        this.header = header;
        this.series = seriesInfos;
    }

    public DeviceSectionItem(boolean header, SeriesInfos seriesInfos, int index) {
        this.header = header;
        this.series = seriesInfos;
    }

    /**
     * Leaves series null, just as the series constructors leave device null.
     */
    public DeviceSectionItem(boolean header, AddDeviceModel addDeviceModel) {
        this.header = header;
        this.device = addDeviceModel;
    }

    @Override
    public boolean isHeader() {
        return this.header;
    }

    @Override
    public int getItemType() {
        return isHeader() ? -99 : -100;
    }

}
