package adid;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the device's advertising-id service (Google Play services, an ad service that is
 * not rebuilt here). It checks the interface token and answers the first call transaction with the
 * id it was handed. Register it through Robolectric's
 * shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(...).
 */
public class AdvertisingIdServiceStub extends Binder {

    public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private final String id;

    public AdvertisingIdServiceStub(String id) {
        this.id = id;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        reply.writeString(id);
        return true;
    }
}
