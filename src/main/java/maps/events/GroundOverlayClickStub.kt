/*
 * Turns ground overlay clicks delivered over a binder into calls on registered callbacks. For
 * transaction code 1, onTransact decodes the overlay's delegate, wraps it in a GroundOverlay and
 * offers it, in registry order, to the ground-overlay-click callback of each LazyCallbacks entry.
 * It then writes an empty success reply. Unknown codes return false and are not handled here.
 */
package maps.events

import android.os.Parcel
import maps.delegate.BinderStub
import maps.delegate.GroundOverlayDelegateProxy
import maps.delegate.IGroundOverlayDelegate
import maps.delegate.ParcelHelper
import maps.handler.GroundOverlayClickHandler
import maps.model.GroundOverlay
import maps.nodes.DispatchEntry
import maps.nodes.EntryRegistry
import maps.nodes.GroundOverlayEntry
import maps.nodes.LazyCallbacks
import overlays.GroundOverlayBinding

abstract class GroundOverlayClickStub : BinderStub("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener") {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel): Boolean {
        when (code) {
            1 -> {
                with(data) {
                    val binder = readStrongBinder()
                    // A null binder leaves the delegate null; a binder object in the same process
                    // is used as it is, and any other binder is wrapped in
                    // GroundOverlayDelegateProxy for remote calls.
                    val markerDelegate: IGroundOverlayDelegate? = if (binder == null) {
                        null
                    } else {
                        val local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate")
                        if (local is IGroundOverlayDelegate) local else GroundOverlayDelegateProxy(binder)
                    }
                    ParcelHelper.ensureFullyRead(data)
                    // This cast holds only for subclasses that also implement
                    // GroundOverlayClickHandler.
                    val handler = this@GroundOverlayClickStub as GroundOverlayClickHandler
                    val marker = GroundOverlay(markerDelegate)
                    val binding = handler.binding as GroundOverlayBinding
                    // Dispatch stops at the matching entry or at the first callback that consumes the event
                    for (entry in (binding.registry as EntryRegistry).entries as ArrayList<DispatchEntry>) {
                        if (entry is GroundOverlayEntry && null == marker) {
                            break
                        }
                        if (entry !is LazyCallbacks) {
                            continue
                        }
                        val callback = entry.groundOverlayClick.value as Function1<Any?, Any?>?
                        if (callback?.invoke(marker) == true) {
                            break
                        }
                    }
                    // The reply is written only after dispatch ends, so an exception thrown by a
                    // callback escapes before any reply header is written.
                    reply.writeNoException()
                }
                return true
            }
            else -> return false
        }
    }
}
