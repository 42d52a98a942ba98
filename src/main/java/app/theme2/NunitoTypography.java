package app.theme2;

import app.ui.Typography;
import app.ui.a9_2;

import java.util.Arrays;

import ke.c1_2;

import qickscooters.app.R;

import r3.b0_2;

import w3.a0_2;
import w3.h_2;
import w3.j_2;
import w3.k_2;
import w3.q_2;
import w3.r_2;

/**
 * Typography built by merging the Nunito overrides onto the default Material-style styles.
 */
public final class NunitoTypography {
    public static final Typography typography;

    static {
        // One font per weight. Regular takes the default weight. The 14 and 12 are passed through
        // as given.
        j_2[] fonts = new j_2[6];
        fonts[0] = q_2.a(R.font.nunito_regular, null, 14);
        fonts[1] = q_2.a(R.font.nunito_medium, a0_2.c, 12);
        fonts[2] = q_2.a(R.font.nunito_semi_bold, a0_2.d, 12);
        fonts[3] = q_2.a(R.font.nunito_bold, a0_2.e, 12);
        fonts[4] = q_2.a(R.font.nunito_extra_bold, a0_2.f, 12);
        fonts[5] = q_2.a(R.font.nunito_black, a0_2.g, 12);
        r_2 nunito = new r_2(Arrays.asList(fonts));
        a0_2 headlineWeight = a0_2.l;
        // The 16777179-style masks pick which constructor arguments are defaults. Changing an
        // argument without its mask may be ignored.
        b0_2 nunitoH1 = new b0_2(0L, 0L, headlineWeight, nunito, 0L, 0L, 16777179);
        b0_2 nunitoH2 = new b0_2(0L, 0L, headlineWeight, nunito, 0L, 0L, 16777179);
        b0_2 nunitoH3 = new b0_2(0L, 0L, headlineWeight, nunito, 0L, 0L, 16777179);
        long h4LineHeight = c1_2.T(40);
        long h4FontSize = c1_2.T(32);
        // Only H4 sets a size, 32, with a line height of 40. Here the override wins over the base
        // 34 and 36.
        b0_2 nunitoH4 = new b0_2(0L, h4FontSize, headlineWeight, nunito, 0L, h4LineHeight, 16646105);
        b0_2 nunitoH5 = new b0_2(0L, 0L, headlineWeight, nunito, 0L, 0L, 16777179);
        b0_2 nunitoH6 = new b0_2(0L, 0L, a0_2.c, nunito, 0L, c1_2.T(28), 16646107);
        b0_2 nunitoSubtitle1 = new b0_2(0L, 0L, a0_2.c, nunito, 0L, c1_2.T(22), 16646107);
        b0_2 nunitoSubtitle2 = new b0_2(0L, 0L, a0_2.c, nunito, 0L, 0L, 16777179);
        b0_2 nunitoBody1 = new b0_2(0L, 0L, a0_2.i, nunito, 0L, c1_2.T(28), 16646107);
        b0_2 nunitoBody2 = new b0_2(0L, 0L, a0_2.i, nunito, 0L, c1_2.T(16), 16646107);
        b0_2 nunitoButton = new b0_2(0L, 0L, headlineWeight, nunito, 0L, 0L, 16777179);
        b0_2 nunitoCaption = new b0_2(0L, 0L, null, nunito, 0L, 0L, 16777183);
        // Overline keeps the default font and weight and overrides only letter spacing, 0.08.
        b0_2 nunitoOverline = new b0_2(0L, 0L, null, null, c1_2.M(0.08d), 0L, 16777087);
        // Default styles with the default font family, later merged with the Nunito styles above.
        h_2 defaultFontFamily = k_2.a;
        b0_2 defaultTextStyle = a9_2.a_6;
        b0_2 defaultH1 = b0_2.c(16646009, 0L, c1_2.T(96), c1_2.R(-1.5d), c1_2.T(112), null, defaultTextStyle, null, a0_2.h, null, null);
        // Each base style has the default font family applied before merging.
        b0_2 baseH1 = a9_2.a(defaultH1, defaultFontFamily);
        b0_2 baseH2 = a9_2.a(b0_2.c(16646009, 0L, c1_2.T(60), c1_2.R(-0.5d), c1_2.T(72), null, defaultTextStyle, null, a0_2.h, null, null), defaultFontFamily);
        b0_2 baseH3 = a9_2.a(b0_2.c(16646009, 0L, c1_2.T(48), c1_2.T(0), c1_2.T(56), null, defaultTextStyle, null, a0_2.i, null, null), defaultFontFamily);
        b0_2 baseH4 = a9_2.a(b0_2.c(16646009, 0L, c1_2.T(34), c1_2.R(0.25d), c1_2.T(36), null, defaultTextStyle, null, a0_2.i, null, null), defaultFontFamily);
        b0_2 baseH5 = a9_2.a(b0_2.c(16646009, 0L, c1_2.T(24), c1_2.T(0), c1_2.T(24), null, defaultTextStyle, null, a0_2.i, null, null), defaultFontFamily);
        b0_2 baseH6 = a9_2.a(b0_2.c(16646009, 0L, c1_2.T(20), c1_2.R(0.15d), c1_2.T(24), null, defaultTextStyle, null, a0_2.j, null, null), defaultFontFamily);
        b0_2 baseSubtitle1 = a9_2.a(b0_2.c(16646009, 0L, c1_2.T(16), c1_2.R(0.15d), c1_2.T(24), null, defaultTextStyle, null, a0_2.i, null, null), defaultFontFamily);
        b0_2 baseSubtitle2 = a9_2.a(b0_2.c(16646009, 0L, c1_2.T(14), c1_2.R(0.1d), c1_2.T(24), null, defaultTextStyle, null, a0_2.j, null, null), defaultFontFamily);
        b0_2 baseBody1 = a9_2.a(b0_2.c(16646009, 0L, c1_2.T(16), c1_2.R(0.5d), c1_2.T(24), null, defaultTextStyle, null, a0_2.i, null, null), defaultFontFamily);
        b0_2 baseBody2 = a9_2.a(b0_2.c(16646009, 0L, c1_2.T(14), c1_2.R(0.25d), c1_2.T(20), null, defaultTextStyle, null, a0_2.i, null, null), defaultFontFamily);
        b0_2 baseButton = a9_2.a(b0_2.c(16646009, 0L, c1_2.T(14), c1_2.R(1.25d), c1_2.T(16), null, defaultTextStyle, null, a0_2.j, null, null), defaultFontFamily);
        b0_2 baseCaption = a9_2.a(b0_2.c(16646009, 0L, c1_2.T(12), c1_2.R(0.4d), c1_2.T(16), null, defaultTextStyle, null, a0_2.i, null, null), defaultFontFamily);
        b0_2 baseOverline = a9_2.a(b0_2.c(16646009, 0L, c1_2.T(10), c1_2.R(1.5d), c1_2.T(16), null, defaultTextStyle, null, a0_2.i, null, null), defaultFontFamily);
        // f() merges the argument over the receiver, so non-default Nunito values win. Example: H4
        // ends at 32 on 40, with the base letter spacing of 0.25.
        typography = new Typography(null, baseH1.f(nunitoH1), baseH2.f(nunitoH2), baseH3.f(nunitoH3), baseH4.f(nunitoH4),
                baseH5.f(nunitoH5), baseH6.f(nunitoH6), baseSubtitle1.f(nunitoSubtitle1), baseSubtitle2.f(nunitoSubtitle2),
                baseBody1.f(nunitoBody1), baseBody2.f(nunitoBody2), baseButton.f(nunitoButton), baseCaption.f(nunitoCaption),
                baseOverline.f(nunitoOverline), 1);
    }
}
