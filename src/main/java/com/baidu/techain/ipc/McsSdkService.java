/*
 * Client-side proxy for a one-method Binder interface that sends a Bundle to the remote side.
 * Proxy2 wraps an IBinder and marshals each sendBundle call into transaction code 1. The call
 * waits for the reply.
 */
package com.baidu.techain.ipc;

public interface McsSdkService extends android.os.IInterface {
    void sendBundle(android.os.Bundle bundle) throws android.os.RemoteException;

    abstract static class Stub extends android.os.Binder implements com.baidu.techain.ipc.McsSdkService {
        public static final int NO_FLAGS = 0;

        public static class Proxy2 implements com.baidu.techain.ipc.McsSdkService {
            public android.os.IBinder remote;

            public Proxy2(android.os.IBinder remote2) {
                this.remote = remote2;
            }

            @Override
            public void sendBundle(android.os.Bundle bundle) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
                    // Writes 1 to mark that a bundle follows, so bundle must be non-null.
                    _data.writeInt(1);
                    bundle.writeToParcel(_data , 0);
                    if (!this.remote.transact(1, _data, _reply, NO_FLAGS)) {
                        int orNothingflags = NO_FLAGS;
                    }
                    // Rethrows any exception the remote side recorded in the reply.
                    _reply.readException();
                } finally {
                    // Pooled parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public android.os.IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
