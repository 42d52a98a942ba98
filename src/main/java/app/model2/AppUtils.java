/*
 * Collects unrelated static helpers: building ShippingInfo from a contact JSON object, checking a
 * runtime permission together with its app op, deleting a directory tree through a FileStore,
 * fitting text layout constraints, shifting a text range after a deletion, removing elements from
 * a set and testing state codes. The only shared state is instanceCache, which getInstance creates
 * lazily under the class lock. As an ObjectFactory, an instance of the class produces a fresh
 * empty TreeMap on each call.
 */
package app.model2;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import androidx.compose.ui.Modifier;

import app.barcode.CountedCollection;
import app.compat.AppOpsApi23;
import app.compat.AppOpsApi29;
import app.editing.TextRanges;
import app.factory.ObjectFactory;
import app.filesystem.FilePath;
import app.input.TextRangeFactory;
import app.json.JsonUtils;
import app.layout.ConstraintsFactory;
import app.layout.LayoutConstraints;
import app.math.ComplexNumber;
import app.payment.Address;
import app.payment.ShippingInfo;
import app.ranges.RangeUtils;
import app.state.SourceState;
import app.storage.FileStore;
import app.text.TextMetrics;
import app.util.ObjectUtils;
import app.view.StateWrapper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

public final class AppUtils implements com.google.gson.internal.n_2, ObjectFactory {
    /**
     * Stays null until the first getInstance call creates it.
     */
    public static InstanceCache instanceCache;

    /**
     * Each call returns a new, empty TreeMap, so no two callers share a map.
     */
    @Override
    public Object f() {
        return new TreeMap<>();
    }

    /**
     * Reads the optional "address" object and the top-level "name" and "phone" keys. When
     * "address" is absent or is not a JSON object, the address is null rather than an empty
     * Address.
     */
    public static ShippingInfo parseContact(JSONObject json) {
        JSONObject addressJson = json.optJSONObject("address");
        Address address;
        if (addressJson != null) {
            address = new Address(JsonUtils.optString("city", addressJson), JsonUtils.optString("country", addressJson), JsonUtils.optString("line1", addressJson), JsonUtils.optString("line2", addressJson), JsonUtils.optString("postal_code", addressJson), JsonUtils.optString("state", addressJson));
        } else {
            address = null;
        }
        return new ShippingInfo(address, JsonUtils.optString("name", json), JsonUtils.optString("phone", json));
    }

    /**
     * Returns 0 when the permission is granted and its app op, if it has one, returns 0. Returns
     * -1 when the permission itself is denied or no package is found for the uid. Returns -2 when
     * the app op check gives any other result.
     */
    public static int checkOpPermission(Context context, String permission) {
        String op;
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int checkPermission = context.checkPermission(permission, myPid, myUid);
        // -1 is PackageManager.PERMISSION_DENIED; the app op check is skipped in that case.
        if (checkPermission == -1) {
            return -1;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 23, op stays null, so the method returns 0 on the permission check alone.
        if (sdkInt >= 23) {
            op = AppOpsApi23.permissionToOp(permission);
        } else {
            op = null;
        }
        if (op != null) {
            // Falls back to the first package that shares this uid when the context reports no
            // package name.
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                if (packagesForUid != null && packagesForUid.length > 0) {
                    packageName = packagesForUid[0];
                } else {
                    return -1;
                }
            }
            int noteProxyOpNoThrow = 1;
            // myUid was read from this same process, so this test reduces to whether packageName
            // is still the context's own package.
            if (android.os.Process.myUid() == myUid && ObjectUtils.areEqual(context.getPackageName(), packageName)) {
                if (sdkInt >= 29) {
                    AppOpsManager manager = AppOpsApi29.getAppOpsManager(context);
                    // On API 29 and above, the op is checked first for the calling uid. Only if
                    // that returns 0 is it checked again for this app's uid and op package name,
                    // so both checks must return 0.
                    noteProxyOpNoThrow = AppOpsApi29.checkOpNoThrow(manager, op, Binder.getCallingUid(), packageName);
                    if (noteProxyOpNoThrow == 0) {
                        noteProxyOpNoThrow = AppOpsApi29.checkOpNoThrow(manager, op, myUid, AppOpsApi29.getOpPackageName(context));
                    }
                } else if (sdkInt >= 23) {
                    // On API 23 to 28, the op is noted as a proxy for packageName instead of being
                    // checked.
                    noteProxyOpNoThrow = AppOpsApi23.noteProxyOpNoThrow(AppOpsApi23.getSystemService(context, AppOpsManager.class), op, packageName);
                }
            } else if (sdkInt >= 23) {
                noteProxyOpNoThrow = AppOpsApi23.noteProxyOpNoThrow(AppOpsApi23.getSystemService(context, AppOpsManager.class), op, packageName);
            }
            if (noteProxyOpNoThrow != 0) {
                return -2;
            }
        }
        return 0;
    }

    /**
     * Negative input gives a purely imaginary root, for example -4 gives (0, 2). Zero and positive
     * input give a real root, for example 9 gives (3, 0). NaN is not below 0, so it lands in the
     * real part.
     */
    public static final ComplexNumber complexSqrt(double value) {
        return value < 0.0 ? new ComplexNumber(0.0, Math.sqrt(Math.abs(value))) : new ComplexNumber(Math.sqrt(value), 0.0);
    }

    public static StateWrapper wrapState(SourceState state) {
        return new StateWrapper(state);
    }

    /**
     * Deletes every entry below the directory, descending into subdirectories first.
     * A missing directory is ignored; the first failure is rethrown after all entries were tried.
     */
    public static final void deleteRecursively(FileStore fileStore, FilePath directory) {
        try {
            List<FilePath> children;
            try {
                children = fileStore.list(directory);
            } catch (FileNotFoundException ignored) {
                return;
            }
            IOException firstError = null;
            for (FilePath child : children) {
                try {
                    // Recursion empties a subdirectory before the delete call below removes the
                    // subdirectory itself.
                    if (fileStore.metadata(child).isDirectory) {
                        deleteRecursively(fileStore, child);
                    }
                    fileStore.delete(child);
                } catch (IOException e) {
                    // Keeps only the first IOException; the loop goes on, so later siblings are
                    // still attempted.
                    if (firstError == null) {
                        firstError = e;
                    }
                }
            }
            if (firstError != null) {
                throw firstError;
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets the checked IOException escape a method that declares no throws
            // clause; unchecked throwables pass through unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Two nulls count as equal; one null and one non-null do not.
     */
    public static boolean objectsEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Width stays bounded by the incoming max width only when softWrap is set or overflow is 2 and
     * the constraints have a bounded width; otherwise the max is Integer.MAX_VALUE.
     */
    public static final long finalConstraints(long constraints, boolean softWrap, int overflow, float maxIntrinsicWidth) {
        int maxWidth;
        if ((softWrap || overflow == 2) && LayoutConstraints.hasBoundedWidth(constraints)) {
            maxWidth = LayoutConstraints.getMaxWidth(constraints);
        } else {
            maxWidth = Integer.MAX_VALUE;
        }
        // When the min width already equals the chosen max, that value is used. Otherwise the
        // intrinsic width, passed through ceilToInt, is clamped by coerceIn to [min, max]; for
        // example, min 0, max 200 and intrinsic 150.3 give 151. The incoming max height is passed
        // through unchanged.
        return ConstraintsFactory.create(LayoutConstraints.getMinWidth(constraints) != maxWidth ? RangeUtils.coerceIn(TextMetrics.ceilToInt(maxIntrinsicWidth), LayoutConstraints.getMinWidth(constraints), maxWidth) : maxWidth, LayoutConstraints.getMaxHeight(constraints), 5);
    }

    public static final Modifier scale(Modifier modifier, float scale) {
        // A scale of exactly 1 returns the modifier as is. Any other value is passed as both the x
        // and the y argument of the graphics call.
        return scale != 1.0F
                ? androidx.compose.ui.graphics.a_2.b(modifier, scale, scale, 0.0F, 0.0F, 0.0F, null, false, 131068) : modifier;
    }

    /** Moves or shrinks the target range to account for the deleted range. */
    public static final long updateRangeAfterDelete(long target, long deleted) {
        int min = TextRanges.getMin(target);
        int max = TextRanges.getMax(target);
        // The ranges overlap only when each starts before the other ends. Ranges that only touch,
        // such as target 2..5 and deleted 5..8, are treated as disjoint.
        if (TextRanges.getMin(deleted) < TextRanges.getMax(target) && TextRanges.getMin(target) < TextRanges.getMax(deleted)) {
            // When the deletion covers the whole target, the target collapses to an empty range at
            // the deletion start; for example, target 4..6 and deleted 2..8 give 2..2.
            if (TextRanges.getMin(deleted) <= TextRanges.getMin(target) && TextRanges.getMax(target) <= TextRanges.getMax(deleted)) {
                min = TextRanges.getMin(deleted);
                max = min;
            } else if (TextRanges.getMin(target) <= TextRanges.getMin(deleted) && TextRanges.getMax(deleted) <= TextRanges.getMax(target)) {
                // When the deletion lies inside the target, the target's end moves back by the
                // deleted length; for example, target 2..10 and deleted 4..6 give 2..8.
                max -= TextRanges.getLength(deleted);
            } else {
                int deletedMin = TextRanges.getMin(deleted);
                // When the deletion covers the target's start, the start moves to the deletion
                // start and the end moves back by the deleted length; for example, target 4..10
                // and deleted 2..6 give 2..6.
                if (min < TextRanges.getMax(deleted) && deletedMin <= min) {
                    min = TextRanges.getMin(deleted);
                    max -= TextRanges.getLength(deleted);
                } else {
                    // When the deletion covers the target's end, the target is cut at the deletion
                    // start; for example, target 2..6 and deleted 4..10 give 2..4.
                    max = TextRanges.getMin(deleted);
                }
            }
        } else if (max > TextRanges.getMin(deleted)) {
            min -= TextRanges.getLength(deleted);
            max -= TextRanges.getLength(deleted);
        }
        return TextRangeFactory.create(min, max);
    }

    /**
     * Synchronized so that concurrent first calls create only one cache; the options are passed
     * straight to InstanceCache.get.
     */
    public static synchronized CachedInstance getInstance(InstanceOptions options) {
        if (instanceCache == null) {
            instanceCache = new InstanceCache();
        }
        return (CachedInstance) instanceCache.get(options);
    }

    public static boolean isFinalState(int state) {
        return state == 2 || state == 7 || state == 3;
    }

    /**
     * Removes every element of collection from set and reports whether set changed. A
     * CountedCollection is first reduced to its distinct elements, so repeated elements are not
     * processed twice.
     */
    public static boolean removeAll(Set set, Collection collection) {
        Objects.requireNonNull(collection);
        if (collection instanceof CountedCollection) {
            collection = ((CountedCollection) collection).distinctElements();
        }
        boolean isSet = collection instanceof Set;
        boolean changed = false;
        // When collection is a Set larger than set, it walks the smaller set and probes
        // collection. Otherwise it removes each element of collection in turn.
        if (isSet && collection.size() > set.size()) {
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                if (collection.contains(iterator.next())) {
                    iterator.remove();
                    changed = true;
                }
            }
            return changed;
        }
        for (Object element : collection) {
            changed |= set.remove(element);
        }
        return changed;
    }

    /**
     * Allowed moves are from 5 to anything but 5, from 6 to anything but 5 or 6, from 4 to
     * anything but 4, from 3 to 1, 2, 7 or 8, and from 2 to 1 or 8. Every other pair is false, for
     * example (3, 4) and any move from 1, 7 or 8.
     */
    public static boolean canTransition(int current, int next) {
        if (current == 5) {
            if (next != 5) {
                return true;
            }
            current = 5;
        }
        if (current == 6) {
            if (next != 6 && next != 5) {
                return true;
            }
            current = 6;
        }
        if (current == 4 && next != 4) {
            return true;
        }
        if (current == 3 && (next == 2 || next == 7 || next == 1 || next == 8)) {
            return true;
        }
        return current == 2 && (next == 1 || next == 8);
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
