package records;

import indexing.BlockIndex;

/**
 * A block that has an index.
 */
public final class IndexedBlock extends Block {
    // the index.
    public final BlockIndex index;

    public IndexedBlock() {
        index = new BlockIndex();
    }

    // returns a string representation of this block.
    @Override
    public final String toString() {
        return super.toString() + ",idx=" + index;
    }

    // the index is built with the two values in reverse order.
    public IndexedBlock(int first, int second) {
        index = new BlockIndex(second, first);
    }
}
