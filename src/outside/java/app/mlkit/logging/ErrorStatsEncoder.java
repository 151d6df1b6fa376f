/*
 * Singleton encoder whose static block describes five error-statistics fields. These are
 * durationMs, handledErrors, partiallyHandledErrors, unhandledErrors and httpResponseCode, with
 * tags 1 to 5 in that order. Its encode method never completes normally.
 */
package app.mlkit.logging;

import com.google.android.gms.internal.vision.d1_2;
import org.spongycastle.jcajce.provider.digest.a_2;

import app.util4.StringUtils;
import encoders.EncoderContext;
import encoders.ValueEncoder;

public final class ErrorStatsEncoder implements ValueEncoder {
    public static final ErrorStatsEncoder INSTANCE = new ErrorStatsEncoder();

    // Field descriptors with their proto tags.
    static {
        d1_2 durationField = new d1_2("durationMs");
        FieldTag durationTag = new FieldTag();
        durationTag.number = 1;
        // Each a_2.g call receives the previous field's tag and descriptor plus the next field
        // name, and returns the descriptor used for the next step. The final tag and descriptor
        // pair goes to a_2.A instead.
        d1_2 handledField = a_2.g(durationTag, durationField, "handledErrors");
        FieldTag handledTag = new FieldTag();
        handledTag.number = 2;
        d1_2 partiallyHandledField = a_2.g(handledTag, handledField, "partiallyHandledErrors");
        FieldTag partiallyHandledTag = new FieldTag();
        partiallyHandledTag.number = 3;
        d1_2 unhandledField = a_2.g(partiallyHandledTag, partiallyHandledField, "unhandledErrors");
        FieldTag unhandledTag = new FieldTag();
        unhandledTag.number = 4;
        d1_2 responseCodeField = a_2.g(unhandledTag, unhandledField, "httpResponseCode");
        FieldTag responseCodeTag = new FieldTag();
        responseCodeTag.number = 5;
        a_2.A(responseCodeTag, responseCodeField);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // After assertNullObject and the EncoderContext cast, which fails with ClassCastException
        // for another type, throw null always raises NullPointerException.
        StringUtils.assertNullObject(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
