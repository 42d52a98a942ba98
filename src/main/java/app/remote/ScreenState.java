/*
 * Holds seven screen-level state fields created with lc.kb_2.s. Only the selection field is seeded
 * with DefaultSelection.INSTANCE; the other six are created from null.
 */
package app.remote;

public final class ScreenState {
    public final f2.o1_2 selection;
    public final f2.o1_2 title;
    public final f2.o1_2 subtitle;
    public final f2.o1_2 enabled;
    public final f2.o1_2 loading;
    public final f2.o1_2 error;
    public final f2.o1_2 visible;

    public ScreenState() {
        DefaultSelection defaultSelection = DefaultSelection.INSTANCE;
        this.selection = lc.kb_2.s(defaultSelection);
        this.title = lc.kb_2.s(null);
        this.subtitle = lc.kb_2.s(null);
        this.enabled = lc.kb_2.s(null);
        this.loading = lc.kb_2.s(null);
        this.error = lc.kb_2.s(null);
        this.visible = lc.kb_2.s(null);
    }
}
