/*
 * Immutable value object holding a library name, a Firelog switch and an event type, exposed
 * through the LoggingOptionsBase getters. Equality, hashing and text are all based on those three
 * values.
 */
package app.mlkit.logging;

import org.spongycastle.jcajce.provider.digest.a_2;

public final class MLKitLoggingOptions extends LoggingOptionsBase {
    public final boolean enableFirelog;
    public final int firelogEventType;
    public final String libraryName;

    public MLKitLoggingOptions(String str, boolean z, int i) {
        this.libraryName = str;
        this.enableFirelog = z;
        this.firelogEventType = i;
    }

    @Override
    public final int getFirelogEventType() {
        return this.firelogEventType;
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final boolean isFirelogEnabled() {
        return this.enableFirelog;
    }

    /**
     * Compares against any LoggingOptionsBase through its getters, so a different implementation
     * carrying the same three values is equal. A null libraryName here would throw
     * NullPointerException.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LoggingOptionsBase) {
            LoggingOptionsBase other = (LoggingOptionsBase) obj;
            if (this.libraryName.equals(other.getLibraryName()) && this.enableFirelog == other.isFirelogEnabled() && this.firelogEventType == other.getFirelogEventType()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the three values together with the multiplier 1000003, using 1231 when enabled and
        // 1237 when not. For example, with name hash h, enabled and event type 5, the result is
        // ((h ^ 1000003) * 1000003 ^ 1231) * 1000003 ^ 5.
        return ((((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ (true != this.enableFirelog ? 1237 : 1231)) * 1000003) ^ this.firelogEventType;
    }

    @Override
    public final String toString() {
        // The event type and the closing brace are passed to a_2.n, which finishes the text.
        return a_2.n(new StringBuilder("MLKitLoggingOptions{libraryName=").append(this.libraryName)
                .append(", enableFirelog=").append(this.enableFirelog).append(", firelogEventType="),
                this.firelogEventType, "}");
    }
}
