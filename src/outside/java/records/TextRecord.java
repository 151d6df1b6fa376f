package records;

public final class TextRecord {
    // the length of this structure
    public int length;
    // the registration type of the text which is followed.
    public int registrationType;
    // the text data.
    public byte[] text;

    public TextRecord(RecordParser in) {
    }

    // returns a string representation of the text field
    @Override
    public final String toString() {
        String rb =  length + " bytes) ---\n";

        switch (registrationType) {
            case 0 : rb += " Registration : General use (binary values)\n"; break;
            case 1 : {
                rb += " Registration : General use (IS 8859-15:1999 (Latin) values)\n";
                rb += " Text         : " + new String(text) + "\n";
                break;
            }
            default: rb += " Registration : Unknown\n"; break;
        }

        rb += "\n";

        return rb;
    }
}
