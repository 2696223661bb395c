/* STAND-IN of the vendor speech SDK (not served): a downloaded native evaluation model. */
package com.dradenor.voice.audio_model;

public class ModelResRoot {
    public String dirPath;
}
