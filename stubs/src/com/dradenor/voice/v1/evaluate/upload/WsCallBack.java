/* STAND-IN of the vendor speech SDK (not served): connection events of an uploader. */
package com.dradenor.voice.v1.evaluate.upload;

public interface WsCallBack {
    void onOpen();
    void onConnecting();
    void onSendData();
}
