package records;

/**
 * A block of four integer values.
 */
public abstract class Block {
    // represents the 4 integer value of the block
    public int value1, value2, value3, value4;

    public Block(int val1, int val2, int val3, int val4) {
        value1 = val1;
        value2 = val2;
        value3 = val3;
        value4 = val4;
    }

    @Override
    public String toString() {
        return "" + value1 + "" + value2 + "" + value3 + "" + value4;
    }

    public Block() {

    }
}
