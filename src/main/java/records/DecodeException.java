package records;

import java.io.IOException;

/**
 * This Exception is thrown when data fails to be decoded correctly.
 */
public final class DecodeException extends IOException {
    public DecodeException() {
        super();
    }

    public DecodeException(String message) {
        super(message);
    }
}
