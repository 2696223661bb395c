/*
 * Wraps a native model handle. The path-and-mode constructor creates an owned handle through
 * NextStarJNI, release frees it only when owned and then zeroes the pointer, and finalize calls
 * release.
 */
package com.syronix.nativeso;

public class Model {
    public transient boolean owned;
    public transient long nativePtr;

    public Model(long nativePtr, boolean owned) {
        this.owned = owned;
        this.nativePtr = nativePtr;
    }

    public static long getPointer(Model model) {
        return model == null ? 0L : model.nativePtr;
    }

    public synchronized void release() {
        long ptr = this.nativePtr;
        if(ptr != 0L) {
            if(this.owned) {
                this.owned = false;
                NextStarJNI.delete_Model(ptr);
            }

            // Zeroing the pointer makes any later release do nothing and makes getPointer return
            // 0.
            this.nativePtr = 0L;
        }
    }

    @Override
    public void finalize() {
        this.release();
    }

    public Model(String path, int mode) {
        this(NextStarJNI.new_Model(path, mode), true);
    }
}
