/*
 * Helpers obtain a view model inside composition, build a one-entry map and evaluate a field
 * expression on elliptic-curve elements.
 */
package unnamed;

import androidx.lifecycle.d1_2;
import androidx.lifecycle.k1_2;

import java.util.Map;

import ke.c1_2;

import org.bouncycastle.math.ec.ECFieldElement;

public final class ViewModelHelpers {

    public static d1_2 obtainViewModel(k1_2 viewModelStoreOwner, f2.j_2 composer, int key, Class modelClass, k1_2 owner, f2.j_2 innerComposer, boolean first, boolean second) {
        // Builds a factory from viewModelStoreOwner and composer, then calls composer.e(key). It
        // obtains the view model for modelClass from owner through g6.h_2.c, then passes first and
        // second to composer.X.
        op.e_2 factory = b1.b_2.j(viewModelStoreOwner, composer);
        composer.e(key);
        d1_2 viewModel = g6.h_2.c(modelClass, owner, factory, innerComposer);
        composer.X(first);
        composer.X(second);
        return viewModel;
    }

    public static Map singletonMapOf(String key, String value) {
        // Wraps key and value in an nq.l_2 and hands it to c1_2.a0 to form the map.
        return c1_2.a0(new nq.l_2<>(key, value));
    }

    public static ECFieldElement squareAndAdd(ECFieldElement element, ECFieldElement addend, ECFieldElement addend2) {
        // Computes element squared plus addend plus addend2, e.g. in the prime field of order 7, 3
        // squared + 1 + 2 = 12, which reduces to 5.
        return element.square().add(addend).add(addend2);
    }

}
