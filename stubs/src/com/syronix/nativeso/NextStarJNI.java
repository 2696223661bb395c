/* STAND-IN of the native speech recognizer's JNI (not served): no native model is ever loaded here. */
package com.syronix.nativeso;

public class NextStarJNI {
    public static long new_Model(String path, int mode) {
        return 0L;
    }

    public static void delete_Model(long ptr) {
    }
}
