/* STAND-IN of the native speech recognizer (not served): it recognizes nothing (a feed, b final result, c partial result, d free). */
package com.syronix.nativeso;

public class Recognizer {
    public Recognizer(Model model, String params, float sampleRate, int mode) {
    }

    public Recognizer(Model model, float sampleRate) {
    }

    public boolean a(byte[] data, int length) {
        return false;
    }

    public String b() {
        return "";
    }

    public String c() {
        return "";
    }

    public void d() {
    }
}
