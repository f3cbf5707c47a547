/*
 * Reads the Google advertising id by binding directly to the Play services identifier service and
 * making one Binder transaction on it. The caller's thread waits up to 10 seconds for the
 * connection. Once bindService has succeeded, the finally block unbinds whether the id was read or
 * an exception was thrown.
 */
package com.quabezo.zdxbisdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 从Google Play服务读取广告ID（gpid），不能在主线程调用。
 */
public class AdvertisingIdClient {

    /**
     * Immutable result that holds only the id string read from the service reply.
     */
    public static final class AdInfo {
        private final String id;

        AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // onServiceConnected is delivered on the main thread, so waiting for it on the main thread
        // could never succeed.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // 未安装Play商店时抛出NameNotFoundException
        context.getPackageManager().getPackageInfo("com.android.vending", 0);

        // Capacity 1: the main thread hands the binder over through this queue, and the blocked
        // caller takes it.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // offer never blocks; if a binder is already queued, a second connection is simply
                // dropped.
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A false result means no binding was made, so nothing needs unbinding and the error is
        // raised outside the try.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play connection failed");
        }
        try {
            // Returns null when 10 seconds pass without a connection, which is turned into an
            // IOException below.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IOException("Google Play service did not connect");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The interface token must match the descriptor the remote service checks before
                // it handles the call.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // Rethrows any exception reported by the remote side before the id string is read.
                reply.readException();
                return new AdInfo(reply.readString());
            } finally {
                // Both Parcels go back to the pool even when the transaction or a read throws.
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }
}
