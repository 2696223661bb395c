/* STAND-IN of the native streaming SDK's Java type (not served; the engine is native): an audio object handed to and from the native engine. */
package com.dradenor.zms.avsource;

public class ZmsAudioPlayer {}
