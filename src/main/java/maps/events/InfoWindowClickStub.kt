/*
 * Handles info window clicks that arrive through a binder. onTransact builds an InfoWindow from
 * the delegate in the parcel and searches the registry entries in order. Entries that are not
 * LazyCallbacks and do not match are skipped. Code 1 is the only transaction it accepts.
 */
package maps.events

import android.os.Parcel
import app.dispatch.ClickBinding
import maps.delegate.BinderStub
import maps.delegate.IMapListenerStub
import maps.delegate.ParcelHelper
import maps.handler.InfoWindowClickHandler
import maps.model.InfoWindow
import maps.nodes.DispatchEntry
import maps.nodes.EntryRegistry
import maps.nodes.InfoWindowEntry
import maps.nodes.LazyCallbacks

abstract class InfoWindowClickStub : BinderStub("com.google.android.gms.maps.internal.IOnInfoWindowClickListener") {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel): Boolean {
        when (code) {
            1 -> {
                with(data) {
                    // Here the delegate is made by IMapListenerStub.asInterface rather than by a
                    // local query and proxy as in the shape stubs.
                    val markerDelegate = IMapListenerStub.asInterface(readStrongBinder())
                    ParcelHelper.ensureFullyRead(data)
                    val handler = this@InfoWindowClickStub as InfoWindowClickHandler
                    val marker = InfoWindow(markerDelegate)
                    val binding = handler.binding as ClickBinding
                    // Dispatch stops at the matching entry or at the first callback that consumes the event
                    for (entry in (binding.registry as EntryRegistry).entries as ArrayList<DispatchEntry>) {
                        // Matching depends on InfoWindow's equals against the entry key; on a
                        // match the walk ends even when onClick is null.
                        if (entry is InfoWindowEntry && entry.key == marker) {
                            entry.onClick?.invoke(marker)
                            break
                        }
                        if (entry !is LazyCallbacks) {
                            continue
                        }
                        // Each LazyCallbacks entry ahead of the match may take the event first by
                        // returning true.
                        val callback = entry.infoWindowClick.value as Function1<Any?, Any?>?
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
