/*
 * ARouter service at /rlog/rlogService that passes each event straight to RLog.send. init is
 * empty, so no setup happens through this service.
 */
package com.syronix.rlog.logger;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syronix.rlog.api.IRLogService;

@Route(path = "/rlog/rlogService")
public class RLogServiceImpl implements IRLogService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void send(BaseEvent event) {
        RLog.send(event);
    }

}
