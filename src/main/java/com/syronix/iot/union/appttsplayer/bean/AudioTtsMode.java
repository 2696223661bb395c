/*
 * Selects the audio source: spoken TTS text, a raw resource id, or a URL.
 */
package com.syronix.iot.union.appttsplayer.bean;

public enum AudioTtsMode {

    /**
     * 使用tts播放
     */
    TTS,

    /**
     * 使用raw资源id
     */
    RAW_ID,

    /**
     * 使用url地址播放
     */
    URL,

}
