/*
 * Fetches an advertising identifier by binding to an external identifier service and making one
 * raw Binder call to it, then reports the outcome through an IGetter. doGet builds the bind intent
 * and a ServiceConnection. Once connected, the connection writes the interface token, sends the
 * first transaction, reads back a string, unbinds itself and hands the string or an error to the
 * getter. Failures of the bind itself are reported straight from doGet.
 */
package com.meltara.speech.voicereadsdk.oaid.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.oaid.IGetter;

/**
 * @Description: 通过设备的广告标识服务获取oaid
 */
public class OAIDFactory {

    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String PACKAGE = "com.google.android.gms";
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private final Context context;

    private OAIDFactory(Context context) {
        // Holds the application context so that the bind and the later unbindService use one
        // context that is not tied to a caller's lifecycle.
        this.context = context.getApplicationContext();
    }

    public static OAIDFactory create(Context context) {
        return new OAIDFactory(context);
    }

    public void doGet(final IGetter getter) {
        Intent intent = new Intent(ACTION);
        // Setting the package makes the service intent explicit, which bindService requires on
        // current Android versions.
        intent.setPackage(PACKAGE);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String id = null;
                Exception error = null;
                try {
                    // The token has to match the remote interface descriptor. readException
                    // rethrows any exception the service wrote into the reply, so only a clean
                    // reply reaches readString.
                    data.writeInterfaceToken(DESCRIPTOR);
                    service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                } catch (Exception e) {
                    error = e;
                } finally {
                    reply.recycle();
                    data.recycle();
                    // Unbinding in finally releases the service after its single call, whether the
                    // transaction succeeded or threw.
                    context.unbindService(this);
                }
                // A null or empty id is treated as a failure. When no exception was caught, an
                // IllegalStateException is put in its place, so onOAIDGetError is never given
                // null.
                if (!TextUtils.isEmpty(id)) {
                    getter.onOAIDGetComplete(id);
                } else {
                    getter.onOAIDGetError(error != null ? error : new IllegalStateException("empty oaid"));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound;
        try {
            // Binding is asynchronous: true only means onServiceConnected may run later, on the
            // main thread. An exception thrown here is reported at once, and no connection
            // follows.
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            getter.onOAIDGetError(e);
            return;
        }
        // On a false return the connection never fires, so this is the getter's only callback.
        if (!bound) {
            getter.onOAIDGetError(new IllegalStateException("advertising id service not bound"));
        }
    }
}
