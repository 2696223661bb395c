/* STAND-IN for the exception of the headset chip vendor's GAIA library (not served). */
package com.qualcomm.qti.libraries.gaia;

public class GaiaException extends Exception {
    public GaiaException(String message) {
        super(message);
    }
}
