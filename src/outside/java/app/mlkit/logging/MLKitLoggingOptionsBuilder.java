/*
 * Collects the three option values and builds MLKitLoggingOptions only when all are present;
 * otherwise it throws an error that names each missing one.
 */
package app.mlkit.logging;

public final class MLKitLoggingOptionsBuilder extends LoggingOptionsBuilderBase {
    public boolean enableFirelog;
    public int firelogEventType;
    public String libraryName;
    // Bit 0: enableFirelog set, bit 1: firelogEventType set.
    public byte flags;

    public final MLKitLoggingOptions build() {
        // Both flag bits must be set, and they must be set by whoever assigns the two fields. For
        // example, flags 1 with a null name throws "Missing required properties: libraryName
        // firelogEventType".
        if (this.flags == 3) {
            String str = this.libraryName;
            if (str != null) {
                return new MLKitLoggingOptions(str, this.enableFirelog, this.firelogEventType);
            }
        }
        StringBuilder sb = new StringBuilder();
        if (this.libraryName == null) {
            sb.append(" libraryName");
        }
        if ((this.flags & 1) == 0) {
            sb.append(" enableFirelog");
        }
        if ((this.flags & 2) == 0) {
            sb.append(" firelogEventType");
        }
        throw new IllegalStateException("Missing required properties:".concat(String.valueOf(sb)));
    }
}
