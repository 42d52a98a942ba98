/*
 * Delivers info window close calls from a binder to the entry registry. onTransact wraps the
 * received delegate in an InfoWindow. The first InfoWindowEntry whose key equals that window gets
 * onClose, while earlier LazyCallbacks entries may consume the event first. Only code 1 is
 * handled; other codes return false.
 */
package maps.events

import android.os.Parcel
import maps.delegate.BinderStub
import maps.delegate.IMapListenerStub
import maps.delegate.ParcelHelper
import maps.handler.InfoWindowCloseHandler
import maps.model.InfoWindow
import maps.nodes.DispatchEntry
import maps.nodes.EntryRegistry
import maps.nodes.InfoWindowEntry
import maps.nodes.LazyCallbacks
import windowclose.CloseBinding

abstract class InfoWindowCloseStub : BinderStub("com.google.android.gms.maps.internal.IOnInfoWindowCloseListener") {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel): Boolean {
        when (code) {
            1 -> {
                with(data) {
                    val markerDelegate = IMapListenerStub.asInterface(readStrongBinder())
                    ParcelHelper.ensureFullyRead(data)
                    val handler = this@InfoWindowCloseStub as InfoWindowCloseHandler
                    val marker = InfoWindow(markerDelegate)
                    val binding = handler.binding as CloseBinding
                    // Dispatch stops at the matching entry or at the first callback that consumes the event
                    for (entry in (binding.registry as EntryRegistry).entries as ArrayList<DispatchEntry>) {
                        // The walk ends at the first equal key, so a duplicate entry later in the
                        // list with the same key is never reached.
                        if (entry is InfoWindowEntry && entry.key == marker) {
                            entry.onClose?.invoke(marker)
                            break
                        }
                        if (entry !is LazyCallbacks) {
                            continue
                        }
                        // A missing callback gives null, which does not equal true, so the loop
                        // continues.
                        val callback = entry.infoWindowClose.value as Function1<Any?, Any?>?
                        if (callback?.invoke(marker) == true) {
                            break
                        }
                    }
                    reply.writeNoException()
                }
                return true
            }
            else -> {
                return false
            }
        }
    }
}
