/*
 * Receives circle clicks that arrive through a binder and passes them to the callbacks in the
 * handler's entry registry. onTransact reads the clicked circle's delegate from the parcel and
 * wraps it in a Circle. It then walks the registry entries in list order, giving the circle to
 * each LazyCallbacks entry's circle-click callback. Only transaction code 1 is handled; any other
 * code returns false and is left to other handling.
 */
package maps.events

import android.os.Parcel
import app.dispatch.CircleBinding
import maps.delegate.BinderStub
import maps.delegate.CircleDelegateProxy
import maps.delegate.ICircleDelegate
import maps.delegate.ParcelHelper
import maps.handler.CircleClickHandler
import maps.model.Circle
import maps.nodes.CircleEntry
import maps.nodes.DispatchEntry
import maps.nodes.EntryRegistry
import maps.nodes.LazyCallbacks

abstract class CircleClickStub : BinderStub("com.google.android.gms.maps.internal.IOnCircleClickListener") {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel): Boolean {
        when (code) {
            1 -> {
                with(data) {
                    val binder = readStrongBinder()
                    // A null binder gives a null delegate; a binder object inside this process is
                    // used directly through queryLocalInterface, and any other binder is reached
                    // through CircleDelegateProxy.
                    val markerDelegate: ICircleDelegate? = if (binder == null) {
                        null
                    } else {
                        val local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate")
                        if (local is ICircleDelegate) local else CircleDelegateProxy(binder)
                    }
                    ParcelHelper.ensureFullyRead(data)
                    // The concrete stub must also be a CircleClickHandler, or this cast throws
                    // ClassCastException.
                    val handler = this@CircleClickStub as CircleClickHandler
                    val marker = Circle(markerDelegate)
                    val binding = handler.binding as CircleBinding
                    // Dispatch stops at the matching entry or at the first callback that consumes the event
                    for (entry in (binding.registry as EntryRegistry).entries as ArrayList<DispatchEntry>) {
                        if (entry is CircleEntry && null == marker) {
                            break
                        }
                        if (entry !is LazyCallbacks) {
                            continue
                        }
                        // A result of false, null or anything that is not a Boolean lets the walk
                        // go on to later entries.
                        val callback = entry.circleClick.value as Function1<Any?, Any?>?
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
