/*
 * Compose dispose hook that goes through the connection list held in a MutableState and calls C0
 * on each connection's field a. After the loop it calls d on the manager.
 */
package app.ui.taxi;

import android.os.RemoteException;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

import java.util.Iterator;
import java.util.List;

import rx.a_2;
import sc.n_2;
import sc.s_2;

public final class MultiConnectionDisposer implements DisposableEffectResult {
    public final MutableState connections;
    public final a_2 manager;

    public MultiConnectionDisposer(a_2 manager, MutableState connections) {
        this.manager = manager;
        this.connections = connections;
    }

    @Override
    public final void dispose() {
        // The state's value is cast to a List, and each element to n_2.
        List list = (List) this.connections.getValue();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            n_2 connection = (n_2) it.next();
            try {
                connection.a.C0();
            } catch (RemoteException e) {
                // A RemoteException is wrapped in s_2 and thrown. This ends the loop early and
                // skips manager.d().
                throw new s_2(e);
            }
        }
        this.manager.d();
    }
}
