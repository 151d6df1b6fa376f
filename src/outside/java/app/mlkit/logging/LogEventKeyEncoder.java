/*
 * Singleton encoder describing logEventKey with tag 1, eventCount with tag 2 and
 * inferenceDurationStats with tag 3. Its encode method never returns normally.
 */
package app.mlkit.logging;

import com.google.android.gms.internal.vision.d1_2;
import org.spongycastle.jcajce.provider.digest.a_2;

import app.util4.StringUtils;
import encoders.EncoderContext;
import encoders.ValueEncoder;

public final class LogEventKeyEncoder implements ValueEncoder {
    public static final LogEventKeyEncoder INSTANCE = new LogEventKeyEncoder();

    // Field descriptors with their proto tags.
    static {
        d1_2 logEventKeyField = new d1_2("logEventKey");
        FieldTag logEventKeyTag = new FieldTag();
        logEventKeyTag.number = 1;
        // Each a_2.g call takes the previous tag and descriptor and the next field name, and
        // returns the next descriptor. a_2.A receives the final pair.
        d1_2 eventCountField = a_2.g(logEventKeyTag, logEventKeyField, "eventCount");
        FieldTag eventCountTag = new FieldTag();
        eventCountTag.number = 2;
        d1_2 durationStatsField = a_2.g(eventCountTag, eventCountField, "inferenceDurationStats");
        FieldTag durationStatsTag = new FieldTag();
        durationStatsTag.number = 3;
        a_2.A(durationStatsTag, durationStatsField);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The method always ends in throw null, a NullPointerException, once the cast of obj2 to
        // EncoderContext has succeeded.
        StringUtils.assertNullObject(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
