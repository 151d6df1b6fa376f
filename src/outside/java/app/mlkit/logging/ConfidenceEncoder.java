/*
 * Singleton encoder whose static block describes two fields, confidence with tag 1 and
 * languageCode with tag 2. Its encode method never returns normally.
 */
package app.mlkit.logging;

import com.google.android.gms.internal.vision.d1_2;
import org.spongycastle.jcajce.provider.digest.a_2;

import app.util4.StringUtils;
import encoders.EncoderContext;
import encoders.ValueEncoder;

public final class ConfidenceEncoder implements ValueEncoder {
    public static final ConfidenceEncoder INSTANCE = new ConfidenceEncoder();

    // Field descriptors with their proto tags.
    static {
        d1_2 confidenceField = new d1_2("confidence");
        FieldTag confidenceTag = new FieldTag();
        confidenceTag.number = 1;
        d1_2 languageCodeField = a_2.g(confidenceTag, confidenceField, "languageCode");
        FieldTag languageCodeTag = new FieldTag();
        languageCodeTag.number = 2;
        a_2.A(languageCodeTag, languageCodeField);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // obj is passed to assertNullObject, and obj2 must be an EncoderContext or the cast throws
        // ClassCastException. Either way the method then ends in throw null, which raises
        // NullPointerException.
        StringUtils.assertNullObject(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
