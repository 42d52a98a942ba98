/*
 * Binder client helper. obtainRequestParcel starts a request stamped with the interface
 * descriptor. The two transact methods send it synchronously, rethrow any exception the remote
 * side wrote into the reply, and always recycle the request parcel.
 */
package app.barcode;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
   public final IBinder binder;
   public final String descriptor;

   public RemoteProxy(IBinder binder, String descriptor) {
      this.binder = binder;
      this.descriptor = descriptor;
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }

   public final void transactVoid(Parcel data, int code) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         // Flag 0 makes the call synchronous, so the reply is filled by the time transact returns.
         this.binder.transact(code, data, reply, 0);
         reply.readException();
      } finally {
         data.recycle();
         reply.recycle();
      }

   }

   // On success the reply parcel is handed to the caller, who recycles it.
   public final Parcel transactForResult(Parcel data, int code) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.binder.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      return reply;
   }

   public final Parcel obtainRequestParcel() {
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken(this.descriptor);
      return parcel;
   }
}
