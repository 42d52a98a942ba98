package app.ui.components2;

import android.graphics.ColorFilter;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$a_2$a;

import java.util.Arrays;
import java.util.List;

import qickscooters.app.R;

import app.theme2.BrandColors;

/// loading indicator animation

public final class LoadingIndicatorKt {

    /**
     * Bits in defaults mark arguments left at their default: 1 for modifier, 2 for color, 4 for
     * size.
     */
    public static final void LoadingIndicator(float size, int changed, int defaults, long color, Composer composer, Modifier modifier) {
        int mask;
        Modifier actualModifier;
        int colorDefault;
        int sizeDefault;
        f2.j_2 composerRestart = composer.p(1831030114);
        // Each argument has a three-bit slot in mask. changed & 14, & 112 and & 896 test the
        // modifier, color and size slots. A default sets 6, 48 or 384 in that slot, and a zero
        // slot is filled from comparing the value.
        int modifierDefault1 = defaults & 1;
        if (modifierDefault1 != 0) {
            mask = changed | 6;
            actualModifier = modifier;
        } else if ((changed & 14) == 0) {
            actualModifier = modifier;
            mask = (composerRestart.J(modifier) ? 4 : 2) | changed;
        } else {
            actualModifier = modifier;
            mask = changed;
        }
        colorDefault = defaults & 2;
        if (colorDefault != 0) {
            mask |= 48;
        } else if ((changed & 112) == 0) {
            mask |= composerRestart.j(color) ? 32 : 16;
        }
        sizeDefault = defaults & 4;
        if (sizeDefault != 0) {
            mask |= 384;
        } else if ((changed & 896) == 0) {
            mask |= composerRestart.g(size) ? 256 : 128;
        }
        // 146 sets bits 1, 4 and 7. The body is skipped only when the masked bits equal exactly
        // that pattern and composerRestart.s() is true.
        if ((mask & 731) == 146 && composerRestart.s()) {
            composerRestart.y();
        } else {
            // Defaults are filled in only when the body runs. The restart lambda receives the raw
            // arguments together with defaults, so it applies them again.
            if (modifierDefault1 != 0) {
                actualModifier = Modifier.a_2.c;
            }
            if (colorDefault != 0) {
                color = BrandColors.Palette21;
            }
            if (sizeDefault != 0) {
                // Size becomes 30 only when flagged as default in defaults, not when the caller
                // passes 0.
                size = 30;
            }
            n8.p_2 composition = n8.c0_2.d(new n8.q_2.e_2(R.raw.loading), composerRestart);
            n8.u_2[] layers = new n8.u_2[1];

            ColorFilter filter = j8.u_2.K;
            j8.z_2 value = new j8.z_2(w2.g0_2.h(color));
            boolean groupFlag = false;
            n8.u_2 rememberedValue;
            // Color filter applied to every layer ("**")
            {
                composerRestart.e(-1788530187);
                String[] strArr = {"**"};
                composerRestart.e(1157296644);
                boolean keyPathChanged = composerRestart.J(strArr);
                Object it = composerRestart.h0();
                Composer$a_2$a empty = Composer.a_2.a;
                // The key path is recreated only when nothing is stored yet or the array differs
                // from the last pass.
                if (keyPathChanged || it == empty) {
                    it = new p8.e_2(Arrays.copyOf(strArr, 1));
                    composerRestart.E0(it);
                }
                composerRestart.X(false);

                p8.e_2 keyPath = (p8.e_2) it;
                composerRestart.e(1618982084);
                // Single | evaluates all three checks on every pass, whatever the first one
                // returns.
                boolean propertyChanged = composerRestart.J(keyPath) | composerRestart.J(filter) | composerRestart.J(value);
                Object it2 = composerRestart.h0();
                if (propertyChanged || it2 == empty) {
                    it2 = new n8.u_2<>(filter, keyPath, value);
                    composerRestart.E0(it2);
                }
                composerRestart.X(groupFlag);

                rememberedValue = (n8.u_2) it2;
                composerRestart.X(groupFlag);
            }
            layers[0] = rememberedValue;
            boolean groupFlag2 = false;
            composerRestart.e(-395574495);
            // Keyed on the array's content hash, so layers with equal contents reuse the stored
            // property list.
            Integer valueOf = Arrays.hashCode(layers);
            composerRestart.e(1157296644);
            boolean layersChanged = composerRestart.J(valueOf);
            Object it3 = composerRestart.h0();
            Composer$a_2$a empty2 = Composer.a_2.a;
            if (layersChanged || it3 == empty2) {
                List<? extends n8.u_2> layerList = oq.p_2.y0(layers);
                it3 = new n8.r_2(layerList);
                composerRestart.E0(it3);
            }

            composerRestart.X(groupFlag2);

            n8.r_2 dynamicProperties = (n8.r_2) it3;
            composerRestart.X(groupFlag2);

            n8.l_2.a((j8.b_2) composition.getValue(), androidx.compose.foundation.layout.i_2.q(actualModifier, size), false, false, null, 0.0f,
                    Integer.MAX_VALUE, false, false, false, 0, false, false, dynamicProperties, null, null, false, null, 0,
                    composerRestart, 1572872, 4096, 516028);
        }


        // Registers the lambda that re-runs this composable on recomposition
        f2.z1_2 endRestartGroup = composerRestart.b0();
        // When this is null, no restart lambda is attached.
        if (endRestartGroup != null) {
            endRestartGroup.d = new LoadingIndicatorRestart(actualModifier, color, size, changed, defaults);
        }
    }
}
