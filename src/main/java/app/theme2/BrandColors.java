package app.theme2;

import w2.g0_2;

public final class BrandColors {
    /**
     * The named constants are the colours used elsewhere. The unnamed g0_2.c calls below are
     * computed and discarded.
     */
    public static final long Palette01;
    public static final long Palette02;
    public static final long Palette03;
    public static final long Palette04;
    public static final long Palette05;
    public static final long Palette06;
    public static final long Palette07;
    public static final long Palette08;
    public static final long Palette09;
    public static final long Palette10;
    public static final long Palette11;
    public static final long Palette12;
    public static final long Palette13;
    public static final long Palette14;
    public static final long Palette15;
    public static final long Palette16;
    public static final long Palette17;
    public static final long Palette18;
    public static final long Palette19;
    public static final long Palette20;
    public static final long Palette21;
    public static final long Palette22;
    public static final long Palette23;
    public static final long Palette24;
    public static final long Palette25;
    public static final long Palette26;
    public static final long Palette27;
    public static final long Palette28;
    public static final long Palette29;
    public static final long Palette30;
    public static final long Palette31;
    public static final long Palette32;
    public static final long Palette33;

    static {
        // Assignment order does not have to follow the constant numbering. Each name is bound only
        // where it is assigned.
        Palette01 = g0_2.c(4279374354L);
        Palette02 = g0_2.c(4280361249L);
        Palette03 = g0_2.c(4278196788L);
        Palette04 = g0_2.c(4279120487L);
        // Result discarded. Only the call happens, and no field gets this colour.
        g0_2.c(4281179355L);
        Palette05 = g0_2.c(4280559667L);
        Palette06 = g0_2.c(4281611829L);
        Palette07 = g0_2.c(4281677109L);
        g0_2.c(4281940281L);
        Palette08 = g0_2.c(4286481556L);
        Palette09 = g0_2.c(4288258226L);
        g0_2.c(4287532691L);
        Palette10 = g0_2.c(4289177511L);
        Palette11 = g0_2.c(4289573046L);
        Palette12 = g0_2.c(4292073440L);
        Palette13 = g0_2.c(4293520367L);
        Palette14 = g0_2.c(4294704124L);
        Palette15 = g0_2.c(4293388782L);
        Palette16 = g0_2.c(4293256677L);
        Palette17 = g0_2.c(4291414473L);
        Palette18 = g0_2.c(4290624957L);
        Palette19 = g0_2.c(4293716971L);
        Palette20 = g0_2.c(4292138457L);
        Palette21 = g0_2.c(4292730333L);
        Palette22 = g0_2.c(4293717228L);
        g0_2.c(4289901234L);
        Palette23 = g0_2.c(4294243830L);
        Palette24 = g0_2.c(4294309365L);
        g0_2.c(4294111209L);
        // Renumbering these fields changes every reference, such as SubtleBorderStyle's use of
        // Palette12.
        Palette25 = g0_2.c(4294967295L);
        Palette26 = g0_2.c(4294769916L);
        Palette27 = g0_2.c(4294657863L);
        g0_2.c(4293613409L);
        Palette28 = g0_2.c(4293618539L);
        g0_2.c(4293613399L);
        Palette29 = g0_2.c(4294932343L);
        g0_2.c(4280997254L);
        Palette30 = g0_2.c(4294822671L);
        Palette31 = g0_2.c(4294757126L);
        Palette32 = g0_2.c(4294800194L);
        g0_2.c(4294089034L);
        Palette33 = g0_2.c(4284228297L);
    }
}
