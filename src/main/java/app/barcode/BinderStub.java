/*
 * A local binder object that is its own interface, so asBinder returns this instance.
 */
package app.barcode;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BinderStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
