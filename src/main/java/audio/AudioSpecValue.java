/*
 * Holds the five audio settings produced by MerchantItemBinding.build in final fields. equals and
 * hashCode both use all five fields, and toString lists them in constructor order.
 */
package audio;

import android.util.Range;

public final class AudioSpecValue extends AudioSpec {
    public final Range bitrate;
    public final int channelCount;
    public final int source;
    public final Range sampleRate;
    public final int sourceFormat;

    /**
     * build rejects null slots before calling this, so unboxing its Integer slots into these int
     * parameters cannot meet null.
     */
    public AudioSpecValue(Range bitrate, int sourceFormat, int source, Range sampleRate, int channelCount) {
        this.bitrate = bitrate;
        this.sourceFormat = sourceFormat;
        this.source = source;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AudioSpec{bitrate=");
        sb.append(this.bitrate);
        sb.append(", sourceFormat=");
        sb.append(this.sourceFormat);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", sampleRate=");
        sb.append(this.sampleRate);
        sb.append(", channelCount=");
        sb.append(this.channelCount);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AudioSpec) {
            AudioSpecValue other = (AudioSpecValue) obj;
            // Ranges compare with equals and ints by value; a null bitrate or sampleRate, possible
            // only through this public constructor, makes this line throw NullPointerException.
            if (!this.bitrate.equals(other.bitrate) || this.sourceFormat != other.sourceFormat || this.source != other.source || !this.sampleRate.equals(other.sampleRate) || this.channelCount != other.channelCount) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is XORed into a running value that is then multiplied by 1000003, with int
        // overflow wrapping, so equal field values always give equal hashes, matching equals.
        return ((((((((this.bitrate.hashCode() ^ 1000003) * 1000003) ^ this.sourceFormat) * 1000003) ^ this.source) * 1000003) ^ this.sampleRate.hashCode()) * 1000003) ^ this.channelCount;
    }
}
