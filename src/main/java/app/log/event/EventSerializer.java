/*
 * Turns a BaseEvent into JSON through one Gson instance built with HTML escaping off, so
 * characters like < and = stay literal.
 */
package app.log.event;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syronix.rlog.logger.BaseEvent;

public class EventSerializer {

    public Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .create();

    public String serialize(BaseEvent item) {
        return gson.toJson(item);
    }


}
