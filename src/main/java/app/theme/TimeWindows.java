package app.theme;

import f2.o1_2;

import w2.e0_2;

/**
 * Eighteen fixed long values, each held in its own o1_2 wrapper and built in constructor argument
 * order.
 */
public final class TimeWindows {
    public final o1_2 window1;
    public final o1_2 window2;
    public final o1_2 window3;
    public final o1_2 window4;
    public final o1_2 window5;
    public final o1_2 window6;
    public final o1_2 window7;
    public final o1_2 window8;
    public final o1_2 window9;
    public final o1_2 window10;
    public final o1_2 window11;
    public final o1_2 window12;
    public final o1_2 window13;
    public final o1_2 window14;
    public final o1_2 window15;
    public final o1_2 window16;
    public final o1_2 window17;
    public final o1_2 window18;

    /**
     * Argument j maps to window1, j2 to window2, and so on up to j18 and window18, so the argument
     * order matters.
     */
    public TimeWindows(long j, long j2, long j3, long j4, long j5, long j6, long j7, long j8, long j9, long j10, long j11, long j12, long j13, long j14, long j15, long j16, long j17, long j18) {
        this.window1 = RentalUtils.toStateFlow(j);
        this.window2 = RentalUtils.toStateFlow(j2);
        this.window3 = RentalUtils.toStateFlow(j3);
        this.window4 = RentalUtils.toStateFlow(j4);
        this.window5 = RentalUtils.toStateFlow(j5);
        this.window6 = RentalUtils.toStateFlow(j6);
        this.window7 = RentalUtils.toStateFlow(j7);
        this.window8 = RentalUtils.toStateFlow(j8);
        this.window9 = RentalUtils.toStateFlow(j9);
        this.window10 = RentalUtils.toStateFlow(j10);
        this.window11 = RentalUtils.toStateFlow(j11);
        this.window12 = RentalUtils.toStateFlow(j12);
        this.window13 = RentalUtils.toStateFlow(j13);
        this.window14 = RentalUtils.toStateFlow(j14);
        this.window15 = RentalUtils.toStateFlow(j15);
        this.window16 = RentalUtils.toStateFlow(j16);
        this.window17 = RentalUtils.toStateFlow(j17);
        this.window18 = RentalUtils.toStateFlow(j18);
    }

    /**
     * The casts assume nothing has replaced the stored value with anything other than an e0_2.
     */
    public final long window8Value() {
        return ((e0_2) window8.getValue()).a;
    }

    public final long window4Value() {
        return ((e0_2) window4.getValue()).a;
    }
}
