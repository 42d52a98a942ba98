/*
 * Mirrors a remote list of ItemNode objects in a local ArrayList and forwards lifecycle events to
 * each item. The constructor registers ten callbacks with the remote side, each wrapping this
 * adapter. The overridden methods then keep items in step: b inserts, e moves, f removes a range,
 * and j clears the remote side and then the local list.
 */
package app.remote;

import android.os.RemoteException;

import java.util.ArrayList;

public final class RemoteItemAdapter extends f2.a_2 {
    public final qc.a_2 remote;
    public final ArrayList items;

    public RemoteItemAdapter(qc.a_2 remote, qc.c_2 config) {
        super(RootNode.INSTANCE);
        this.remote = remote;
        this.items = new ArrayList();
        // Registrations run in a fixed order; if one throws RemoteException it is wrapped in
        // sc.s_2 and the callbacks after it are never registered.
        qc.y_2 changeCallback = new qc.y_2(new app.dispatch.HandlerAdapter(6, this));
        rc.b_2 remoteBinder = remote.a;
        try {
            remoteBinder.f1(changeCallback);
            qc.x_2 insertionCallback = new qc.x_2(new app.events.EventHandler(6, this));
            try {
                remoteBinder.s0(insertionCallback);
                remote.l(new app.dispatch.CallbackAdapter(5, this));
                qc.a0_2 onComposedCallback = new qc.a0_2(new app.callbacks.CallbackHandler(7, this));
                try {
                    remoteBinder.e2(onComposedCallback);
                    remote.k(new app.dispatch.ListenerAdapter(6, this));
                    qc.p_2 invalidateCallback = new qc.p_2(new app.dispatch.ActionAdapter(4, this));
                    try {
                        remoteBinder.P0(invalidateCallback);
                        qc.r_2 activeChangeCallback = new qc.r_2(new app.listeners.ChangeListener(this));
                        try {
                            remoteBinder.x1(activeChangeCallback);
                            qc.q_2 detachedListener = new qc.q_2(new app.actions.ActionListener(this));
                            try {
                                remoteBinder.v0(detachedListener);
                                qc.o_2 abandonedListener = new qc.o_2(new AdapterListener(this));
                                try {
                                    remoteBinder.Q(abandonedListener);
                                    qc.s_2 resolveListener = new qc.s_2(new ConfigListener(config, new AdapterProvider(this)));
                                    try {
                                        remoteBinder.d1(resolveListener);
                                    } catch (RemoteException e) {
                                        throw new sc.s_2(e);
                                    }
                                } catch (RemoteException e) {
                                    throw new sc.s_2(e);
                                }
                            } catch (RemoteException e) {
                                throw new sc.s_2(e);
                            }
                        } catch (RemoteException e) {
                            throw new sc.s_2(e);
                        }
                    } catch (RemoteException e) {
                        throw new sc.s_2(e);
                    }
                } catch (RemoteException e) {
                    throw new sc.s_2(e);
                }
            } catch (RemoteException e) {
                throw new sc.s_2(e);
            }
        } catch (RemoteException e) {
            throw new sc.s_2(e);
        }
    }

    @Override public final void b(int i, Object obj) {
        ItemNode item = (ItemNode) obj;
        this.items.add(i, item);
        // onAttached runs only after the item is in the list, so it is already reachable by index.
        item.onAttached();
    }

    @Override public final void h(int i, Object obj) {
        ItemNode item = (ItemNode) obj;
    }

    @Override public final void j() {
        qc.a_2 remote = this.remote;
        remote.getClass();
        try {
            // The remote side is cleared first; if that throws, no item receives onCleared and the
            // local list keeps its contents.
            remote.a.clear();
        } catch (RemoteException e) {
            throw new sc.s_2(e);
        }
        for (ItemNode item : (ArrayList<ItemNode>) this.items) {
            item.onCleared();
        }
        this.items.clear();
    }

    @Override public final void e(int fromIndex, int toIndex, int itemCount) {
        ArrayList items = this.items;
        // Moving forward subtracts itemCount because the moved items are removed before
        // reinsertion. For [A, B, C, D] with from 0, to 4, count 2: destination 2, giving [C, D,
        // A, B].
        int destination = fromIndex > toIndex ? toIndex : toIndex - itemCount;
        if (itemCount == 1) {
            // Adjacent single moves become a swap: from 1 to 2 turns [A, B, C] into [A, C, B]. A
            // non-adjacent single move such as from 0 to 3 on [A, B, C, D] removes A and inserts
            // it at 2, giving [B, C, A, D].
            if (fromIndex == toIndex + 1 || fromIndex == toIndex - 1) {
                items.set(fromIndex, items.set(toIndex, items.get(fromIndex)));
                return;
            } else {
                items.add(destination, items.remove(fromIndex));
                return;
            }
        }
        // The range is copied before clearing, because subList is a view that clear() empties.
        ArrayList removedSublist = new ArrayList(items.subList(fromIndex, fromIndex + itemCount));
        items.subList(fromIndex, fromIndex + itemCount).clear();
        items.addAll(destination, removedSublist);
    }

    @Override public final void f(int startIndex, int itemCount) {
        // onRemoved is called while items are still in the list, so indices startIndex to
        // startIndex + itemCount - 1 must exist.
        for (int i = 0; i < itemCount; i++) {
            ((ItemNode) this.items.get(startIndex + i)).onRemoved();
        }
        if (itemCount == 1) {
            this.items.remove(startIndex);
        } else {
            this.items.subList(startIndex, startIndex + itemCount).clear();
        }
    }
}
