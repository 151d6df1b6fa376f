/*
 * Holds the shared default ranges and a factory for a prefilled AudioSpec builder. newBuilder sets
 * the three integer properties to -1 and both ranges to 0 through Integer.MAX_VALUE, so a caller
 * overrides only what it needs before calling build.
 */
package audio;

import android.util.Range;

public abstract class AudioSpec {
    public static final Range bitrateRange;
    public static final Range sampleRateRange = new Range(0, Integer.MAX_VALUE);

    static {
        Range range = new Range(0, Integer.MAX_VALUE);
        bitrateRange = range;
        Integer valueOf = 0;
        MerchantItemBinding builder = newBuilder();
        builder.channelCount = valueOf;
        builder.build();
    }

    public static MerchantItemBinding newBuilder() {
        MerchantItemBinding merchantItemBinding = new MerchantItemBinding(0);
        Integer valueOf = -1;
        merchantItemBinding.sourceFormat = valueOf;
        merchantItemBinding.source = valueOf;
        merchantItemBinding.channelCount = valueOf;
        Range bitrate = bitrateRange;
        if (bitrate != null) {
            merchantItemBinding.bitrate = bitrate;
            Range sampleRate = sampleRateRange;
            if (sampleRate != null) {
                merchantItemBinding.sampleRate = sampleRate;
                return merchantItemBinding;
            }
            throw new NullPointerException("Null sampleRate");
        }
        throw new NullPointerException("Null bitrate");
    }
}
