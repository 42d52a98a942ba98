/*
 * Holds a grid of module rows, one ModuleRow per block row, and expands it into a byte bitmap. The
 * constructor sizes every row the same way and leaves the row cursor unset. scaledBitmap then
 * repeats each row vertically, widens each cell horizontally and writes the rows bottom-up.
 */
package app.barcode3;

import app.model2.ModuleRow;


public final class BlockMatrix {
    public final ModuleRow[] blocks;
    public final int moduleSize;
    public final int blockCount;
    /**
     * Starts at -1, so currentBlock throws until a caller sets this to a valid row index.
     */
    public int currentIndex;

    public BlockMatrix(int rows, int cols) {
        this.blocks = new ModuleRow[rows];
        int length = this.blocks.length;

        for (int i = 0; i < length; ++i) {
            // Each row gets 17 cells per column plus four extra columns' worth and one more cell;
            // with cols = 2 that is (2 + 4) * 17 + 1 = 103 cells.
            this.blocks[i] = new ModuleRow((cols + 4) * 17 + 1);
        }

        this.moduleSize = 17 * cols;
        this.blockCount = rows;
        this.currentIndex = -1;
    }

    public final ModuleRow currentBlock() {
        return this.blocks[this.currentIndex];
    }

    /**
     * Each source row fills modulesPerBlock output rows, and each cell becomes modulesPerDimension
     * adjacent bytes. Example with blockCount 2 and modulesPerBlock 3: six output rows; i = 0..2
     * read block 0 and land in rows 5..3, and i = 3..5 read block 1 and land in rows 2..0.
     */
    public final byte[][] scaledBitmap(int modulesPerDimension, int modulesPerBlock) {
        byte[][] bitmap = new byte[this.blockCount * modulesPerBlock][this.moduleSize * modulesPerDimension];
        int totalModules = this.blockCount * modulesPerBlock;
        for (int i = 0; i < totalModules; ++i) {
            int flippedRow = totalModules - i - 1;
            byte[] block = this.blocks[i / modulesPerBlock].cells;

            // The row length comes from the cells array, not from moduleSize, so each stored row
            // is cells.length * modulesPerDimension bytes and replaces the preallocated row.
            byte[] baseRow = new byte[block.length * modulesPerDimension];
            for (int j = 0; j < baseRow.length; ++j) {
                baseRow[j] = block[j / modulesPerDimension];
            }
            byte[] scaledRow = baseRow;
            bitmap[flippedRow] = scaledRow;
        }
        return bitmap;
    }
}
