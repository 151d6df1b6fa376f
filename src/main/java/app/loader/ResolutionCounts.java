/*
 * Mutable holder of public dex, native and resource counters, all starting at zero.
 */
package app.loader;

public final class ResolutionCounts {
    public int dexCount;
    public int nativeCount;
    public int resourceCount;

    public ResolutionCounts() {
        this.dexCount = 0;
        this.nativeCount = 0;
        this.resourceCount = 0;
    }
}
