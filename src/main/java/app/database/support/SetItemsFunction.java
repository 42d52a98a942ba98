/*
 * Binds a DAO, an item id and a list to a replaceScreenItems call, leaving the continuation as the
 * single argument supplied later.
 */
package app.database.support;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class SetItemsFunction implements Function1 {

    public final ServiceModule dao;
    public final String itemId;
    public final List items;

    public SetItemsFunction(ServiceModule dao, String itemId, ArrayList items) {
        this.dao = dao;
        this.itemId = itemId;
        this.items = items;
    }

    @Override
    public final Object invoke(Object p) {
        ServiceModule dao = this.dao;
        // getClass acts only as a null check and throws NullPointerException if dao is null.
        dao.getClass();
        return SupportScreenRepository.SupportScreenRepositoryDefaults.replaceScreenItems(dao, this.itemId, this.items, (Continuation) p);
    }
}
