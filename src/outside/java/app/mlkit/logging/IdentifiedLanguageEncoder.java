/*
 * Singleton encoder describing one field, identifiedLanguage with tag 1. Its encode method never
 * returns normally.
 */
package app.mlkit.logging;

import com.google.android.gms.internal.vision.d1_2;
import org.spongycastle.jcajce.provider.digest.a_2;

import app.util4.StringUtils;
import encoders.EncoderContext;
import encoders.ValueEncoder;

public final class IdentifiedLanguageEncoder implements ValueEncoder {
    public static final IdentifiedLanguageEncoder INSTANCE = new IdentifiedLanguageEncoder();

    // Field descriptor with its proto tag.
    static {
        d1_2 identifiedLanguageField = new d1_2("identifiedLanguage");
        FieldTag identifiedLanguageTag = new FieldTag();
        identifiedLanguageTag.number = 1;
        // With only one field there is no a_2.g step, so the single pair goes straight to a_2.A.
        a_2.A(identifiedLanguageTag, identifiedLanguageField);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The method always ends by throwing NullPointerException through throw null.
        StringUtils.assertNullObject(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
