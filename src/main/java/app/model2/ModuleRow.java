package app.model2;

/**
 * One row of a symbol's modules as BlockMatrix holds them: one byte per module, as wide as the
 * row it was made for.
 */
public final class ModuleRow {
    public final byte[] cells;

    public ModuleRow(int width) {
        this.cells = new byte[width];
    }
}
