/*
 * Pairs an integer audio state with an optional Throwable cause, with equals and hashCode kept
 * consistent over both fields.
 */
package audio;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public final class AudioStats {
    public final Throwable errorCause;
    public final int audioState;

    static {
        Collections.unmodifiableSet(new HashSet(Arrays.asList(new Integer[]{2, 3})));
    }

    public AudioStats(int i, Throwable th) {
        this.audioState = i;
        this.errorCause = th;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AudioStats{audioState=");
        sb.append(this.audioState);
        sb.append(", errorCause=");
        sb.append(this.errorCause);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AudioStats)) {
            return false;
        }
        final AudioStats audioStats = (AudioStats) obj;
        // Causes match when both are null or when equals says so; Throwable keeps Object's
        // identity equals unless a subclass overrides it, so two separately created exceptions
        // usually differ.
        if (this.audioState == audioStats.audioState) {
            Throwable th = this.errorCause;
            if (th == null) {
                if (audioStats.errorCause == null) {
                    return true;
                }
            } else if (th.equals(audioStats.errorCause)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same 1000003 mixing as AudioSpecValue; a null cause contributes 0, so state 2
        // with no cause hashes to (2 ^ 1000003) * 1000003.
        int i = (this.audioState ^ 1000003) * 1000003;
        Throwable th = this.errorCause;
        return i ^ (th == null ? 0 : th.hashCode());
    }
}
