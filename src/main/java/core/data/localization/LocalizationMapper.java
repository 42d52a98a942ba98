/*
 * A three-argument suspend lambda that turns a list of LocalizationItem rows into a Localization
 * holding a key-to-value map. invoke builds a fresh instance for each call, stores the first
 * argument as list and runs it at once; it never suspends. The second argument must be a Unit or
 * null, or its cast throws.
 */
package core.data.localization;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(
    c = "tormevan.core.data.app.LocalizationRepositoryImpl$localization$2$2", f = "LocalizationRepositoryImpl.kt", l = {}, m = "invokeSuspend"
)
public final class LocalizationMapper extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public List list;

    public LocalizationMapper(Continuation<? super LocalizationMapper> cont) {
        super(3, (Continuation) cont);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        List list = (List) p1;
        Unit unit = (Unit) p2;
        Continuation continuation = (Continuation) p3;
        LocalizationMapper mapper = new LocalizationMapper(continuation);
        mapper.list = (List) list;
        return mapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspendedSingleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable items = (Iterable) list;
        // The map is sized so it never rehashes. collectionSizeOrDefault takes the size of a
        // Collection, or 10 for any other Iterable, and mapCapacity adds room for the load factor:
        // 30 items give 41. A result below 16 is raised to 16, so 5 items give 7 and then 16.
        int expectedSize = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(items, 10));
        int capacity = expectedSize < 16 ? 16 : expectedSize;
        Map<String, String> map = new LinkedHashMap<>(capacity);
        // The list must hold only LocalizationItem, or the loop throws on a cast.
        for (LocalizationItem item : (Iterable<LocalizationItem>) items) {
            // LinkedHashMap keeps row order. For a duplicate key the later value wins, but the key
            // keeps its first position; null keys and values are stored as they are.
            map.put(item.getKey(), item.getValue());
        }
        return new Localization(map);
    }
}
