/*
 * Receives polyline clicks that arrive through a binder and passes them to the callbacks in the
 * handler's entry registry. onTransact decodes the polyline delegate, wraps it in a Polyline and
 * offers it, in list order, to each LazyCallbacks entry's polyline-click callback until one
 * returns true. The empty success reply is written once the walk ends. Transaction codes other
 * than 1 return false.
 */
package maps.events

import android.os.Parcel
import maps.delegate.BinderStub
import maps.delegate.IPolylineDelegate
import maps.delegate.ParcelHelper
import maps.delegate.PolylineDelegateProxy
import maps.handler.PolylineClickHandler
import maps.model.Polyline
import maps.nodes.DispatchEntry
import maps.nodes.EntryRegistry
import maps.nodes.LazyCallbacks
import maps.nodes.PolylineEntry
import polylines.PolylineBinding

abstract class PolylineClickStub : BinderStub("com.google.android.gms.maps.internal.IOnPolylineClickListener") {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel): Boolean {
        when (code) {
            1 -> {
                with(data) {
                    val binder = readStrongBinder()
                    // A null binder gives a null delegate; a binder object in the same process is
                    // used directly, and any other binder goes through PolylineDelegateProxy.
                    val markerDelegate: IPolylineDelegate? = if (binder == null) {
                        null
                    } else {
                        val local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate")
                        if (local is IPolylineDelegate) local else PolylineDelegateProxy(binder)
                    }
                    ParcelHelper.ensureFullyRead(data)
                    // The stub must be subclassed by a PolylineClickHandler, whose binding must be
                    // a PolylineBinding, or the casts throw.
                    val handler = this@PolylineClickStub as PolylineClickHandler
                    val marker = Polyline(markerDelegate)
                    val binding = handler.binding as PolylineBinding
                    // Dispatch stops at the matching entry or at the first callback that consumes the event
                    for (entry in (binding.registry as EntryRegistry).entries as ArrayList<DispatchEntry>) {
                        if (entry is PolylineEntry && null == marker) {
                            break
                        }
                        if (entry !is LazyCallbacks) {
                            continue
                        }
                        // Only LazyCallbacks entries reach this line, and a true result consumes
                        // the click for all later entries.
                        val callback = entry.polylineClick.value as Function1<Any?, Any?>?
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
