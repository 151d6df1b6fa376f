package records;

/**
 *
 * Encapsulates the encoded component-offset value.
 *
 *
 */
public final class ComponentRecord {

    // the length of this structure
    public int length;
    // the component offsets
    public int[] offsets;
    // the component values.
    public int[] values;

    public ComponentRecord(RecordParser in) {
    }


    // returns a string representation of this structure
    @Override
    public final String toString() {
        String rb = length + " bytes) ---\n";

        for (int k = 0; k < offsets.length; k++) {
            rb += " Component " + k + " offset : " + offsets[k] + ",";
            rb += values[k] + "\n";
        }

        rb += "\n";

        return rb;
    }
}
