/*
 * Default sizes and paddings for buttons, plus three factories that resolve button colors or
 * elevation-like values. In each factory, a bit in the defaults mask that is set replaces the
 * matching argument with a built-in value, and an unset bit keeps the caller's value. Colors come
 * from the Palette supplied through DrawerUiState.LocalPalette. Each factory opens a composer
 * group with composer.e and pairs it with composer.H before it returns.
 */
package app.ui;

import androidx.compose.runtime.Composer;

public final class ButtonDefaults {
    public static final p1.f1_2 contentPadding = new p1.f1_2(16, 8, 16, 8);
    public static final float minWidth = 64;
    public static final float minHeight = 36;
    public static final p1.f1_2 textContentPadding = new p1.f1_2(8, 8, 8, 8);

    public static ButtonColorValues buttonColors(long background, long content, long disabledBackground, long disabledContent, Composer composer, int changed, int defaults) {
        long resolvedContent;
        long resolvedDisabledBackground;
        long resolvedDisabledContent;
        long resolvedBackground;
        composer.e(1870371134);
        // Bits are checked in order 1, 2, 4, 8, one per parameter. For example, defaults = 5 takes
        // the palette primary as background and a computed disabled background, and keeps the
        // caller's content and disabled content.
        if ((defaults & 1) != 0) {
            resolvedBackground = ((Palette) composer.C(DrawerUiState.LocalPalette)).primary();
        } else {
            resolvedBackground = background;
        }
        if ((defaults & 2) != 0) {
            // The default content color is derived from the background already resolved above, so
            // the background must be resolved first. A caller's custom background therefore also
            // changes the default content color.
            resolvedContent = DrawerUiState.contentColorFor(resolvedBackground, composer);
        } else {
            resolvedContent = content;
        }
        if ((defaults & 4) != 0) {
            f2.i3_2 local = DrawerUiState.LocalPalette;
            // The disabled background combines onSurface, adjusted with 0.12f, over surface
            // through w2.g0_2.e.
            resolvedDisabledBackground = w2.g0_2.e(w2.e0_2.c(((Palette) composer.C(local)).onSurface(), 0.12f), ((Palette) composer.C(local)).surface());
        } else {
            resolvedDisabledBackground = disabledBackground;
        }
        if ((defaults & 8) != 0) {
            resolvedDisabledContent = w2.e0_2.c(((Palette) composer.C(DrawerUiState.LocalPalette)).onSurface(), ic.e0_2.x(composer, 6));
        } else {
            resolvedDisabledContent = disabledContent;
        }
        ButtonColorValues colors = new ButtonColorValues(resolvedBackground, resolvedContent, resolvedDisabledBackground, resolvedDisabledContent);
        composer.H();
        return colors;
    }

    public static DefaultPaddingValues elevation(float start, float top, float end, float bottom, float spacing, Composer composer, int defaults) {
        float resolvedStart;
        float resolvedTop;
        float resolvedEnd;
        float resolvedBottom;
        float resolvedSpacing;
        composer.e(-737170518);
        // Bits 1, 2, 4, 8 and 16 pick the built-in 2, 8, 0, 4 and 4 for start, top, end, bottom
        // and spacing. With defaults = 31 the result is (2, 8, 0, 4, 4) whatever was passed in.
        if ((defaults & 1) != 0) {
            resolvedStart = 2.0f;
        } else {
            resolvedStart = start;
        }
        if ((defaults & 2) != 0) {
            resolvedTop = 8.0f;
        } else {
            resolvedTop = top;
        }
        if ((defaults & 4) != 0) {
            resolvedEnd = 0.0f;
        } else {
            resolvedEnd = end;
        }
        if ((defaults & 8) != 0) {
            resolvedBottom = 4.0f;
        } else {
            resolvedBottom = bottom;
        }
        if ((defaults & 16) != 0) {
            resolvedSpacing = 4.0f;
        } else {
            resolvedSpacing = spacing;
        }
        Object[] keys = {new f4.e_2(resolvedStart), new f4.e_2(resolvedTop), new f4.e_2(resolvedEnd), new f4.e_2(resolvedBottom), new f4.e_2(resolvedSpacing)};
        composer.e(-568225417);
        boolean keysChanged = false;
        // The |= evaluates composer.J on all five keys, with no short-circuit, so every key is
        // checked. A change in any one of them rebuilds the remembered DefaultPaddingValues.
        for (int index = 0; index < 5; index++) {
            keysChanged |= composer.J(keys[index]);
        }
        Object remembered = composer.f();
        if (keysChanged || remembered == Composer.a_2.a) {
            remembered = new DefaultPaddingValues(resolvedStart, resolvedTop, resolvedEnd, resolvedBottom, resolvedSpacing);
            composer.D(remembered);
        }
        composer.H();
        DefaultPaddingValues paddingValues = (DefaultPaddingValues) remembered;
        composer.H();
        return paddingValues;
    }

    public static ButtonColorValues textButtonColors(long content, Composer composer, int defaults) {
        long background;
        long resolvedContent;
        long disabledContent;
        composer.e(182742216);
        // Unlike buttonColors, an unset bit 1 or bit 4 gives 0 instead of the caller's value. The
        // same background is used for both the enabled and the disabled background. With defaults
        // = 0 the result is (0, content, 0, 0).
        if ((defaults & 1) != 0) {
            background = w2.e0_2.j;
        } else {
            background = 0;
        }
        if ((defaults & 2) != 0) {
            resolvedContent = ((Palette) composer.C(DrawerUiState.LocalPalette)).primary();
        } else {
            resolvedContent = content;
        }
        if ((defaults & 4) != 0) {
            disabledContent = w2.e0_2.c(((Palette) composer.C(DrawerUiState.LocalPalette)).onSurface(), ic.e0_2.x(composer, 6));
        } else {
            disabledContent = 0;
        }
        ButtonColorValues colors = new ButtonColorValues(background, resolvedContent, background, disabledContent);
        composer.H();
        return colors;
    }
}
