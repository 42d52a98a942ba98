/*
 * A one-argument function that calls persistLocalizations with the stored DAO and items.
 * LocalizationDao_Impl hands it to Room's withTransaction, so that call runs inside one database
 * transaction.
 */
package core.data.localization;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ClearAndInsertTransaction implements Function1 {

    public final LocalizationDao_Impl dao;
    public final List items;

    public ClearAndInsertTransaction(LocalizationDao_Impl dao, ArrayList items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a Continuation, or the cast throws.
        Continuation continuation = (Continuation) value;
        return LocalizationStore.LocalizationStorePersistence.persistLocalizations(this.dao, this.items, continuation);
    }
}
