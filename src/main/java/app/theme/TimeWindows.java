package app.theme;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.graphics.Color;

/**
 * Eighteen colours, each held in its own MutableState and built in constructor argument
 * order.
 */
public final class TimeWindows {
    public final MutableState<Color> window1;
    public final MutableState<Color> window2;
    public final MutableState<Color> window3;
    public final MutableState<Color> window4;
    public final MutableState<Color> window5;
    public final MutableState<Color> window6;
    public final MutableState<Color> window7;
    public final MutableState<Color> window8;
    public final MutableState<Color> window9;
    public final MutableState<Color> window10;
    public final MutableState<Color> window11;
    public final MutableState<Color> window12;
    public final MutableState<Color> window13;
    public final MutableState<Color> window14;
    public final MutableState<Color> window15;
    public final MutableState<Color> window16;
    public final MutableState<Color> window17;
    public final MutableState<Color> window18;

    /**
     * Argument j maps to window1, j2 to window2, and so on up to j18 and window18, so the argument
     * order matters.
     */
    public TimeWindows(Color j, Color j2, Color j3, Color j4, Color j5, Color j6, Color j7, Color j8, Color j9, Color j10, Color j11, Color j12, Color j13, Color j14, Color j15, Color j16, Color j17, Color j18) {
        this.window1 = SnapshotStateKt.mutableStateOf(j, SnapshotStateKt.structuralEqualityPolicy());
        this.window2 = SnapshotStateKt.mutableStateOf(j2, SnapshotStateKt.structuralEqualityPolicy());
        this.window3 = SnapshotStateKt.mutableStateOf(j3, SnapshotStateKt.structuralEqualityPolicy());
        this.window4 = SnapshotStateKt.mutableStateOf(j4, SnapshotStateKt.structuralEqualityPolicy());
        this.window5 = SnapshotStateKt.mutableStateOf(j5, SnapshotStateKt.structuralEqualityPolicy());
        this.window6 = SnapshotStateKt.mutableStateOf(j6, SnapshotStateKt.structuralEqualityPolicy());
        this.window7 = SnapshotStateKt.mutableStateOf(j7, SnapshotStateKt.structuralEqualityPolicy());
        this.window8 = SnapshotStateKt.mutableStateOf(j8, SnapshotStateKt.structuralEqualityPolicy());
        this.window9 = SnapshotStateKt.mutableStateOf(j9, SnapshotStateKt.structuralEqualityPolicy());
        this.window10 = SnapshotStateKt.mutableStateOf(j10, SnapshotStateKt.structuralEqualityPolicy());
        this.window11 = SnapshotStateKt.mutableStateOf(j11, SnapshotStateKt.structuralEqualityPolicy());
        this.window12 = SnapshotStateKt.mutableStateOf(j12, SnapshotStateKt.structuralEqualityPolicy());
        this.window13 = SnapshotStateKt.mutableStateOf(j13, SnapshotStateKt.structuralEqualityPolicy());
        this.window14 = SnapshotStateKt.mutableStateOf(j14, SnapshotStateKt.structuralEqualityPolicy());
        this.window15 = SnapshotStateKt.mutableStateOf(j15, SnapshotStateKt.structuralEqualityPolicy());
        this.window16 = SnapshotStateKt.mutableStateOf(j16, SnapshotStateKt.structuralEqualityPolicy());
        this.window17 = SnapshotStateKt.mutableStateOf(j17, SnapshotStateKt.structuralEqualityPolicy());
        this.window18 = SnapshotStateKt.mutableStateOf(j18, SnapshotStateKt.structuralEqualityPolicy());
    }

    /**
     * The current colour of window8 and window4.
     */
    public final Color window8Value() {
        return window8.getValue();
    }

    public final Color window4Value() {
        return window4.getValue();
    }
}
