/* STAND-IN of the speech SDK's websocket reply bean (not served): the fields the uploader reads. */
package com.dradenor.voice.v1.evaluate.model_net;

public class RespResult {
    public int status;
    public int is_final;
    public String type;
}
