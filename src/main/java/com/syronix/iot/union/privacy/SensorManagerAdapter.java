/*
 * Provides static versions of SensorManager's sensor lookups, with the manager as the first
 * argument. Every method returns null for a null manager. Otherwise it forwards the manager and
 * type to the shared SensorCache instance, using the cache method that matches the overload.
 */
package com.syronix.iot.union.privacy;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.annotation.Keep;

import app.security.SensorCache;

import java.util.List;

/**
 * SensorManager as参数
 */
@Keep
public class SensorManagerAdapter {

    public static Sensor getDefaultSensor(SensorManager sm, int type) {
        if (sm == null) {
            return null;
        }
        SensorCache sensorCache = SensorCache.Companion.getInstance();
        return sensorCache.getCachedSensor(sm, type);
    }

    public static List<Sensor> getDynamicSensorList(SensorManager sm, int type) {
        if (sm == null) {
            return null;
        }
        SensorCache sensorCache = SensorCache.Companion.getInstance();
        return sensorCache.getCachedDynamicSensorList(sm, type);
    }

    public static List<Sensor> getSensorList(SensorManager sm, int type) {
        if (sm == null) {
            return null;
        }
        SensorCache sensorCache = SensorCache.Companion.getInstance();
        return sensorCache.getCachedSensorList(sm, type);
    }

    /**
     * The wakeUp overload goes to getCachedSensorWithFlag rather than getCachedSensor, so the two
     * getDefaultSensor forms are answered by different cache calls.
     */
    public static Sensor getDefaultSensor(SensorManager sm, int type, boolean wakeUp) {
        if (sm == null) {
            return null;
        }
        SensorCache sensorCache = SensorCache.Companion.getInstance();
        return sensorCache.getCachedSensorWithFlag(sm, type, wakeUp);
    }
}
