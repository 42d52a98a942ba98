/*
 * Component factory that hands its container to the Firebase installations registrar, plus one
 * composer helper.
 */
package unnamed;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import l3.g_2$a_2$a;

public final class InstallationsComponent implements bf.f_2 {

    @Override
    public Object d(bf.x_2 container) {
        return FirebaseInstallationsRegistrar.a(container);
    }

    public static void applyToComposer(int key, f2.j_2 composer, int index, g_2$a_2$a block) {
        // Calls E0 with key before w with index and block.
        composer.E0(key);
        composer.w(index, block);
    }

}
