/*
 * Defines a Binder interface through which a client hands log records and log-control requests to
 * a service, possibly in another process. Stub is the receiving side: onTransact checks the
 * interface token and maps transaction codes 1 to 5 onto the five abstract methods. Proxy2 is the
 * calling side: each method writes the token and its arguments into a Parcel, sends them with
 * transact under the matching code, and reads back any exception. asInterface chooses between a
 * local object and a proxy. The argument order each proxy method writes must match the order its
 * Stub branch reads.
 */
package com.syronix.iot.union.mod.logclient;

public interface ILogService extends android.os.IInterface {
    /**
     * Subclasses implement the five methods; the instance itself is the Binder that receives
     * incoming transactions.
     */
    public static abstract class Stub extends android.os.Binder implements com.syronix.iot.union.mod.logclient.ILogService {
        /**
         * Token written at the head of every request and checked by enforceInterface; it also keys
         * the local-interface lookup in asInterface.
         */
        private static final java.lang.String DESCRIPTOR = "com.syronix.iot.union.mod.logclient.ILogService";

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface returns
            // it directly when caller and service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the binder's own ILogService when it is local.
         * Otherwise it returns a new Proxy2 that marshals every call through transact.
         */
        public static com.syronix.iot.union.mod.logclient.ILogService asInterface(android.os.IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            android.os.IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof com.syronix.iot.union.mod.logclient.ILogService)) {
                return new com.syronix.iot.union.mod.logclient.ILogService.Stub.Proxy2(iBinder);
            }
            return (com.syronix.iot.union.mod.logclient.ILogService) queryLocalInterface;
        }

        /**
         * Fallback consulted by the proxies when transact returns false; it stays null unless some
         * caller assigns Proxy2.sDefaultImpl.
         */
        public static com.syronix.iot.union.mod.logclient.ILogService getDefaultImpl() {
            return com.syronix.iot.union.mod.logclient.ILogService.Stub.Proxy2.sDefaultImpl;
        }

        /**
         * Dispatches by code: 1 log, 2 logs, 3 collectlogcat, 4 saveLogWithPath, 5
         * setDefaultLogSaveFolder. Any other code except the descriptor query falls through to
         * Binder's default handling. Each handled branch returns true, so the caller's transact
         * reports the call as handled.
         */
        @Override
        public boolean onTransact(int i, android.os.Parcel parcel, android.os.Parcel parcel2, int i2) throws android.os.RemoteException {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                // 1598968902 is the interface descriptor query
                                if (i != 1598968902) {
                                    return super.onTransact(i, parcel, parcel2, i2);
                                }
                                parcel2.writeString(DESCRIPTOR);
                                return true;
                            }
                            // enforceInterface reads the token the proxy wrote and throws if it
                            // does not equal DESCRIPTOR, so arguments are read only after the
                            // token matches.
                            parcel.enforceInterface(DESCRIPTOR);
                            setDefaultLogSaveFolder(parcel.readString());
                            // Writes an empty exception header into the reply, so Proxy2's
                            // readException returns normally.
                            parcel2.writeNoException();
                            return true;
                        }
                        parcel.enforceInterface(DESCRIPTOR);
                        saveLogWithPath(parcel.readString(), parcel.readString());
                        parcel2.writeNoException();
                        return true;
                    }
                    parcel.enforceInterface(DESCRIPTOR);
                    // Reads string, long and int in the same order Proxy2.collectlogcat writes
                    // them; any nonzero int becomes true.
                    collectlogcat(parcel.readString(), parcel.readLong(), parcel.readInt() != 0);
                    parcel2.writeNoException();
                    return true;
                }
                parcel.enforceInterface(DESCRIPTOR);
                // createTypedArrayList rebuilds the list with TMLogBean.CREATOR, pairing with
                // writeTypedList in Proxy2.logs.
                logs(parcel.createTypedArrayList(com.syronix.iot.union.mod.logclient.bean.TMLogBean.CREATOR));
                parcel2.writeNoException();
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            // A leading int of 0 means the caller passed null, so log receives null; otherwise the
            // bean follows and is rebuilt by its CREATOR.
            log(parcel.readInt() != 0 ? com.syronix.iot.union.mod.logclient.bean.TMLogBean.CREATOR.createFromParcel(parcel) : null);
            parcel2.writeNoException();
            return true;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Client-side implementation that wraps a remote binder and holds no state beyond mRemote.
         */
        public static class Proxy2 implements com.syronix.iot.union.mod.logclient.ILogService {
            public android.os.IBinder mRemote;

            /**
             * Shared by all proxies; see getDefaultImpl.
             */
            public static com.syronix.iot.union.mod.logclient.ILogService sDefaultImpl;

            public Proxy2(android.os.IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void collectlogcat(java.lang.String str, long j, boolean z) throws android.os.RemoteException {
                // Both parcels come from the pool and are returned in the finally block, even when
                // transact or readException throws.
                android.os.Parcel obtain = android.os.Parcel.obtain();
                android.os.Parcel obtain2 = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(com.syronix.iot.union.mod.logclient.ILogService.Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeLong(j);
                    // The boolean travels as 1 or 0 because the stub reads it back with readInt.
                    obtain.writeInt(z ? 1 : 0);
                    // Flag 0 makes the call synchronous, so the reply is filled when transact
                    // returns. The default implementation is used only when transact returns false
                    // and one has been set; otherwise readException rethrows anything the service
                    // reported.
                    if (this.mRemote.transact(3, obtain, obtain2, 0) || com.syronix.iot.union.mod.logclient.ILogService.Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        com.syronix.iot.union.mod.logclient.ILogService.Stub.getDefaultImpl().collectlogcat(str, j, z);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void log(com.syronix.iot.union.mod.logclient.bean.TMLogBean tMLogBean) throws android.os.RemoteException {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                android.os.Parcel obtain2 = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(com.syronix.iot.union.mod.logclient.ILogService.Stub.DESCRIPTOR);
                    if (tMLogBean != null) {
                        // The 1 or 0 marker lets the stub tell a null bean from a present one.
                        obtain.writeInt(1);
                        tMLogBean.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || com.syronix.iot.union.mod.logclient.ILogService.Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        com.syronix.iot.union.mod.logclient.ILogService.Stub.getDefaultImpl().log(tMLogBean);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void logs(java.util.List<com.syronix.iot.union.mod.logclient.bean.TMLogBean> list) throws android.os.RemoteException {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                android.os.Parcel obtain2 = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(com.syronix.iot.union.mod.logclient.ILogService.Stub.DESCRIPTOR);
                    // writeTypedList writes the size and then each bean; a null list is sent as a
                    // null marker that createTypedArrayList turns back into null.
                    obtain.writeTypedList(list);
                    if (this.mRemote.transact(2, obtain, obtain2, 0) || com.syronix.iot.union.mod.logclient.ILogService.Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        com.syronix.iot.union.mod.logclient.ILogService.Stub.getDefaultImpl().logs(list);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void saveLogWithPath(java.lang.String str, java.lang.String str2) throws android.os.RemoteException {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                android.os.Parcel obtain2 = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(com.syronix.iot.union.mod.logclient.ILogService.Stub.DESCRIPTOR);
                    // The two strings go in order, and the stub passes them to saveLogWithPath in
                    // that same order.
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    if (this.mRemote.transact(4, obtain, obtain2, 0) || com.syronix.iot.union.mod.logclient.ILogService.Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        com.syronix.iot.union.mod.logclient.ILogService.Stub.getDefaultImpl().saveLogWithPath(str, str2);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setDefaultLogSaveFolder(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel obtain = android.os.Parcel.obtain();
                android.os.Parcel obtain2 = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(com.syronix.iot.union.mod.logclient.ILogService.Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    if (this.mRemote.transact(5, obtain, obtain2, 0) || com.syronix.iot.union.mod.logclient.ILogService.Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        com.syronix.iot.union.mod.logclient.ILogService.Stub.getDefaultImpl().setDefaultLogSaveFolder(str);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    /**
     * Each of the five methods below maps to one transaction code handled in Stub.onTransact and
     * sent by the same-named Proxy2 method.
     */
    void collectlogcat(java.lang.String str, long j, boolean z) throws android.os.RemoteException;

    void log(com.syronix.iot.union.mod.logclient.bean.TMLogBean tMLogBean) throws android.os.RemoteException;

    void logs(java.util.List<com.syronix.iot.union.mod.logclient.bean.TMLogBean> list) throws android.os.RemoteException;

    void saveLogWithPath(java.lang.String str, java.lang.String str2) throws android.os.RemoteException;

    void setDefaultLogSaveFolder(java.lang.String str) throws android.os.RemoteException;
}
