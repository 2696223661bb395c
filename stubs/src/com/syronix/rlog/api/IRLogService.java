/* STAND-IN of the error-log SDK's service (not served). */
package com.syronix.rlog.api;

import com.syronix.rlog.logger.CommonBaseEvent;

public interface IRLogService {
    void send(CommonBaseEvent event);
}
