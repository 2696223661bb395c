package com.syronix.iot.mid.gaiable.service;

import android.bluetooth.BluetoothDevice;

import com.syronix.iot.mid.gaiable.gaia.UpgradeManagerProxy;

import app.ble.gaia.BleScanContext;
import e.z.l.c.gatt.GattServices;

/**
 * Connection to one remote device at a time, carrying GAIA packets over GATT. getDevice() returns
 * null while nothing is connected. The boolean results of the request methods report only whether
 * a request was sent or accepted. The device's answer comes later.
 */
public interface BluetoothService {

    /**
     * Initialize this BluetoothService with Settings.
     */
    void init(BleScanContext context);

    /**
     * Enable debug logs for this service.
     */
    void enableDebugLogs(boolean enable);

    /**
     * Set the UpgradeManagerProxy that will manage the update.
     */
    void setUpgradeManager(UpgradeManagerProxy upgradeManagerProxy);

    /**
     * Get the remote device if any is connected.
     *
     * @return Return the current connected device or null.
     */
    BluetoothDevice getDevice();

    /**
     * Get the actual MTU size.
     *
     * @return MTU size.
     */
    int getMtuSize();

    /**
     * Get the actual Bond state of the Device.
     *
     * @return Bond state of the device.
     */
    int getBondState();

    /**
     * Get the actual Connection state of the Device.
     *
     * @return Connection state of the device.
     */
    int getConnectionState();

    /**
     * Return the device supported services.
     *
     * @return Device supported services.
     */
    GattServices getGattSupport();

    /**
     * Send a GAIA packet to the peer device.
     *
     * @param packet A GAIA packet.
     * @return true or false depending on whether command has been sent.
     */
    boolean sendGAIAPacket(byte[] packet);

    /**
     * Connect to a device using its address.
     *
     * @param deviceAddress A device MAC address.
     * @return TRUE when service try to connect to the device.
     */
    boolean connectToDevice(String deviceAddress);

    /**
     * Re-connect to the last device used if possible.
     *
     * @return TRUE when service try to reconnect to the device.
     */
    boolean reconnectToDevice();

    /**
     * Disconnect the currently connected device if needed.
     */
    void disconnectDevice();

    /**
     * Check that the GATT connection is ready.
     *
     * @return TRUE if the GATT is ready.
     */
    boolean isGattReady();

    /**
     * Check that the GAIA connection is ready.
     *
     * @return TRUE if the GAIA is ready.
     */
    boolean isGaiaReady();

    /**
     * Change preferred Connection Priority.
     *
     * @param priority The requested connection priority.
     */
    void requestConnectionPriority(int priority);

    /**
     * Set a new MTU.
     *
     * @param mtu New MTU.
     * @return TRUE when the request to change MTU is valid.
     */
    boolean setMTUSize(int mtu);

    /**
     * Get the Battery Levels of the current device.
     */
    boolean requestBatteryLevels();

    /**
     * Get the current Transport Connection type.
     *
     * @return The transport type.
     */
    int getTransport();

    // --------------
    //
    /*
    Generic Attribute low level requests
     */
    // --------------

    /**
     * Send a command to the GAIA service characteristic command endpoint.
     *
     * @param value The full command to send.
     * @return TRUE when the request is sent to the device.
     */
    boolean sendGaiaCommandEndpoint(byte[] value);

    /**
     * Send a data to the GAIA service characteristic data endpoint.
     *
     * @param value           The full command to send.
     * @param confirmedPacket TRUE if the packet need to be confirmed.
     * @return TRUE when the request is sent to the device.
     */
    boolean sendGaiaDataEndpoint(byte[] value, boolean confirmedPacket);

    /**
     * Takes a boxed Boolean, so callers can pass null as well as true or false. This is unlike the
     * primitive flags used elsewhere in this interface. An implementation has to decide what null
     * means.
     */
    void regiseterDataCharacteristicNotififcation(Boolean isShow);
}
