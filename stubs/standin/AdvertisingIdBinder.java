package standin;

import android.os.Binder;
import android.os.Parcel;

/**
 * Stand-in for Google Play services' advertising-id service, an ad service that is not rebuilt:
 * a binder that answers getId (transaction 1) with the id it was given. A test or the example
 * registers it for the service's intent through Robolectric.
 */
public class AdvertisingIdBinder extends Binder {
    private final String id;

    public AdvertisingIdBinder(String id) {
        this.id = id;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        reply.writeNoException();
        reply.writeString(id);
        return true;
    }
}
