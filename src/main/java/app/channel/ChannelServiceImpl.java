/*
 * Answers the channel service's ad report URL request by returning whatever
 * AdReportUrls.getAdReportUrl() gives, under a non-null contract.
 */
package app.channel;

import androidx.annotation.NonNull;

import com.syronix.nlog.api.IChannelService;
import com.dradenor.router.annotation.ServiceImpl;

import app.ad.report.AdReportUrls;

@ServiceImpl
public class ChannelServiceImpl implements IChannelService {

    @Override
    @NonNull
    public String getAdReportUrl() {
        return AdReportUrls.getAdReportUrl();
    }
}
