/*
 * Callback contract for reporting events as string key-value maps, optionally tagged with a type.
 */
package com.syronix.iot.union.appcommoninter;

import java.util.HashMap;

public interface IEventTrack {

    void onEvent(HashMap<String, String> params);

    void onEvent(String type, HashMap<String, String> params);
}
