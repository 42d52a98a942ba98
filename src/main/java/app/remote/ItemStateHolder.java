package app.remote;

/**
 * Holds eleven per-item state fields, each created by the same lc.kb_2.s call with a null
 * argument. The three ItemNode callbacks are empty, so attaching, removing or clearing an item
 * changes none of these fields.
 */
public final class ItemStateHolder implements ItemNode {
    public final f2.o1_2 isLoading;
    public final f2.o1_2 error;
    public final f2.o1_2 selected;
    public final f2.o1_2 count;
    public final f2.o1_2 offset;
    public final f2.o1_2 scrollPosition;
    public final f2.o1_2 visible;
    public final f2.o1_2 enabled;
    public final f2.o1_2 focused;
    public final f2.o1_2 expanded;
    public final f2.o1_2 dirty;

    public ItemStateHolder() {
        this.isLoading = lc.kb_2.s(null);
        this.error = lc.kb_2.s(null);
        this.selected = lc.kb_2.s(null);
        this.count = lc.kb_2.s(null);
        this.offset = lc.kb_2.s(null);
        this.scrollPosition = lc.kb_2.s(null);
        this.visible = lc.kb_2.s(null);
        this.enabled = lc.kb_2.s(null);
        this.focused = lc.kb_2.s(null);
        this.expanded = lc.kb_2.s(null);
        this.dirty = lc.kb_2.s(null);
    }

    @Override public final void onCleared() { }
    @Override public final void onAttached() { }
    @Override public final void onRemoved() { }
}
