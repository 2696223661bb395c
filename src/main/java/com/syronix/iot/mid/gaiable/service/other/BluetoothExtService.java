package com.syronix.iot.mid.gaiable.service.other;

import android.os.Handler;

import androidx.annotation.IntRange;

import com.syronix.iot.mid.gaiable.service.BluetoothService;

import java.io.File;

/**
 * Extends BluetoothService with three groups of calls: Handler-based event delivery, firmware
 * upgrade control, and requests to the standard GATT services grouped below. The alert level
 * ranges (0 to 2) are IntRange annotations. They are checked by lint at build time, not at
 * runtime, so an out-of-range int still reaches the implementation.
 */
public interface BluetoothExtService extends BluetoothService {


    /**
     * Add a handler to receive events from this Service.
     *
     * @param handler The handler to attach.
     */
    void addHandler(Handler handler);

    /**
     * Remove the handler to stop receiving events from this Service.
     *
     * @param handler The handler to remove.
     */
    void removeHandler(Handler handler);

    /**
     * Send the request to start a new Firmware Upgrade if possible.
     *
     * @param file The file containing the Firmware to upgrade.
     */
    void startUpgrade(File file);

    /**
     * Send the request to stop the current Firmware Upgrade.
     */
    void abortUpgrade();

    /**
     * Get the resume point of the current Firmware Upgrade.
     *
     * @return resumePoint return the resume point of the upgrade.
     */
    int getResumePoint();

    /**
     * Enable or disable the Upgrade.
     *
     * @param enable TRUE to enable, FALSE to disable.
     */
    void enableUpgrade(boolean enable);

    /**
     * Check if an upgrade is currently running
     *
     * @return True is there is an upgrade running
     */
    boolean isUpgrading();

    /**
     * Unlike most methods here, this has no doc. The argument and the returned boolean are defined
     * only by the implementation.
     */
    boolean startRssiUpdates(boolean start);



    /**
     * Send a confirmation packet for DataTransfer.
     *
     * @param packetNumber  the packet number to confirm
     * @param isTransmitted true is the packet was successfully received
     */
    void sendConfirmation(int packetNumber, boolean isTransmitted);


    // --------------
    //
    /*
    Heart Measurement Service
    */
    // --------------

    /**
     * Enable or disable the Heart Measurement Notifications.
     *
     * @param enable TRUE to enable notification, FALSE to disable.
     * @return TRUE if the request is accepted.
     */
    boolean requestHeartMeasurementNotifications(boolean enable);

    /**
     * Send the Heart Rate Control Point command.
     *
     * @param command The control point command.
     * @return TRUE when the request is sent to the device.
     */
    boolean sendHeartRateControlPoint(byte command);

    // --------------
    //
    /*
    Link Loss Service
     */
    // --------------

    /**
     * Send request of Link Loss Alert Level.
     *
     * @param level The alert level, from 0 to 2.
     * @return TRUE when the request is sent to the device.
     */
    boolean sendLinkLossAlertLevel(@IntRange(from = 0, to = 2) int level);

    /**
     * Request the current Link Loss Alert Level.
     *
     * @return TRUE when the request is valid and sent.
     */
    boolean requestLinkLossAlertLevel();

    // --------------
    //
    /*
    Immediate Alert Service
     */
    // --------------
    boolean sendImmediateAlertLevel(@IntRange(from = 0, to = 2) int level);
    // --------------
    //
    /*
   TX Power Service
    */
    // --------------

    /**
     * Request the current Tx Power level.
     *
     * @return TRUE when the request is valid and sent.
     */
    boolean requestTxPowerLevel();

    // --------------
    //
    /*
   Body Sensor Location
    */
    // --------------
    boolean requestBodySensorLocation();
}
